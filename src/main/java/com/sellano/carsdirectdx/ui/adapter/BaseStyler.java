package com.sellano.carsdirectdx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * Inflates a layout and binds data to its cached Views.<br/>
 * <br/> This Class works in two stages<br/>
 * 1) Inflate a ViewGroup (View.inflate) - Extend this class and implement {@link #getViewIds()} method to
 * return a list of View Ids Resources to be cached<br/>
 * 2) Bind Data - Setup the Views by calling its 'set' methods and pass in the ViewId to access the corresponding View to set.<br/>
 * <p/>
 *
 * @param <T> Data source as Parameter to Binding Data
 */
public abstract class BaseStyler<T extends Serializable> {
    protected Context context;
    private int resourceLayoutId;
    /**
     * No row is selected until setSelection is called with a real position.
     */
    private int selection = RecyclerView.NO_POSITION;

    private BaseStyler(Context context) {
        this.context = context;
    }

    protected BaseStyler(Context context, int resLayoutId) {
        this(context);
        resourceLayoutId = resLayoutId;
    }

    /**
     * Called to bind data to the Views
     *
     * @param holder   Caches the Views
     * @param data     Data to read from
     * @param position Position of the data in the original source
     */
    public abstract void bindView(BaseViewHolder holder, T data, int position);

    /**
     * Called to Create a View in the ViewHolder.
     * Only view type 0 is supported; other types yield null.
     *
     * @param parent   Parent Container of the inflated Layout
     * @param viewType View Identifier to help create the right ViewHolder
     */
    protected BaseViewHolder createViewForType(ViewGroup parent, int viewType) {
        // Only view type 0 gets a holder. Any other viewType returns null, so a styler that uses
        // several view types must override this.
        return viewType == 0 ? createViewFromResource(parent) : null;
    }

    /**
     * Implement to parse View Ids for caching *
     */
    protected abstract int[] getViewIds();

    /**
     * Inflates a LayoutResource and returns its caching ViewHolder
     *
     * @param parentContainer Parent of the View that should contain the inflated View
     * @return {@link com.sellano.carsdirectdx.ui.adapter.BaseViewHolder}
     */
    protected BaseViewHolder createViewFromResource(ViewGroup parentContainer) {
        LayoutInflater inflater = LayoutInflater.from(parentContainer.getContext());
        // With attachToRoot false, the parent only supplies layout params. The RecyclerView
        // attaches the row itself.
        View parent = inflater.inflate(resourceLayoutId, parentContainer, false);
        BaseViewHolder holder = new BaseViewHolder(parent);
        // Child views are looked up once, here. Holder setters can reach only the ids that
        // getViewIds returns.
        holder.extractViewsByIds(getViewIds());
        return holder;
    }

    protected int getColor(int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Package-private so that CardAdapter can read and change the selection; bindView
     * implementations can compare it with their position.
     */
    int getSelection() {
        return selection;
    }

    protected String getString(int stringRes) {
        return context.getString(stringRes);
    }

    protected String getString(int stringRes, Object... args) {
        return context.getString(stringRes, args);
    }

    void setSelection(int position) {
        selection = position;
    }
}
