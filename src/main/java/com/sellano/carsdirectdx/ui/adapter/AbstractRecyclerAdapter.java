/*
 * Routes RecyclerView's three adapter callbacks straight to getCount, onCreateView and onBindView.
 * Subclasses implement those three and never override the RecyclerView names.
 */
package com.sellano.carsdirectdx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter whose subclasses answer getCount, onCreateView and onBindView.
 */
public abstract class AbstractRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * This is the constructor's context. Subclasses use it to inflate and style their views.
     */
    protected Context context;

    public AbstractRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract int getCount();

    public abstract VH onCreateView(ViewGroup parentView, int viewType);

    public abstract void onBindView(VH viewHolder, int position);

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindView(holder, position);
    }
}
