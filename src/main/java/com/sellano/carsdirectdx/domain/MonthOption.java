package com.sellano.carsdirectdx.domain;

import com.sellano.carsdirectdx.utils.FormatUtil;

import java.util.Calendar;

/**
 * A month of the home spinner. The month is 0-based, as Calendar.MONTH gives it. Its text is the
 * "MMM/yyyy" form the api uses for months, so it serves as the spinner label and as the month
 * query of the lead calls.
 */
public class MonthOption {

    private final int month;
    private final int year;

    public MonthOption(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MonthOption && ((MonthOption) o).month == month && ((MonthOption) o).year == year;
    }

    @Override
    public int hashCode() {
        return year * 12 + month;
    }

    @Override
    public String toString() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return FormatUtil.formatUiMenuDate(calendar.getTime());
    }
}
