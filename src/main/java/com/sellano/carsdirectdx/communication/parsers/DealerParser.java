/*
 * Turns raw JSON bodies from the dealer, lead, lead-count and valid-month calls into ApiResponse
 * objects that carry Dealer, Lead or Date data. Each public method first runs initialParse for the
 * common fields, then reads its own keys. Lead counts are merged into an existing Dealer, so
 * parseDealer must have filled that dealer's activation dates before
 * parseLeadsCountAndAppendToDealer passes them to checkDates. A missing required key raises
 * JSONException and a bad date raises ParseException from FormatUtil; both go to the caller.
 */
package com.sellano.carsdirectdx.communication.parsers;

import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.domain.Dealer;
import com.sellano.carsdirectdx.domain.Lead;
import com.sellano.carsdirectdx.utils.FormatUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerParser extends BaseApiParser {

    public static ApiResponse<Dealer> parseDealer(String data) throws JSONException, ParseException {
        ApiResponse<Dealer> response = BaseApiParser.initialParse(data);

        // Stays null when the body has no dealer object, so the response then carries null data.
        Dealer dealer = null;
        if (response.getJsonObject().has("dealer")) {
            JSONObject jsonDealer = response.getJsonObject().getJSONObject("dealer");
            dealer = new Dealer();
            // getString throws JSONException if any of these required dealer fields is absent.
            dealer.setId(jsonDealer.getString("dealerId"));
            dealer.setName(jsonDealer.getString("name"));
            dealer.setEmail(jsonDealer.getString("email"));
            dealer.setAddress(jsonDealer.getString("address"));
            dealer.setCity(jsonDealer.getString("city"));
            dealer.setZipcode(jsonDealer.getString("zipcode"));
            dealer.setState(jsonDealer.getString("state"));

            // The general manager is optional and may be JSON null; without it the manager fields
            // are not set.
            if(jsonDealer.has("generalManager") && !jsonDealer.isNull("generalManager")) {
                dealer.setManagerEmail(jsonDealer.getJSONObject("generalManager").getString("email"));
                dealer.setManagerFirstName(jsonDealer.getJSONObject("generalManager").getString("firstName"));
                dealer.setManagerLastName(jsonDealer.getJSONObject("generalManager").getString("lastName"));
            }

            // products sits at the top level beside dealer, not inside it, and must be present or
            // getJSONObject throws.
            JSONObject jsonProducts = response.getJsonObject().getJSONObject("products");
            // A product sent as JSON null reads back through getString as the text "null" and is
            // skipped; a missing product key still throws.
            if(!jsonProducts.getString("usedCar").equals("null")) {
                JSONObject jsonUcObject = jsonProducts.getJSONObject("usedCar");
                // optBoolean gives false when active is absent.
                dealer.setUsedCarActive(jsonUcObject.optBoolean("active"));
                if(jsonUcObject.has("webActivation")) {
                    // Dates are set only when webActivation exists, and then both startDate and
                    // endDate are required inside it.
                    dealer.setUsedCarStartDate(FormatUtil.parseApiDate(jsonUcObject.getJSONObject("webActivation").getString("startDate")));
                    dealer.setUsedCarEndDate(FormatUtil.parseApiDate(jsonUcObject.getJSONObject("webActivation").getString("endDate")));
                }
            }

            if(!jsonProducts.getString("newCar").equals("null")) {
                JSONObject jsonNcObject = jsonProducts.getJSONObject("newCar");
                dealer.setNewCarActive(jsonNcObject.optBoolean("active"));
                if(jsonNcObject.has("webActivation")) {
                    dealer.setNewCarStartDate(FormatUtil.parseApiDate(jsonNcObject.getJSONObject("webActivation").getString("startDate")));
                    dealer.setNewCarEndDate(FormatUtil.parseApiDate(jsonNcObject.getJSONObject("webActivation").getString("endDate")));
                }
            }

            if(!jsonProducts.getString("specialFinance").equals("null")) {
                JSONObject jsonSfObject = jsonProducts.getJSONObject("specialFinance");
                dealer.setSpecialFinanceActive(jsonSfObject.optBoolean("active"));
                if(jsonSfObject.has("webActivation")) {
                    dealer.setSpecialFinanceStartDate(FormatUtil.parseApiDate(jsonSfObject.getJSONObject("webActivation").getString("startDate")));
                    dealer.setSpecialFinanceEndDate(FormatUtil.parseApiDate(jsonSfObject.getJSONObject("webActivation").getString("endDate")));
                }
            }
        }

        response.setData(dealer);

        return response;
    }

    public static ApiResponse<Lead> parseLead(String data) throws JSONException, ParseException {
        ApiResponse<Lead> response = BaseApiParser.initialParse(data);

        // The lead object is read only on success; otherwise no data is set, so callers must check
        // isSuccess first.
        if(response.isSuccess()){
            response.setData(parseLead(response.getJsonObject("lead")));
        }

        return response;
    }

    /**
     * Builds one Lead from a lead object. Fields read with get* are required and throw
     * JSONException when absent, while opt* fields fall back to an empty string, false or 0.
     * isActive is set to true for every lead parsed here.
     */
    private static Lead parseLead(JSONObject response) throws JSONException, ParseException {
        Lead lead = new Lead();

        lead.setId(response.getLong("leadId"));
        lead.setFirstName(response.getString("firstName"));
        lead.setLastName(response.getString("lastName"));
        // leadStartDate carries a time of day, so it uses the date-time parser rather than the
        // plain date parser used for birthDate.
        lead.setDate(FormatUtil.parseApiDateTime(response.getString("leadStartDate")));
        lead.setIsActive(true);
        lead.setIsHot(response.getBoolean("isHotLead"));
        lead.setIsViewed(response.getBoolean("isHotLeadViewed"));
        lead.setGrossMonthlyIncome(response.optString("grossMonthlyIncome"));
        // Joins three required fields with spaces; for example year 2015, make "Make" and model
        // "Model" give "2015 Make Model".
        lead.setTitle(response.getString("year") + " " + response.getString("make") + " " + response.getString("model"));
        lead.setScrubDescription(response.optString("scrubDescription"));
        lead.setSSN(response.optString("SSN"));
        lead.setVIN(response.optString("VIN"));
        lead.setAddress1(response.optString("address1"));
        lead.setAddress2(response.optString("address2"));
        lead.setBankruptcy(response.optString("bankruptcy"));
        lead.setBirthDate(FormatUtil.parseApiDate(response.optString("birthDate")));
        lead.setCity(response.optString("city"));
        lead.setState(response.optString("state"));
        lead.setZipCode(response.optString("zipCode"));
        lead.setComments(response.optString("comments"));
        lead.setCommentsDisplay(response.optBoolean("displayComments"));
        lead.setDayPhone(response.optString("dayPhone"));
        lead.setDayPhoneExt(response.optString("dayPhoneExt"));
        lead.setDeliveryLocation(response.optString("deliveryLocation"));
        lead.setEmail(response.optString("email"));
        lead.setEmployerName(response.optString("employerName"));
        lead.setEvePhone(response.optString("evePhone"));
        lead.setEvePhoneExt(response.optString("evePhoneExt"));
        lead.setExtColor(response.optString("extColor"));
        lead.setHotLeadAlertMessage(response.optString("hotLeadAlertMessage"));
        lead.setImageURL(response.optString("imageURL"));
        lead.setIntColor(response.optString("intColor"));
        lead.setOptionsAsString(response.optString("optionsAsString"));
        lead.setPlatinumComments(response.optString("platinumComments"));
        lead.setPlatinumCommentsDisplay(response.optBoolean("displayPlatinumComments"));
        lead.setPrice(response.optString("price"));
        // Missing or non-numeric mileage becomes 0.
        lead.setMileage(response.optInt("mileage"));
        lead.setRentOrMortgage(response.optString("rentOrMortgage"));
        lead.setResMonths(response.optString("resMonths"));
        lead.setResTotalMonths(response.optString("resTotalMonths"));
        lead.setResStatus(response.optString("resStatus"));
        lead.setResYears(response.optString("resYears"));
        lead.setReturnDeniedReason(response.optString("returnDeniedReason"));
        lead.setReviewReason(response.optString("reviewReason"));
        lead.setReviewStatus(response.optString("reviewStatus"));
        lead.setWorkMonths(response.optString("workMonths"));
        lead.setWorkTotalMonths(response.optString("workTotalMonths"));
        lead.setWorkStatus(response.optString("workStatus"));
        lead.setWorkTitle(response.optString("workTitle"));
        lead.setWorkYears(response.optString("workYears"));
        lead.setWasSubmittedForReview(response.optString("wasSubmittedForReview"));
        lead.setTrim(response.optString("trim"));
        lead.setListingId(response.optString("listingId"));

        return lead;
    }

    public static ApiResponse<List<Lead>> parseLeads(String data) throws JSONException, ParseException {
        ApiResponse<List<Lead>> response = BaseApiParser.initialParse(data);

        // null when the leads key is absent, but an empty list when the array is empty, so callers
        // can tell the two apart.
        List<Lead> leads = null;
        if(response.has("leads")) {
            leads = new ArrayList<>();
            JSONArray leadsJson = response.getJsonArray("leads");

            for (int i = 0; i < leadsJson.length(); i++) {
                // One malformed lead throws and aborts the whole list.
                leads.add(parseLead(leadsJson.getJSONObject(i)));
            }
        }

        response.setData(leads);

        return response;
    }

    /**
     * Mutates and returns the dealer passed in, so it must not be null. For each product, a server
     * object, when present, supplies the hot-lead flags and count and marks the product active.
     * When it is absent, the flags become false, the count 0, and activity is decided by
     * checkDates from the dealer's stored dates for the chosen month.
     */
    public static ApiResponse<Dealer> parseLeadsCountAndAppendToDealer(int month, int year, String data, Dealer dealer) throws JSONException {
        ApiResponse<Dealer> response = BaseApiParser.initialParse(data);

        JSONObject jsonNewCarProduct = response.getJsonObject("newCar");
        dealer.setHasNewCarHotLead(jsonNewCarProduct != null ? jsonNewCarProduct.getBoolean("hasHotLead") : false);
        dealer.setHasNewCarViewedHotLead(jsonNewCarProduct != null ? jsonNewCarProduct.getBoolean("hasViewedHotLead") : false);
        dealer.setNewCarLeadCount(jsonNewCarProduct != null ? jsonNewCarProduct.getInt("leadCount") : 0);
        dealer.setNewCarActive(jsonNewCarProduct != null ? true : checkDates(month, year, dealer.getNewCarStartDate(), dealer.getNewCarEndDate()));

        JSONObject jsonUsedCarProduct = response.getJsonObject("usedCar");
        dealer.setHasUsedCarHotLead(jsonUsedCarProduct != null ? jsonUsedCarProduct.getBoolean("hasHotLead") : false);
        dealer.setHasUsedCarViewedHotLead(jsonUsedCarProduct != null ? jsonUsedCarProduct.getBoolean("hasViewedHotLead") : false);
        dealer.setUsedCarLeadCount(jsonUsedCarProduct != null ? jsonUsedCarProduct.getInt("leadCount") : 0);
        dealer.setUsedCarActive(jsonUsedCarProduct != null ? true : checkDates(month, year, dealer.getUsedCarStartDate(), dealer.getUsedCarEndDate()));

        JSONObject jsonSF = response.getJsonObject("specialFinance");
        dealer.setHasSpecialFinanceHotLead(jsonSF != null ? jsonSF.getBoolean("hasHotLead") : false);
        dealer.setHasSpecialFinanceViewedHotLead(jsonSF != null ? jsonSF.getBoolean("hasViewedHotLead") : false);
        dealer.setSpecialFinanceLeadCount(jsonSF != null ? jsonSF.getInt("leadCount") : 0);
        dealer.setSpecialFinanceActive(jsonSF != null ? true : checkDates(month, year, dealer.getSpecialFinanceStartDate(), dealer.getSpecialFinanceEndDate()));

        response.setData(dealer);

        return response;
    }

    private static boolean checkDates(int selectMonth, int selectedYear, Date startDate, Date endDate) {
        if (startDate == null) return false;
        if (endDate == null) return true;
        // The selected month runs from its first instant to the first instant of the next. E.g.
        // month 2 gives March of selectedYear.
        Calendar calendar=Calendar.getInstance();
        // clear() drops the current time of day and other fields, so selectedDate is exactly
        // midnight on the first and the next-month bound is exact.
        calendar.clear();
        calendar.set(selectedYear, selectMonth, 1);
        Date selectedDate = calendar.getTime();
        // For example, with start 15 Jan 2017, end 10 Mar 2017 and month 2 of 2017, the bounds are
        // 1 Mar and 1 Apr, so the result is true; month 3 gives 1 Apr and 1 May, the end is before
        // 1 Apr, and the result is false.
        calendar.add(Calendar.MONTH, 1);
        // The product is active when its activation overlaps any day of the selected month.
        return(startDate.before(calendar.getTime()) && (endDate == null || !endDate.before(selectedDate)));
    }

    public static ApiResponse<ArrayList<Date>> parseValidMonths(String data) throws JSONException, ParseException {
        ApiResponse<ArrayList<Date>> response = BaseApiParser.initialParse(data);

        // Always non-null: an absent or empty months array yields an empty list.
        ArrayList<Date> validMonths = new ArrayList<>();
        if(response.has("months")) {
            JSONArray validMonthsArray = response.getJsonArray("months");
            if(validMonthsArray != null) {
                for (int i = 0; i < validMonthsArray.length(); i++){
                    // Each entry is converted with toString before parsing, and an entry the UI
                    // menu format cannot read throws ParseException.
                    validMonths.add(parseMonth(validMonthsArray.get(i).toString()));
                }
            }
        }

        response.setData(validMonths);

        return response;
    }

    private static Date parseMonth(String month) throws ParseException {
        // Months use the UI menu date format, not the API date format used elsewhere in this
        // class.
        return FormatUtil.parseUiMenuDate(month);
    }
}
