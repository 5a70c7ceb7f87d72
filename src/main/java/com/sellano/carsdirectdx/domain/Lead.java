/*
 * Mutable, serializable record of one customer lead. It holds contact and address data, the
 * vehicle asked about, employment, residence and credit answers, and review and hot-lead status.
 * Every accessor reads or writes one field with no parsing or checks, so money, months and years
 * go in and come out as text exactly as set. All fields are Strings, Dates or primitives, so
 * default Java serialization carries every one of them.
 */
package com.sellano.carsdirectdx.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * No constructor is declared. A new Lead has null text and dates, false flags, and 0 for id,
 * mileage and year.
 */
public class Lead implements Serializable {

    /**
     * Written by both setActive and setIsActive, which are interchangeable.
     */
    private boolean isActive;
    /**
     * address1 and address2 are two separate lines kept as given. Neither is joined with the other
     * or with city, state and zipCode.
     */
    private String address1;
    private String address2;
    private String bankruptcy;
    private Date birthDate;
    private String city;
    private String comments;
    /**
     * Each display flag sits beside its text field and is set independently of whether that text
     * is null or empty.
     */
    private boolean commentsDisplay;
    private Date date;
    /**
     * dayPhone, evePhone and phoneNumber are separate fields, and none is filled from another.
     */
    private String dayPhone;
    private String dayPhoneExt;
    /**
     * Free text. Nothing here checks it against the address fields.
     */
    private String deliveryLocation;
    private String email;
    private String employerName;
    private String evePhone;
    private String evePhoneExt;
    /**
     * Exterior and interior colors are separate free-text fields.
     */
    private String extColor;
    private String firstName;
    /**
     * Kept as text, so no currency or number format is enforced. Callers must parse it before
     * doing arithmetic.
     */
    private String grossMonthlyIncome;
    /**
     * isHot and isViewed each have two setters with the same effect, for example setHot(true) and
     * setIsHot(true).
     */
    private boolean isHot;
    private boolean isViewed;
    /**
     * Stored independently of isHot, so a lead that is not hot can carry a message, and a hot lead
     * can have none.
     */
    private String hotLeadAlertMessage;
    /**
     * hotLeadStartDate, leadStartDate and date are independent. Nothing orders them or derives one
     * from another.
     */
    private Date hotLeadStartDate;
    /**
     * Primitive, so the id defaults to 0 and can never be null.
     */
    private long id;
    /**
     * Kept as a plain String. No URL parsing or validation happens on set or get.
     */
    private String imageURL;
    private String intColor;
    private String lastName;
    private Date leadStartDate;
    private String listingId;
    private String make;
    /**
     * mileage and year are the only numeric vehicle values; price stays a String.
     */
    private int mileage;
    private String model;
    /**
     * A single text field rather than a list, so any splitting into separate options is left to
     * the caller.
     */
    private String optionsAsString;
    private String phoneNumber;
    private String platinumComments;
    private boolean platinumCommentsDisplay;
    private String price;
    private String rentOrMortgage;
    private String resMonths;
    private String resStatus;
    /**
     * resTotalMonths is stored apart from resYears and resMonths, and the class never recomputes
     * it. For example, 2 years and 3 months do not yield 27 here unless the setter is given 27.
     */
    private String resTotalMonths;
    private String resYears;
    /**
     * The review fields, returnDeniedReason through reviewStatus, are plain text with no fixed set
     * of allowed values in this class.
     */
    private String returnDeniedReason    ;
    private String reviewReason          ;
    private String reviewStatus          ;
    private String SSN                   ;
    private String scrubDescription      ;
    private String state                 ;
    private String title                 ;
    private String trim                  ;
    private String VIN                   ;
    /**
     * A String rather than a boolean, so any text is kept as given.
     */
    private String wasSubmittedForReview ;
    private String workMonths            ;
    private String workStatus            ;
    private String workTitle             ;
    /**
     * workTotalMonths, like resTotalMonths, is independent of its years and months fields.
     */
    private String workTotalMonths       ;
    private String workYears             ;
    /**
     * Model year as an int. Any value, including 0 or a negative number, is accepted.
     */
    private int year;
    private String zipCode;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getBankruptcy() {
        return bankruptcy;
    }

    /**
     * Returns the stored Date itself, so changing the result changes this lead.
     */
    public Date getBirthDate() {
        return birthDate;
    }

    public String getCity() {
        return city;
    }

    public String getComments() {
        return comments;
    }

    public Date getDate() {
        return date;
    }

    public String getDayPhone() {
        return dayPhone;
    }

