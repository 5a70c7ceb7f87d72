/*
 * Holds intent extra keys, broadcast actions and limits shared across the app, along with mutable
 * month state. It also has helpers that convert between month indexes and labels, and between
 * lead-type ids and product names. The month labels come from a static map that is filled once
 * when the class loads. getProduct and getProductId map the same three lead types in opposite
 * directions.
 */
package com.sellano.carsdirectdx.utils;

import com.sellano.carsdirectdx.domain.LeadType;
import com.sellano.carsdirectdx.domain.MonthOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class Constants {

    public static final String EXTRA_LEAD_ID = "lead_id";
    public static final String EXTRA_LEAD_LONG_ID = "lead_long_id";
    public static final String	EXTRA_LEAD				= "lead";
    public static final String EXTRA_LEAD_DATE = "lead_date";
    public static final String EXTRA_LEAD_TYPE = "lead_type";
    public static final String EXTRA_LEAD_TYPE_ID = "lead_type_id";
    public static final String EXTRA_LEAD_TYPE_ACTIVE = "lead_type_active";
    public static final String EXTRA_MESSAGE = "message";

    public static final String ACTION_NO_NETWORK		= "com.sellano.carsdirectdx.ACTION_NO_NETWORK";
    public static final String ACTION_UNAUTHORIZED = "com.sellano.carsdirectdx.UNAUTHORIZED";


    public static final int MIN_LENGTH_PASSWORD = 4;

    /**
     * Mutable statics that stay null until code assigns them; readers must handle null.
     */
    public static List<MonthOption> MONTH_LIST = null;
    public static MonthOption CURRENT_MONTH = null;

    public static final String ACTION_NOTIFICATION = "NOTIFICATION_OPEN_ACTIVITY";

    // Calendar month index (0-based) to short month label
    private static Map<Integer, String> monthsMap = new HashMap<>();
    static {
        monthsMap.put(0, "JAN");
        monthsMap.put(1, "FEB");
        monthsMap.put(2, "MAR");
        monthsMap.put(3, "APR");
        monthsMap.put(4, "MAY");
        monthsMap.put(5, "JUN");
        monthsMap.put(6, "JUL");
        monthsMap.put(7, "AUG");
        monthsMap.put(8, "SEP");
        monthsMap.put(9, "OCT");
        monthsMap.put(10, "NOV");
        monthsMap.put(11, "DEC");
    }

    /**
     * Indexes match Calendar.MONTH, so 0 gives "JAN" and 11 gives "DEC"; any other value gives
     * null.
     */
    public static String getMonth(int monthValue) {
        return monthsMap.get(monthValue);
    }

    /**
     * Searches the map linearly with a case-sensitive match, so "Jan" is not found.
     */
    public static Integer getMonthIndex(String monthValue) {
        for (Map.Entry<Integer, String> entry : monthsMap.entrySet()) {
            if(entry.getValue().equals(monthValue)) {
                return entry.getKey();
            }
        }
        // An unknown label returns 0, the same as "JAN", so callers cannot tell a miss from
        // January.
        return 0;
    }

    /*---Task Lifecycle---*/
    public static final int TIMEOUT_SECONDS = 15;

    /**
     * Any type other than the three listed returns null.
     */
    public static String getProduct(int type) {

        String product = null;

        if (type == LeadType.ID_NEW_CARS) {
            product = "New";
        } else if (type == LeadType.ID_USED_CARS) {
            product = "Used";
        } else if (type == LeadType.ID_SPECIAL_FINANCE) {
            product = "Spifi";
        }

        return product;
    }


    /**
     * An unknown name returns -1, and a null argument throws NullPointerException because equals
     * is called on it.
     */
    public static int getProductId(String type) {

        int productId = -1;

        if (type.equals("New")) {
            productId = LeadType.ID_NEW_CARS;
        } else if (type.equals("Used")) {
            productId = LeadType.ID_USED_CARS;
        } else if (type.equals("Spifi")) {
            productId = LeadType.ID_SPECIAL_FINANCE;
        }

        return productId;
    }

}
