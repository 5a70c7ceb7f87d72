/*
 * Formats and parses dates, numbers, names and HTML for the app's screens and API calls, and
 * changes link spans in TextViews. Each date pattern has one shared static SimpleDateFormat with
 * US locale, so API strings and UI strings are formatted and parsed by the same object. The parse
 * methods return null for empty input instead of throwing. getFormattedEllapsedTimeAgo computes
 * relative times, and the two wrappers call it with and without the "ago" wording. markupHtmlLinks
 * builds anchor markup of the kind setNoUnderlineHtmlText renders, and that method swaps each
 * URLSpan for a subclass that draws without an underline.
 */
package com.sellano.carsdirectdx.utils;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

import com.sellano.carsdirectdx.DxApplication;
import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.domain.LeadDetail;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class FormatUtil {

    /**
     * Groups thousands and drops the fraction with half-even rounding, so 12345.6 becomes
     * "12,346".
     */
    private static DecimalFormat sDecimalFormat = new DecimalFormat("#,###");
    /**
     * hh is the 12-hour clock, paired with the a marker for AM or PM.
     */
    private static SimpleDateFormat apiDateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);
    private static SimpleDateFormat apiDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    private static SimpleDateFormat notificationDateFormat = new SimpleDateFormat("MMM/yyyy", Locale.US);
    private static SimpleDateFormat uiDateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
    private static SimpleDateFormat uiDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Same pattern as notificationDateFormat, but kept as a separate instance.
     */
    private static SimpleDateFormat uiMenuDateFormat = new SimpleDateFormat("MMM/yyyy", Locale.US);

    private static NumberFormat currencyNumberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "US"));

    public static String formatApiDate(long date) {
        return apiDateFormat.format(new Date(date));
    }

    public static String formatApiDate(Date date) {
        return apiDateFormat.format(date);
    }

    public static String formatApiDateAndTime(long date) {
        return apiDateTimeFormat.format(new Date(date));
    }

    public static String formatApiDateAndTime(Date date) {
        return apiDateTimeFormat.format(date);
    }

    public static String formatName(String firstName, String lastName) {
        // Uppercases the first letter and lowercases the rest, so "mARY" becomes "Mary"; an empty
        // name throws StringIndexOutOfBoundsException at substring(0, 1).
        firstName = firstName.substring(0, 1).toUpperCase() + firstName.substring(1).toLowerCase();
        lastName = lastName.substring(0, 1).toUpperCase() + lastName.substring(1).toLowerCase();
        return firstName + " " + lastName;
    }

    public static String formatPrice(double price) {
        return sDecimalFormat.format(price);
    }

    public static String formatTrimTable(List<LeadDetail> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("<table style=\"width:100%\">"); //table
        for (LeadDetail item : list) {
            // Each LeadDetail becomes one row, with its name in bold in a 100-wide top-aligned
            // cell and its value in the next cell; both are appended as-is.
            sb.append("\n<tr><td width=\"100\" valign=\"top\"><b><font color=\"#212121\" size=2.5pt>")
                    .append(item.getName()).append("</font></b></td><td><font color=\"#212121\" size=2.5pt>").append(item.getValue()).append("</font></td></tr>");
        }
        sb.append("\n</table>");
        return sb.toString();
    }

    public static String formatUiMenuDate(Date date) {
        return uiMenuDateFormat.format(date);
    }

    public static String formatUiDate(Date date) {
        return uiDateFormat.format(date);
    }

    public static String getFormatedCurrency(Double amount) {
        // intValue truncates toward zero, so 12.99 becomes 12 and is shown as "$12".
        return getFormatedCurrency(amount.intValue());
    }

    public static String getFormatedCurrency(Integer amount) {
        // US currency output always has cents, such as "$1,234.00"; cutting at the "." leaves
        // "$1,234".
        String formatedStr = currencyNumberFormat.format(amount);
        int index = formatedStr.indexOf(".");
        return formatedStr.substring(0, index);
    }

    /**
     * Converts a Date to a short "ellapsed time" notation: "5m", "3h" or "2d"
     * for dates within the current month, otherwise the short month name and
     * the day of month.
     *
     * @param dateFrom
     * @return ellapsed time string
     */
    public static String getFormattedEllapsedTime(Date dateFrom) {
        // Passing false gives the compact forms such as "5m".
        return getFormattedEllapsedTimeAgo(dateFrom.getTime(), false);
    }

    public static String getFormattedEllapsedTimeAgo(long time, boolean includeAgo) {
        Calendar d2 = GregorianCalendar.getInstance();
        d2.setTimeInMillis(time);
        // A future time gives a negative difference, so every count is zero or below and the
        // result falls through to the minutes branch.
        long timeDiff = System.currentTimeMillis() - time;

        // A day is 86,400,000 ms, an hour 3,600,000 and a minute 60,000. Integer division
        // truncates, so 90 minutes gives hrCount 1 and minCount 90.
        long dayCount = (timeDiff / 86400000L);
        long hrCount = (timeDiff / 3600000);
        long minCount = (timeDiff / 60000);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        Resources res = DxApplication.getContext().getResources();

        // A time in any earlier year, or in an earlier month of the same year, shows as the short
        // month name in the default locale followed by the day of the month.
        if (calendar.get(Calendar.YEAR) - d2.get(Calendar.YEAR) > 0 ||
                calendar.get(Calendar.MONTH) - d2.get(Calendar.MONTH) > 0) {
            return d2.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
                    + " " + d2.get(Calendar.DAY_OF_MONTH);
        } else if (dayCount > 0) {
            // With includeAgo, the count picks the plural form and also fills its placeholder.
            // Otherwise 50 hours earlier in the same month gives dayCount 2 and the result "2d".
            return (includeAgo) ? res.getQuantityString(R.plurals.days, (int)dayCount, (int)dayCount)
                    : dayCount + "d";
        } else if (hrCount > 0) {
            return (includeAgo) ? res.getQuantityString(R.plurals.hours, (int)hrCount, (int)hrCount)
                    : hrCount + "h";
        } else return (includeAgo) ? res.getQuantityString(R.plurals.min, (int)minCount, (int)minCount)
                : minCount + "m";
    }

    public static String getFormattedEllapsedTimeAgo(Date dateFrom) {
        return getFormattedEllapsedTimeAgo(dateFrom.getTime(), true);
    }

    /**
     *
     * @param dateFrom Must be in UTC
     * @param dateTo Must also be in UTC
     * @return Difference between dateFrom and dateTo in number of days
     */
    public static int getNoOfDaysDiff(long dateFrom, long dateTo) {
        // Math.abs makes the order of the arguments irrelevant, and partial days are truncated, so
        // 47 hours gives 1. 86,400,000 fits in an int.
        return (int) (Math.abs(dateTo - dateFrom) / (1000 * 60 * 60 * 24));
    }

    /**
     *
     * @param dateFrom Must be in UTC
     * @param dateTo Must also be in UTC
     * @return Difference between dateFrom and dateTo in number of days
     */
    public static int getNoOfDaysDiff(Date dateFrom, long dateTo) {
        return getNoOfDaysDiff(dateFrom.getTime(), dateTo);
    }

    /**
     * This method returns whether or not the given String is only composed of
     * letters which include spaces
     *
     * @param input
     * @return boolean
     */
    public static boolean isTextWithLetters(String input) {

        // The star allows zero characters, so an empty string returns true; a null input throws.
        return Pattern.compile("[A-Za-z ]*", Pattern.CASE_INSENSITIVE).matcher(input).matches();
    }

    /**
     * Checks whether or not an email is valid.
     *
     * @param email
     * @return true if the email is valid. False otherwise.
     */
    public static final boolean isValidEmail(String email) {
        // Null or empty input returns false before the pattern runs.
        if (TextUtils.isEmpty(email)) return false;
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Checks whether or not a phone number is valid.
     *
     * @param phone The phone to verify
     * @return true if the phone number is valid. False otherwise.
     */
    public static final boolean isValidPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        return Patterns.PHONE.matcher(phone).matches();
    }

    public static String markupHtmlLinks(String message) {
        // Linkify runs on a copy only to find the URLs; the text that is returned is built from
        // the plain message.
        SpannableString spannable = new SpannableString(message);
        int flags = Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES;
        Linkify.addLinks(spannable, flags);
        URLSpan[] links = spannable.getSpans(0, spannable.length(), URLSpan.class);
        // The set removes duplicate URLs, and String.replace below rewrites every occurrence of
        // each one in a single pass.
        HashSet<String> urls = new HashSet<>();
        for (int i = 0; i < links.length; i++) {
            URLSpan link = links[i];
            urls.add(link.getURL());
        }
        for (String url : urls) {
            // The prefix is removed to recover the visible text. For "tel:5551234", each "5551234"
            // in the message becomes an anchor.
            if (url.startsWith("tel:")) {
                StringBuilder sb = new StringBuilder();
                sb.append("<a href=");
                sb.append("\"").append(url).append("\"");
                sb.append(">");
                sb.append(url.substring(4));
                sb.append("</a>");
                message = message.replace(url.substring(4), sb.toString());
            } else if (url.startsWith("mailto:")) {
                StringBuilder sb = new StringBuilder();
                sb.append("<a href=");
                sb.append("\"").append(url).append("\"");
                sb.append(">");
                sb.append(url.substring(7));
                sb.append("</a>");
                message = message.replace(url.substring(7), sb.toString());
            } else if (url.startsWith("http://")) {
                StringBuilder sb = new StringBuilder();
                sb.append("<a href=");
                sb.append("\"").append(url).append("\"");
                sb.append(">");
                sb.append(url.substring(7));
                sb.append("</a>");
                message = message.replace(url.substring(7), sb.toString());
            } else if (url.startsWith("https://")) {
                StringBuilder sb = new StringBuilder();
                sb.append("<a href=");
                sb.append("\"").append(url).append("\"");
                sb.append(">");
                sb.append(url.substring(8));
                sb.append("</a>");
                message = message.replace(url.substring(8), sb.toString());
            }
        }
        return message;
    }

    public static Date parseApiDate(String date) throws ParseException {
        // The literal string "null" is treated as absent, the same as empty.
        if (TextUtils.isEmpty(date) || date.equals("null")) return null;
        return apiDateFormat.parse(date);
    }

    public static Date parseApiDateTime(String dateTime) throws ParseException {
        if (TextUtils.isEmpty(dateTime)) return null;
        return apiDateTimeFormat.parse(dateTime);
    }

    public static boolean parseBoolean(String value) {
        try {
            // Numbers count as true when above zero, so "1" is true and "0" or "-3" is false.
            // Non-numbers, including null, fall back to Boolean.parseBoolean, where only "true" in
            // any letter case is true.
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return Boolean.parseBoolean(value);
        }
    }

    public static Date parseNotificationDate(String date) throws ParseException {
        if (TextUtils.isEmpty(date) || date.equals("null")) return null;
        return notificationDateFormat.parse(date);
    }

    public static Date parseUiDate(String dateTime) throws ParseException {
        if (TextUtils.isEmpty(dateTime)) return null;
        // Uses the date-and-time pattern, so a date-only string throws ParseException.
        return uiDateTimeFormat.parse(dateTime);
    }

    public static Date parseUiMenuDate(String menuDate) throws ParseException {
        if (TextUtils.isEmpty(menuDate)) return null;
        return uiMenuDateFormat.parse(menuDate);
    }

    public static void setNoUnderlineHtmlText(TextView textView, String text) {
        Spannable strBuilder
                = Spannable.Factory.getInstance().newSpannable(Html.fromHtml(text));
        URLSpan[] spans = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // The start and end positions must be read before removeSpan, because they are lost
            // once the span is gone.
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            strBuilder.removeSpan(span);
            strBuilder.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        textView.setText(strBuilder);
        // Without LinkMovementMethod the links would be drawn but would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void stripUnderlinesOnLinks(TextView textView) {
        // Unlike setNoUnderlineHtmlText, this keeps the view's current text and does not set a
        // movement method.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        textView.setText(s);
    }

    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The underline is turned off after super has applied the link styling, so the link
            // keeps its colour but loses the underline.
            ds.setUnderlineText(false);
        }
    }

}
