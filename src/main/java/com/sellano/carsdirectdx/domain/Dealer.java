/*
 * Plain mutable holder for one dealer. It keeps contact and address details, a manager's name and
 * email, and three parallel program groups for new cars, used cars and special finance. Each group
 * has the same values: an active flag, start and end dates, a lead count, and flags for hot leads
 * and for viewed hot leads. Every accessor reads or writes one field directly, with no checks or
 * derived values.
 */
package com.sellano.carsdirectdx.domain;

import java.util.Date;

/**
 * No constructor is declared, so a new instance starts with null strings and dates, false flags
 * and zero counts until the setters fill it.
 */
public class Dealer {

    private String address;
    private String city;
    private String email;
    /**
     * Hot-lead flags come in pairs for each program: one for having hot leads and one for having
     * viewed hot leads. Nothing ties one flag of a pair to the other.
     */
    private boolean hasNewCarHotLead;
    private boolean hasNewCarViewedHotLead;
    private boolean hasSpecialFinanceHotLead;
    private boolean hasSpecialFinanceViewedHotLead;
    private boolean hasUsedCarHotLead;
    private boolean hasUsedCarViewedHotLead;
    /**
     * Held as a String, so any text, including null, is accepted as an id here.
     */
    private String id;
    private String managerEmail;
    private String managerFirstName;
    private String managerLastName;
    private String name;
    /**
     * Active flags are independent of the matching start and end dates. The class never compares a
     * date with the current time.
     */
    private boolean newCarActive;
    /**
     * Dates are stored by reference. Changing a Date after passing it in, or after reading it
     * back, changes this dealer's value too.
     */
    private Date newCarEndDate;
    /**
     * Counts are plain ints with no range rule, and negative values are kept as given.
     */
    private int newCarLeadCount;
    private Date newCarStartDate;
    private boolean specialFinanceActive;
    private Date specialFinanceEndDate;
    private int specialFinanceLeadCount;
    private Date specialFinanceStartDate;
    private String state;
    private boolean usedCarActive;
    private Date usedCarEndDate;
    private int usedCarLeadCount;
    private Date usedCarStartDate;
    private String zipcode;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getManagerEmail() {
        return managerEmail;
    }

    public String getManagerFirstName() {
        return managerFirstName;
    }

    public String getManagerLastName() {
        return managerLastName;
    }

    public String getName() {
        return name;
    }

    public Date getNewCarEndDate() {
        return newCarEndDate;
    }

    public int getNewCarLeadCount() {
        return newCarLeadCount;
    }

    public Date getNewCarStartDate() {
        return newCarStartDate;
    }

    public Date getSpecialFinanceEndDate() {
        return specialFinanceEndDate;
    }

    public int getSpecialFinanceLeadCount() {
        return specialFinanceLeadCount;
    }

    public Date getSpecialFinanceStartDate() {
        return specialFinanceStartDate;
    }

    public String getState() {
        return state;
    }

    public Date getUsedCarEndDate() {
        return usedCarEndDate;
    }

    public int getUsedCarLeadCount() {
        return usedCarLeadCount;
    }

