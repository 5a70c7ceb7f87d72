package com.sellano.carsdirectdx.communication.exceptions;

import rx.Subscriber;

/**
 * Subscribes to a task whose result nobody waits for: items, completion and errors are ignored.
 */
public class EmptyTaskSubscriber extends Subscriber<Object> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
    }
}
