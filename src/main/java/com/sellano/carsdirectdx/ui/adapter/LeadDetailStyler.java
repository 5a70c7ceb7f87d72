/*
 * Binds a LeadDetail into a row with an optional title, a name, a value subtext that a toggle can
 * expand, and an optional click handler on the whole item. Each bind resets the collapsed state
 * and creates a new toggle listener, so a recycled row never keeps the previous item's expansion
 * or handler. The toggle is shown only when the value is long enough by a weighted length. Values
 * that match an email pattern are colored dark blue.
 */
package com.sellano.carsdirectdx.ui.adapter;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.domain.LeadDetail;
import com.sellano.carsdirectdx.utils.FormatUtil;

import org.apache.commons.lang.StringUtils;

/**
 * Binds the UI of the views if a {@link LeadDetail} is detected.
 */
public class LeadDetailStyler extends BaseStyler<LeadDetail> {
    private final int[] ViewResIds = new int[]{
        R.id.lead_item_container,
        R.id.hline,
        R.id.text_title,
        R.id.text_name,
        R.id.text_subtext,
        R.id.button_collapse};

    public LeadDetailStyler(Context context) {
        super(context, R.layout.listitem_lead_detail);
    }

    public LeadDetailStyler(Context context, int resLayoutId) {
        super(context, resLayoutId);
    }


    @Override
    public void bindView(final BaseViewHolder viewHolder, final LeadDetail data, int position) {
        if (data != null) {
            // The divider is hidden on the first row, position 0, and shown on every later one.
            viewHolder.setVisible(R.id.hline, position > 0);

            if (data.getTitle() != null) {
                viewHolder.setText(R.id.text_title, data.getTitle());
                viewHolder.setVisible(R.id.text_title, true);
            } else {
                viewHolder.setVisible(R.id.text_title, false);
            }

            viewHolder.setText(R.id.text_name, data.getName());
            viewHolder.setText(R.id.text_subtext, data.getValue());
            // Every bind resets the subtext to the 4-line collapsed height, with the toggle off.
            viewHolder.setMaxLines(R.id.text_subtext, 4);
            viewHolder.setChecked(R.id.button_collapse, false);
            viewHolder.setOnClickListener(R.id.button_collapse, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleButton button = (ToggleButton) viewHolder.getView(R.id.button_collapse);
                    TextView subtext = (TextView) viewHolder.getView(R.id.text_subtext);

                    // Circular reveal is available from Lollipop on; older devices skip the
                    // animation but still change the line limit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Reveals from the subtext's center, in its parent's coordinates, growing
                        // from radius 0 to the larger of its width and height.
                        final Animator animation = ViewAnimationUtils.createCircularReveal(subtext,
                            (subtext.getLeft() + subtext.getRight()) / 2,
                            (subtext.getTop() + subtext.getBottom()) / 2,
                            0,
                            Math.max(subtext.getWidth(), subtext.getHeight())
                        );
                        animation.start();
                    }
                    // A ToggleButton flips its checked state before its click listener runs, so
                    // checked means expanded to 1000 lines and unchecked means back to 4.
                    subtext.setMaxLines(button.isChecked() ? 1000 : 4);
                }
            });

            // Each line break counts as 50 characters when deciding whether the text needs collapsing
            int weightedLength = data.getValue().length() + StringUtils.countMatches(data.getValue(), "\n") * 50;

            // A 200-character value with one line break weighs 250 and shows the toggle; a
            // 180-character value with none weighs 180 and hides it.
            if (weightedLength < 230) {
                viewHolder.setVisibility(R.id.button_collapse, View.GONE);
            } else {
                viewHolder.setVisibility(R.id.button_collapse, View.VISIBLE);
            }

            TextView subText = (TextView) viewHolder.getView(R.id.text_subtext);
            if (Patterns.EMAIL_ADDRESS.matcher(data.getValue()).matches()) {
                subText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
            } else {
                subText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }

            FormatUtil.stripUnderlinesOnLinks(subText);
            if (data.getOnClickListener() != null) {
                // The value is kept under email_address_tag so the item's listener can read it
                // from the clicked view; both tag and listener are cleared otherwise because rows
                // are recycled.
                viewHolder.getView(R.id.lead_item_container).setTag(R.id.email_address_tag, data.getValue());
                viewHolder.setOnClickListener(R.id.lead_item_container, data.getOnClickListener());
            } else {
                viewHolder.getView(R.id.lead_item_container).setTag(R.id.email_address_tag, null);
                viewHolder.setOnClickListener(R.id.lead_item_container, null);
            }
            viewHolder.setData(data, position);
        }
    }

    @Override
    protected int[] getViewIds() {
        return ViewResIds;
    }
}
