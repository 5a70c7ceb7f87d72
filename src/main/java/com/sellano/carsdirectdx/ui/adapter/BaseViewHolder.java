/*
 * Caches a row's child views by id and applies data to them through setters keyed by view id. The
 * constructor tags the root view with the holder itself, so a click listener on the root can cast
 * the view's tag back to the holder and read the bound item and position. extractViewsByIds must
 * run before any setter; an id it never stored looks up as null, which makes most setters do
 * nothing. Setters that return a View return the looked-up view, or null, whether or not the
 * change was applied.
 */
package com.sellano.carsdirectdx.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseViewHolder<K extends Serializable> extends RecyclerView.ViewHolder {
    private K data;
    /**
     * Filled only by extractViewsByIds; keys are view resource ids, and a value is null when
     * findViewById found no match.
     */
    private Map<Integer, View> viewsMap = new HashMap<>();
    private int position;
    private View parentView;

    public BaseViewHolder(View v) {
        super(v);
        // Lets code that only has the root view, such as a shared click handler, get this holder
        // back from the tag.
        v.setTag(this);
        parentView = v;
    }

    /**
     * Calls findViewById once per id and stores the result even when it is null; a repeated id
     * just overwrites its own entry.
     */
    public void extractViewsByIds(int... resIds) {
        for (int viewId : resIds) {
            View v = parentView.findViewById(viewId);
            viewsMap.put(viewId, v);
        }
    }

    public K getData() {
        return data;
    }

    public int getItemPosition() {
        return position;
    }

    View getParentView() {
        return parentView;
    }

    /**
     * Dereferences the lookup without a null check, so an id that was not cached, or resolved to
     * no view, raises NullPointerException.
     */
    public Object getTag(int viewId) {
        View mappedView = viewsMap.get(viewId);
        return mappedView.getTag();
    }

    public View getView(int viewId) {
        return viewsMap.get(viewId);
    }

    /**
     * The int goes to View.setBackgroundColor as a color value; it is not resolved as a resource.
     */
    public View setBackgroundColor(int viewId, int resColor) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView != null) mappedView.setBackgroundColor(resColor);
        return mappedView;
    }

    public View setBackgroundImageResource(int viewId, int resId) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView != null) mappedView.setBackgroundResource(resId);
        return mappedView;
    }

    /**
     * Applies only when the cached view is a ToggleButton; any other view type, or null, is left
     * unchanged.
     */
    public View setButtonImageResource(int viewId, int resId) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof ToggleButton) ((ToggleButton) mappedView).setButtonDrawable(resId);
        return mappedView;
    }

    public View setChecked(int viewId, boolean checked) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof Checkable) ((Checkable) mappedView).setChecked(checked);
        return mappedView;
    }

    /**
     * Stores the item and its position so listeners can read them back through getData and
     * getItemPosition.
     */
    public void setData(K dataSource, int position) {
        this.data = dataSource;
        this.position = position;
    }

    public void setDrawableLeft(int viewId, Drawable drawable) {
        View mappedView = viewsMap.get(viewId);
        // Sets all four compound drawables at once, so any top, right or bottom drawable is
        // cleared.
        if (mappedView instanceof TextView) {
            ((TextView) mappedView).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setDrawableRight(int viewId, Drawable drawable) {
        View mappedView = viewsMap.get(viewId);
        // Sets all four compound drawables at once, so any left, top or bottom drawable is
        // cleared.
        if (mappedView instanceof TextView) {
            ((TextView) mappedView).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public View setHtmlText(int viewId, String html) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof TextView) {
            ((TextView) mappedView).setText(Html.fromHtml(html));
        }
        return mappedView;
    }

    /**
     * The image getter resolves img tags; the tag handler is null, so unknown tags get no custom
     * handling.
     */
    public View setHtmlText(int viewId, String html, Html.ImageGetter imageGetter) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof TextView) {
            ((TextView) mappedView).setText(Html.fromHtml(html, imageGetter, null));
        }
        return mappedView;
    }

    public void setImageBitmap(int viewId, Bitmap bitmap) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof ImageView) {
            ((ImageView) mappedView).setImageBitmap(bitmap);
        }
    }

    public void setImageDrawable(int viewId, Drawable drawable) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof ImageView) {
            ((ImageView) mappedView).setImageDrawable(drawable);
        }
    }

    public View setImageFromResource(int viewId, int resId) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof ImageView) {
            ((ImageView) mappedView).setImageResource(resId);
        }
        return mappedView;
    }

    public View setMaxLines(int viewId, int maxLines) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof TextView) {
            ((TextView) mappedView).setMaxLines(maxLines);
        }
        return mappedView;
    }

    public View setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof CompoundButton) {
            ((CompoundButton) mappedView).setOnCheckedChangeListener(listener);
        }
        return mappedView;
    }

    public View setOnClickListener(int viewId, View.OnClickListener listeneer) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView != null) mappedView.setOnClickListener(listeneer);
        return mappedView;
    }

    public View setSelected(int viewId, boolean isSelected) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView != null) mappedView.setSelected(isSelected);
        return mappedView;
    }

    public void setSelfAsViewTag(int viewId) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView != null) {
            mappedView.setTag(this);
        }
    }

    /**
     * Non-empty text makes the view VISIBLE and null or empty text hides it with GONE; the text is
     * stored as the tag either way. The lookup is not null-checked, so an uncached id throws.
     */
    public View setTag(int viewId, String tagText) {
        View mappedView = viewsMap.get(viewId);
        if (tagText != null && !tagText.isEmpty()) {
            mappedView.setVisibility(View.VISIBLE);
        } else {
            mappedView.setVisibility(View.GONE);
        }
        mappedView.setTag(tagText);
        return mappedView;
    }

    public View setText(int viewId, int resText) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof TextView) {
            ((TextView) mappedView).setText(resText);
        }
        return mappedView;
    }

    /**
     * Null or empty text hides the view with GONE, and any other text makes it VISIBLE again,
     * which matters for recycled rows hidden by an earlier bind. Visibility changes for any view
     * type, but the text only for a TextView; an uncached id throws.
     */
    public View setText(int viewId, String text) {
        View mappedView = viewsMap.get(viewId);
        if (text != null && !text.isEmpty()) {
            mappedView.setVisibility(View.VISIBLE);
        } else {
            mappedView.setVisibility(View.GONE);
        }
        if (mappedView instanceof TextView) {
            ((TextView) mappedView).setText(text);
        }
        return mappedView;
    }

    /**
     * When bold, the text is wrapped in b tags and parsed with the image getter, so "Price"
     * becomes "<b>Price</b>"; when not bold, the image getter is ignored.
     */
    public View setText(int viewId, String text, boolean isBold, Html.ImageGetter imageGetter) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof TextView) {
            if (isBold)
                ((TextView) mappedView).setText(Html.fromHtml("<b>" + text + "</b>", imageGetter, null));
            else
                ((TextView) mappedView).setText(Html.fromHtml(text));
        }
        return mappedView;
    }

    public View setTextColor(int viewId, int color) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof TextView) {
            ((TextView) mappedView).setTextColor(color);
        }
        return mappedView;
    }

    public View setTextStyle(int viewId, Typeface typeFace) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof TextView) {
            ((TextView) mappedView).setTypeface(typeFace);
        }
        return mappedView;
    }

    public View setVisibility(int viewId, int visibilityState) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView != null) {
            mappedView.setVisibility(visibilityState);
        }
        return mappedView;
    }

    /**
     * Acts on the row's root view, not on a cached child.
     */
    public void setVisibility(int visibilityMode) {
        parentView.setVisibility(visibilityMode);
    }

    /**
     * False maps to GONE, which also gives up the view's layout space, rather than INVISIBLE.
     */
    public View setVisible(int viewId, boolean isVisible) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView != null) {
            mappedView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return mappedView;
    }

    /**
     * Loads the string as UTF-8 HTML with no base URL, then requests a new layout pass.
     */
    public View setWebHtmlText(int viewId, String htmlText) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof WebView) {
            ((WebView) mappedView).loadData(htmlText, "text/html", "UTF-8");
            ((WebView) mappedView).requestLayout();
        }
        return mappedView;
    }

    /**
     * Relative links and resources in the HTML resolve against baseUrl; the history URL is null.
     */
    public View setWebHtmlTextWithBaseUrl(String baseUrl, int viewId, String htmlText) {
        View mappedView = viewsMap.get(viewId);
        if (mappedView instanceof WebView) {
            ((WebView) mappedView).loadDataWithBaseURL(baseUrl, htmlText, "text/html", "UTF-8", null);
        }
        return mappedView;
    }
}