    public Date getUsedCarStartDate() {
        return usedCarStartDate;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * The has-prefixed readers form one naming style, and the isHas readers below return the very
     * same fields.
     */
    public boolean hasNewCarHotLead() {
        return hasNewCarHotLead;
    }

    public boolean hasNewCarViewedHotLead() {
        return hasNewCarViewedHotLead;
    }

    public boolean hasSpecialFinanceHotLead() {
        return hasSpecialFinanceHotLead;
    }

    public boolean hasSpecialFinanceViewedHotLead() {
        return hasSpecialFinanceViewedHotLead;
    }

    public boolean hasUsedCarHotLead() {
        return hasUsedCarHotLead;
    }

    public boolean hasUsedCarViewedHotLead() {
        return hasUsedCarViewedHotLead;
    }

    /**
     * Duplicate of hasNewCarHotLead that reads the same field. Only the three non-viewed hot-lead
     * flags have such is-prefixed twins.
     */
    public boolean isHasNewCarHotLead() {
        return hasNewCarHotLead;
    }

    public boolean isHasSpecialFinanceHotLead() {
        return hasSpecialFinanceHotLead;
    }

    public boolean isHasUsedCarHotLead() {
        return hasUsedCarHotLead;
    }

    /**
     * Reads only the stored flag and does not consider newCarStartDate or newCarEndDate.
     */
    public boolean isNewCarActive() {
        return newCarActive;
    }

    public boolean isSpecialFinanceActive() {
        return specialFinanceActive;
    }

    public boolean isUsedCarActive() {
        return usedCarActive;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Each hot-lead setter is the single writer for its field, and it serves both the has and the
     * isHas readers.
     */
    public void setHasNewCarHotLead(boolean hasNewCarHotLead) {
        this.hasNewCarHotLead = hasNewCarHotLead;
    }

    public void setHasNewCarViewedHotLead(boolean hasNewCarViewedHotLead) {
        this.hasNewCarViewedHotLead = hasNewCarViewedHotLead;
    }

    public void setHasSpecialFinanceHotLead(boolean hasSpecialFinanceHotLead) {
        this.hasSpecialFinanceHotLead = hasSpecialFinanceHotLead;
    }

    public void setHasSpecialFinanceViewedHotLead(boolean hasSpecialFinanceViewedHotLead) {
        this.hasSpecialFinanceViewedHotLead = hasSpecialFinanceViewedHotLead;
    }

    public void setHasUsedCarHotLead(boolean hasUsedCarHotLead) {
        this.hasUsedCarHotLead = hasUsedCarHotLead;
    }

    public void setHasUsedCarViewedHotLead(boolean hasUsedCarViewedHotLead) {
        this.hasUsedCarViewedHotLead = hasUsedCarViewedHotLead;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManagerEmail(String managerEmail) {
        this.managerEmail = managerEmail;
    }

    public void setManagerFirstName(String managerFirstName) {
        this.managerFirstName = managerFirstName;
    }

    public void setManagerLastName(String managerLastName) {
        this.managerLastName = managerLastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewCarActive(boolean newCarActive) {
        this.newCarActive = newCarActive;
    }

    /**
     * Accepts null and keeps the caller's Date object, so later edits to that object show through
     * getNewCarEndDate.
     */
    public void setNewCarEndDate(Date newCarEndDate) {
        this.newCarEndDate = newCarEndDate;
    }

    /**
     * Any int is stored unchanged, including zero and negative values.
     */
    public void setNewCarLeadCount(int newCarLeadCount) {
        this.newCarLeadCount = newCarLeadCount;
    }

    public void setNewCarStartDate(Date newCarStartDate) {
        this.newCarStartDate = newCarStartDate;
    }

    public void setSpecialFinanceActive(boolean specialFinanceActive) {
        this.specialFinanceActive = specialFinanceActive;
    }

    public void setSpecialFinanceEndDate(Date specialFinanceEndDate) {
        this.specialFinanceEndDate = specialFinanceEndDate;
    }

    public void setSpecialFinanceLeadCount(int specialFinanceLeadCount) {
        this.specialFinanceLeadCount = specialFinanceLeadCount;
    }

    public void setSpecialFinanceStartDate(Date specialFinanceStartDate) {
        this.specialFinanceStartDate = specialFinanceStartDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUsedCarActive(boolean usedCarActive) {
        this.usedCarActive = usedCarActive;
    }

    public void setUsedCarEndDate(Date usedCarEndDate) {
        this.usedCarEndDate = usedCarEndDate;
    }

    /**
     * Like the other two count setters, it only replaces the value. Adding to a count needs a get
     * followed by a set.
     */
    public void setUsedCarLeadCount(int usedCarLeadCount) {
        this.usedCarLeadCount = usedCarLeadCount;
    }

    public void setUsedCarStartDate(Date usedCarStartDate) {
        this.usedCarStartDate = usedCarStartDate;
    }

    /**
     * Stored as text, so leading zeros survive and no format is checked.
     */
    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
