/*
 * Adapter that keeps a list of Serializable items and hands view creation and binding to a
 * BaseStyler, which also holds the selected position. onCreateView returns the styler's holder for
 * view type 0 and null for any other type. onBindView passes the item at the given position to the
 * styler's bindView.
 */
package com.sellano.carsdirectdx.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardAdapter<T extends Serializable> extends AbstractRecyclerAdapter<BaseViewHolder<T>> {
    private List<T> mItems;
    private BaseStyler styler;

    public CardAdapter(Context context, BaseStyler styler) {
        super(context);
        this.styler = styler;
        mItems = new ArrayList<>();
    }

    public CardAdapter(Context context, BaseStyler styler, List<T> dataSource) {
        super(context);
        // Keeps the caller's list reference, so addAll and clearData change that same list.
        this.mItems = dataSource;
        this.styler = styler;
    }

    public void addAll(List<T> adapterItems) {
        mItems.addAll(adapterItems);
        notifyDataSetChanged();
    }

    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public int getSelection() {
        return styler.getSelection();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindView(BaseViewHolder viewHolder, int position) {
        T dataObject = mItems.get(position);
        styler.bindView(viewHolder, dataObject, position);
    }

    @Override
    public BaseViewHolder onCreateView(ViewGroup parentView, int viewType) {
        return styler.createViewForType(parentView, viewType);
    }

    public void setSelection(int position) {
        // Notifies a full refresh only when the position actually changes.
        int oldPosition = getSelection();
        if (position != oldPosition) {
            styler.setSelection(position);
            notifyDataSetChanged();
        }
    }
}
