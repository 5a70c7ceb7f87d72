/*
 * Fills a lead-type card with its name, lead count and hot marker, then shows one of three bodies.
 * Active types get the active body; inactive types get a sign-up offer when the current month and
 * year are displayed, or a plain inactive body otherwise. The displayed month and year start at
 * the present and change through setMonth; they tint the active title and decide whether sign-up
 * appears. Whole-card clicks on active cards and button clicks on sign-up cards both reach
 * onClick, which tells them apart by view id and forwards to OnClickListener.
 */
package com.sellano.carsdirectdx.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.domain.LeadType;
import com.sellano.carsdirectdx.domain.MonthOption;

public class LeadTypeStyler extends BaseStyler<LeadType> implements View.OnClickListener {

    private OnClickListener onClickListener;
    private final int[] ViewResIds = {
            R.id.text_title,
            R.id.text_subtext,
            R.id.icon_hot,
            R.id.button_contact_us,
            R.id.container_active,
            R.id.container_inactive,
            R.id.container_signup,
            R.id.label_contact_us
    };
    /**
     * setMonth changes this period; it decides the title tint of active cards and whether inactive
     * cards offer sign-up.
     */
    private int month;
    private int year;

    public LeadTypeStyler(Context context) {
        super(context, R.layout.card_lead_type);
        this.month = MonthOption.getCurrentMonth();
        this.year = MonthOption.getCurrentYear();
    }

    @Override
    public void bindView(BaseViewHolder holder, LeadType obj, int position) {

        if (obj != null) {
            holder.setText(R.id.text_title, obj.getName());
            holder.setText(R.id.text_subtext, getString(R.string.lead_text_email_leads, String
                    .valueOf(obj.getLeads())));
            // Shown only when the type is hot and isHasHotLeadsViewed is false.
            holder.setVisible(R.id.icon_hot, (!obj.isHot()) ? false : !obj
                    .isHasHotLeadsViewed());

            holder.setData(obj, position);

            // Only active cards make the whole card clickable; the inactive branch turns card
            // clicks off.
            if (obj.isActive()) {

                // Set the common elements for ACTIVE lead cards.
                holder.setVisible(R.id.container_active, true);
                holder.setVisible(R.id.container_inactive, false);
                holder.setVisible(R.id.container_signup, false);
                holder.setTextColor(R.id.text_title, getColor(R.color.pale_blue));
                // Medium blue when the displayed month is the current month, the other blue
                // otherwise; only the month is compared here, not the year.
                holder.setBackgroundColor(R.id.text_title, (month == MonthOption
                        .getCurrentMonth()) ? getColor(R.color.medium_blue) : getColor(R.color
                        .medium_blue_50p));

                // Need to add the click-listener for the entire view.
                holder.getParentView().setOnClickListener(this);

            } else {

                // Set the common elements for INACTIVE lead cards.
                holder.setVisible(R.id.container_active, false);

                // Title text, color is common to Inactive and SignUp.
                holder.setTextColor(R.id.text_title, getColor(R.color.light_grey));

                // Title background, this is common to Inactive and SignUp.
                holder.getParentView().setClickable(false);
                holder.setBackgroundColor(R.id.text_title, getColor(R.color
                        .inactive_leadtype_background));

                // Offer sign-up only when the current month and year are shown.
                if (month == MonthOption.getCurrentMonth() && year == MonthOption
                        .getCurrentYear()) {

                    // The current period shows sign-up in place of the inactive body, and the
                    // button is wired so onClick can read the holder from its tag.
                    holder.setVisible(R.id.container_signup, true);
                    holder.setVisible(R.id.container_inactive, false);

                    // Set the sign-up label.
                    holder.setText(R.id.label_contact_us, getString(R.string.lead_text_sign_up, obj
                            .getName()
                            .toLowerCase()));

                    // Set the background of the title.
                    holder.setBackgroundColor(R.id.text_title, getColor(R.color
                            .inactive_leadtype_background));

                    // Add click-listener for the button.
                    holder.setOnClickListener(R.id.button_contact_us, this);

                    // Set the tag for the button.
                    holder.setSelfAsViewTag(R.id.button_contact_us);

                } else {
                    // Other periods show the plain inactive body, with no way to sign up.
                    holder.setVisible(R.id.container_inactive, true);
                    holder.setVisible(R.id.container_signup, false);
                }
            }
        }
    }

    @Override
    protected int[] getViewIds() {
        return ViewResIds;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {

            // The card's parent view and the sign-up button both carry the holder as tag, so one
            // cast serves both.
            BaseViewHolder holder = (BaseViewHolder) v.getTag();
            LeadType leadType = (LeadType) holder.getData();
            // Button clicks go to onClickContactUs; anything else, meaning the whole card, goes to
            // onItemClick.
            if (v.getId() == R.id.button_contact_us) {
                onClickListener.onClickContactUs(leadType.getId(), holder.getItemPosition(),
                        leadType, v);
            } else {
                onClickListener.onItemClick(leadType.getId(), holder.getItemPosition(), leadType, v);
            }
        }
    }

    /**
     * Only rows bound after this call use the new period.
     */
    public void setMonth(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public interface OnClickListener {
        void onItemClick(int leadTypeId, int itemPosition, LeadType data, View view);

        void onClickContactUs(int leadTypeId, int itemPosition, LeadType data, View view);
    }
}