    public String getDayPhoneExt() {
        return dayPhoneExt;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployerName() {
        return employerName;
    }

    public String getEvePhone() {
        return evePhone;
    }

    public String getEvePhoneExt() {
        return evePhoneExt;
    }

    public String getExtColor() {
        return extColor;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGrossMonthlyIncome() {
        return grossMonthlyIncome;
    }

    public String getHotLeadAlertMessage() {
        return hotLeadAlertMessage;
    }

    public Date getHotLeadStartDate() {
        return hotLeadStartDate;
    }

    /**
     * Boxes the primitive long into a Long on each call, so the result is never null. For ids
     * outside -128 to 127, two calls may return different objects, so compare them with equals or
     * unbox them.
     */
    public Long getId() {
        return id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getIntColor() {
        return intColor;
    }

    public String getLastName() {
        return lastName;
    }

    public Date getLeadStartDate() {
        return leadStartDate;
    }

    public String getListingId() {
        return listingId;
    }

    public String getMake() {
        return make;
    }

    public int getMileage() {
        return mileage;
    }

    public String getModel() {
        return model;
    }

    public String getOptionsAsString() {
        return optionsAsString;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPlatinumComments() {
        return platinumComments;
    }

    public String getPrice() {
        return price;
    }

    public String getRentOrMortgage() {
        return rentOrMortgage;
    }

    public String getResMonths() {
        return resMonths;
    }

    public String getResStatus() {
        return resStatus;
    }

    public String getResTotalMonths() {
        return resTotalMonths;
    }

    public String getResYears() {
        return resYears;
    }

    public String getReturnDeniedReason() {
        return returnDeniedReason;
    }

    public String getReviewReason() {
        return reviewReason;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public String getSSN() {
        return SSN;
    }

    public String getScrubDescription() {
        return scrubDescription;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getTrim() {
        return trim;
    }

    public String getVIN() {
        return VIN;
    }

    public String getWasSubmittedForReview() {
        return wasSubmittedForReview;
    }

    public String getWorkMonths() {
        return workMonths;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public String getWorkTotalMonths() {
        return workTotalMonths;
    }

    public String getWorkYears() {
        return workYears;
    }

    public int getYear() {
        return year;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isCommentsDisplay() {
        return commentsDisplay;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isPlatinumCommentsDisplay() {
        return platinumCommentsDisplay;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setBankruptcy(String bankruptcy) {
        this.bankruptcy = bankruptcy;
    }

    /**
     * Accepts null. The reference is kept, not copied.
     */
    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCommentsDisplay(boolean commentsDisplay) {
        this.commentsDisplay = commentsDisplay;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDayPhone(String dayPhone) {
        this.dayPhone = dayPhone;
    }

    public void setDayPhoneExt(String dayPhoneExt) {
        this.dayPhoneExt = dayPhoneExt;
    }

    public void setDeliveryLocation(String deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public void setEvePhone(String evePhone) {
        this.evePhone = evePhone;
    }

    public void setEvePhoneExt(String evePhoneExt) {
        this.evePhoneExt = evePhoneExt;
    }

    public void setExtColor(String extColor) {
        this.extColor = extColor;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGrossMonthlyIncome(String grossMonthlyIncome) {
        this.grossMonthlyIncome = grossMonthlyIncome;
    }

    /**
     * setHot and setIsHot both write isHot, so whichever runs last wins.
     */
    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setHotLeadAlertMessage(String hotLeadAlertMessage) {
        this.hotLeadAlertMessage = hotLeadAlertMessage;
    }

    public void setHotLeadStartDate(Date hotLeadStartDate) {
        this.hotLeadStartDate = hotLeadStartDate;
    }

    /**
     * Takes a primitive long while getId returns a Long. Passing a null Long here fails on
     * unboxing.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setIntColor(String intColor) {
        this.intColor = intColor;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setIsViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLeadStartDate(Date leadStartDate) {
        this.leadStartDate = leadStartDate;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setMake(String make) {
        this.make = make;
    }

    /**
     * Any int is kept, including 0, which is also the value an unset lead reports.
     */
    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOptionsAsString(String optionsAsString) {
        this.optionsAsString = optionsAsString;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlatinumComments(String platinumComments) {
        this.platinumComments = platinumComments;
    }

    public void setPlatinumCommentsDisplay(boolean platinumCommentsDisplay) {
        this.platinumCommentsDisplay = platinumCommentsDisplay;
    }

    /**
     * Price as text keeps whatever formatting the source used, and no rounding happens here.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setRentOrMortgage(String rentOrMortgage) {
        this.rentOrMortgage = rentOrMortgage;
    }

    public void setResMonths(String resMonths) {
        this.resMonths = resMonths;
    }

    public void setResStatus(String resStatus) {
        this.resStatus = resStatus;
    }

    public void setResTotalMonths(String resTotalMonths) {
        this.resTotalMonths = resTotalMonths;
    }

    public void setResYears(String resYears) {
        this.resYears = resYears;
    }

    public void setReturnDeniedReason(String returnDeniedReason) {
        this.returnDeniedReason = returnDeniedReason;
    }

    public void setReviewReason(String reviewReason) {
        this.reviewReason = reviewReason;
    }

    /**
     * Overwrites the status without touching reviewReason or returnDeniedReason. Keeping them
     * consistent is the caller's job.
     */
    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setSSN(String SSN) {
        this.SSN = SSN;
    }

    public void setScrubDescription(String scrubDescription) {
        this.scrubDescription = scrubDescription;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrim(String trim) {
        this.trim = trim;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    /**
     * setViewed and setIsViewed both write isViewed, and either may be used.
     */
    public void setViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }

    public void setWasSubmittedForReview(String wasSubmittedForReview) {
        this.wasSubmittedForReview = wasSubmittedForReview;
    }

    public void setWorkMonths(String workMonths) {
        this.workMonths = workMonths;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public void setWorkTotalMonths(String workTotalMonths) {
        this.workTotalMonths = workTotalMonths;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    /**
     * Stored as given. 0 means either unset or an explicit 0, because the field has no separate
     * unset marker.
     */
    public void setYear(int year) {
        this.year = year;
    }

    /**
     * The zip code stays text, so leading zeros are kept.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
