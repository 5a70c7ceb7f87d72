/*
 * List adapter for drawer items that inflates listitem_drawer rows and reuses them through a
 * ViewHolder stored in each row's tag. getView fills the row's text, icon, text color and divider
 * line from the DrawerItem at the position. Item ids come from DrawerItem.getId.
 */
package com.sellano.carsdirectdx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.domain.DrawerItem;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {

    private List<DrawerItem> mItems = null;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean isLogged;

    public DrawerAdapter(final Context context, final List<DrawerItem> items) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(final int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return mItems.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its three
        // child views are looked up once and kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_drawer, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.drawer_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.drawer_icon);
            holder.line = convertView.findViewById(R.id.drawer_line);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder, so the child views are not searched
            // again.
            holder = (ViewHolder) convertView.getTag();
        }

        DrawerItem item = mItems.get(position);
        // A null item leaves a recycled row showing whatever it was last bound to.
        if (item != null) {
            holder.text.setText(mContext.getText(item.getTextResource()));
            holder.icon.setImageResource(item.getImageEnabled());

            // Active items show the enabled image and inactive ones the disabled image.
            if (item.isActive()) {
                holder.icon.setImageResource(item.getImageEnabled());
                holder.text.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
            } else {
                holder.icon.setImageResource(item.getImageDisabled());
                holder.text.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
            }

            // The icon stays visible only when both image resources are non-zero; if either is
            // zero it is hidden with GONE.
            if (item.getImageEnabled() != 0 && item.getImageDisabled() != 0) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            // The divider is set in both branches so a recycled row does not keep the previous
            // item's state.
            if (item.isShowLine()) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setIsLogged(boolean isLogged) {
        this.isLogged = isLogged;
    }

    private static class ViewHolder {
        TextView text;
        ImageView icon;
        View line;
    }

}
