/*
 * Fills one lead row with a name, a title line, the elapsed time and a hot icon. It uses the
 * lead's date, hot flag and viewed state to grey the icon and to choose bold or plain text.
 * bindView writes the viewed flag back onto the Lead, stores the Lead in the holder and sets this
 * styler as the row's click listener. onClick reads the holder from the clicked view's tag and
 * passes the Lead to the registered OnClickListener.
 */
package com.sellano.carsdirectdx.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.domain.Lead;
import com.sellano.carsdirectdx.domain.LeadType;
import com.sellano.carsdirectdx.utils.FormatUtil;
import com.sellano.carsdirectdx.utils.StorageUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Binds a Lead to a listitem_lead row. The special finance type shows gross monthly income in
 * place of the title.
 */
public class LeadStyler extends BaseStyler<Lead> implements View.OnClickListener {

    private OnClickListener onClickListener;
    /**
     * Ids returned by getViewIds; every holder call in bindView uses one of them.
     */
    private final int[] ViewResIds = {
            R.id.hline,
            R.id.icon_hot,
            R.id.text_name,
            R.id.text_title,
            R.id.text_date
    };
    private int leadType;

    public LeadStyler(Context context, int leadType) {
        super(context, R.layout.listitem_lead);
        this.leadType = leadType;
    }

    private String getIntegerGrossMonthlyIncomeValue(String grossMonethlyIncomeDefaultValue)
    {
        // Keeps the text before the first dot, so "2500.00" becomes "2500". The value must contain
        // a dot, because without one indexOf gives -1 and substring rejects it.
        return grossMonethlyIncomeDefaultValue.substring(0, grossMonethlyIncomeDefaultValue
                .indexOf("."));
    }

    private boolean isInThisMonth(Date date) {

        Calendar cal = new GregorianCalendar();
        cal.setTime(date);

        Calendar current = new GregorianCalendar();
        current.setTimeInMillis(System.currentTimeMillis());

        // Counts the months from the date to now, with zero-based months on both sides. A lead in
        // month 11 of last year, seen in month 2, gives 12*1 + 2 - 11 = 3, so it is not this
        // month. The same month gives 0 and a future date gives a negative count, and both count
        // as this month.
        return (12 * (current.get(Calendar.YEAR) - cal.get(Calendar.YEAR)) + current.get(Calendar
                .MONTH) - cal.get(Calendar.MONTH)) <= 0;
    }

    @Deprecated
    private boolean isOlderThanAMonth(Date date) {
        return (FormatUtil.getNoOfDaysDiff(date, System.currentTimeMillis())
                >= 30);
    }

    private boolean isOlderThanAWeek(Date date) {
        return FormatUtil.getNoOfDaysDiff(date, System.currentTimeMillis()) >= 7;
    }

    @Override
    public void bindView(BaseViewHolder holder, Lead lead, int position) {

        if (lead != null) {

            holder.setText(R.id.text_name, FormatUtil.formatName(lead.getFirstName(), lead
                    .getLastName()));
            // Special finance rows replace the lead title with the fixed label and the income in
            // whole units.
            if(this.leadType == LeadType.ID_SPECIAL_FINANCE)
            {
                holder.setText(R.id.text_title, "Gross Monthly Income " + getIntegerGrossMonthlyIncomeValue(lead.getGrossMonthlyIncome()));
            }
            else
            {
                holder.setText(R.id.text_title, lead.getTitle());
            }
            holder.setText(R.id.text_date, FormatUtil.getFormattedEllapsedTime(lead.getDate()));
            holder.setVisibility(R.id.icon_hot, (lead.isHot() ? View.VISIBLE : View.INVISIBLE));
            // The divider shows on every row except the first.
            holder.setVisible(R.id.hline, (position > 0));

            // Set lead as "viewed", for a lead from an earlier month.
            if (!isInThisMonth(lead.getDate())) {
                lead.setIsViewed(true);
            } else {
                // A hot lead from this month keeps the viewed flag it already carries; only
                // non-hot leads are refreshed from StorageUtils by id.
                if (!lead.isHot()) {
                    lead.setIsViewed(StorageUtils.isLeadViewed(lead.getId()));
                }
            }

            // Grey out hot icon if viewed or older than a week.
            if ((lead.isHot() && lead.isViewed()) || isOlderThanAWeek(lead.getDate())) {
                holder.setImageFromResource(R.id.icon_hot, R.drawable.img_hot_inactive);
            } else {
                holder.setImageFromResource(R.id.icon_hot, R.drawable.img_hot_active);
            }

            // Bold name and title for recent, unviewed leads.
            if (isOlderThanAWeek(lead.getDate())) {
                // Leads a week old or more are never bold, whatever their viewed flag.
                holder.setTextStyle(R.id.text_name, Typeface.DEFAULT);
                holder.setTextStyle(R.id.text_title, Typeface.DEFAULT);
            } else {
                if (lead.isViewed()) {
                    holder.setTextStyle(R.id.text_name, Typeface.DEFAULT);
                    holder.setTextStyle(R.id.text_title, Typeface.DEFAULT);
                } else {
                    holder.setTextStyle(R.id.text_name, Typeface.DEFAULT_BOLD);
                    holder.setTextStyle(R.id.text_title, Typeface.DEFAULT_BOLD);
                }
            }

            // Set the data for the view.
            holder.setData(lead, position);

            // onClick expects the parent view's tag to be this row's holder, which setData has
            // just filled with the Lead.
            holder.getParentView().setOnClickListener(this);
        }
    }

    @Override
    protected int[] getViewIds() {
        return ViewResIds;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            BaseViewHolder holder = (BaseViewHolder) v.getTag();
            Lead lead = (Lead) holder.getData();
            onClickListener.onItemClick(lead.getId(), holder.getItemPosition(), lead, v);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public interface OnClickListener {
        void onItemClick(long leadId, int itemPosition, Lead data, View view);
    }
}
