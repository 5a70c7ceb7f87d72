/*
 * Binds DrawerItem data into listitem_drawer rows for the BaseStyler-based adapter and handles row
 * clicks. bindView sets the text, divider, color and icon, and makes this styler the click
 * listener of the row root for items that may be tapped. onClick gets the holder back from the
 * root's tag and forwards the item's id, position and data to the registered OnClickListener.
 */
package com.sellano.carsdirectdx.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.domain.DrawerItem;

public class DrawerStyler extends BaseStyler<DrawerItem> implements View.OnClickListener {
    private OnClickListener onClickListener;

    /**
     * Child ids cached in each holder; every id that bindView touches must be listed here.
     */
    private final int [] ViewResIds = new int [] {
        R.id.drawer_line,
        R.id.drawer_icon,
        R.id.drawer_text
    };
    public DrawerStyler(Context context) {
        super(context,R.layout.listitem_drawer);
    }

    @Override
    public void bindView(BaseViewHolder holder, DrawerItem data, int position) {
        if(data!=null) {
            holder.setText(R.id.drawer_text,getString(data.getTextResource()));
            holder.setVisible(R.id.drawer_line,data.isShowLine());
            // Stores the item in the holder so onClick can read it back.
            holder.setData(data, position);
            // These items can be disabled; inactive ones are greyed out and not clickable
            switch (data.getId()) {
                case DrawerItem.ID_NEW_CARS:
                case DrawerItem.ID_USED_CARS:
                case DrawerItem.ID_SPECIAL_FINANCE:
                    // Inactive items with these three ids get the inactive color and a
                    // non-clickable root; items with any other id are always made clickable.
                    if (!data.isActive()){
                        holder.setTextColor(R.id.drawer_text, getColor(R.color.blue_inactive));
                        holder.getParentView().setClickable(false);
                    } else {
                        holder.setTextColor(R.id.drawer_text, getColor(R.color.dark_blue));
                        holder.getParentView().setOnClickListener(this);
                    }
                    break;
                default:
                    holder.setTextColor(R.id.drawer_text, getColor(R.color.dark_blue));
                    holder.getParentView().setOnClickListener(this);
                    break;
            }

            // The icon shows the enabled image only when both image resources are non-zero.
            if (data.getImageEnabled() != 0 && data.getImageDisabled() != 0) {
                holder.setVisible(R.id.drawer_icon,true);
                holder.setImageFromResource(R.id.drawer_icon, data.getImageEnabled());
            } else {
                holder.setVisible(R.id.drawer_icon,false);
            }
        }
    }

    @Override
    protected int[] getViewIds() {
        return ViewResIds;
    }

    @Override
    public void onClick(View view) {
        if(onClickListener!=null) {
            // The tag is the holder because the BaseViewHolder constructor sets it on the root,
            // which is the only view this listener is attached to.
            BaseViewHolder h = (BaseViewHolder) view.getTag();
            DrawerItem data = (DrawerItem) h.getData();
            onClickListener.onItemClick(data.getId(), h.getItemPosition(), data, view);
        }
    }
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }
    public interface OnClickListener {
        void onItemClick(int id, int position, DrawerItem data, View view);
        void onClickContact(int id, int position, DrawerItem data, View view);
    }
}
