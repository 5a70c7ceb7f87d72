/*
 * Wraps one REST call as an RxJava Observable whose results arrive on the main thread. On
 * subscribe, call() stores the subscriber and runs the subclass's doInBackground(), which enqueues
 * a Retrofit call with this task as its Callback. Retrofit then reports through onResponse or
 * onFailure, which lead either to onSuccessfulResponse and onSuccess, or to onError. A 401 while a
 * password is stored makes onError log in again and rerun doInBackground for the same subscriber.
 */
package com.sellano.carsdirectdx.communication.tasks;

import android.content.Intent;
import android.text.TextUtils;

import com.sellano.carsdirectdx.DxApplication;
import com.sellano.carsdirectdx.communication.exceptions.ApiException;
import com.sellano.carsdirectdx.communication.parsers.BaseApiParser;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.utils.AppSharePreferences;
import com.sellano.carsdirectdx.utils.Constants;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseTask<T> implements Observable.OnSubscribe<T>, Callback<String> {
    /**
     * Set by call() on each subscription and read by every later callback; subscribing twice to
     * one task replaces it.
     */
    protected Subscriber<? super T> subscriber;

    @Override
    public void call(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
        doInBackground();
    }

    /**
     * subscribeOn starts call(), and so doInBackground(), on an I/O thread, while observeOn
     * delivers onNext, onCompleted and onError on the Android main thread.
     */
    public Observable<T> create() {
        return Observable.create(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected abstract void doInBackground();

    /**
     * Returns true only for an ApiException with status 401, and in that case also broadcasts
     * ACTION_UNAUTHORIZED, so every true result sends one broadcast.
     */
    protected boolean isAuthException(Throwable e) {
        if (e instanceof ApiException) {
            if (((ApiException) e).getStatusCode() == 401) {
                Intent broadcast = new Intent(Constants.ACTION_UNAUTHORIZED);
                DxApplication.getContext().sendBroadcast(broadcast);

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sends no broadcast; a 401 counts as an expired token only when a non-empty password is
     * stored, because onError needs it to log in again.
     */
    protected boolean isTokenExpired(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).getStatusCode() == 401
                    && !TextUtils.isEmpty(AppSharePreferences.getInstance().getPassword());
        } else {
            return false;
        }
    }

    protected void onError(Throwable e) {
        if (isTokenExpired(e)) {
            // Log in again with the stored credentials, then retry this request
            new LoginTask(AppSharePreferences.getInstance().getUsername(),
                    AppSharePreferences.getInstance().getPassword()).create().subscribe(new Subscriber<ApiResponse<String>>() {
                @Override
                public void onCompleted() {
                    // Reruns the original request with this same task as the Retrofit callback, so
                    // its value or error still reaches the first subscriber.
                    doInBackground();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    BaseTask.this.subscriber.onError(e);
                }

                @Override
                public void onNext(ApiResponse<String> apiResponse) {
                }
            });
        } else {
            subscriber.onError(e);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // HttpException and unknown errors go through onError and may trigger a re-login;
        // IOException or IllegalStateException is treated as no network, sends a broadcast and
        // goes straight to the subscriber without retry.
        if (t instanceof HttpException) {
            onError(t);
        } else if (t instanceof IOException || t instanceof IllegalStateException) {
            Intent broadcast = new Intent(Constants.ACTION_NO_NETWORK);
            DxApplication.getContext().sendBroadcast(broadcast);
            subscriber.onError(t);
        } else {
            onError(t);
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            onSuccessfulResponse(call, response);
        } else {
            try {
                // errorParser gives null for a body that is not the API's error JSON.
                ApiException error = BaseApiParser.errorParser(response.errorBody().string());
                // Example: a 401 whose body is not error JSON becomes
                // ApiException(response.message(), 401), which onError treats as an expired token
                // if a password is stored.
                onError(error != null ? error : new ApiException(response.message(), response.code()));
            } catch (IOException e) {
                e.printStackTrace();
                onError(e);
            }
        }
    }

    protected abstract void onSuccessfulResponse(Call<String> call, Response<String> response);

    /**
     * The subscriber sees a single value and then completion.
     */
    protected void onSuccess(T t) {
        subscriber.onNext(t);
        subscriber.onCompleted();
    }
}
