/*
 * Holds one lead category: an id, a name, active and hot flags, a viewed-hot-leads flag and a lead
 * count. It orders categories so that active ones come first.
 */
package com.sellano.carsdirectdx.domain;

import java.io.Serializable;

public class LeadType implements Serializable, Comparable<LeadType> {

    public static final int ID_NEW_CARS = 2000;
    public static final int ID_USED_CARS = 3000;
    public static final int ID_SPECIAL_FINANCE = 4000;

    private int id;
    private String name;
    private boolean isActive;
    private boolean isHot = true;
    /**
     * hasHotLeadsViewed and id have no setters, so they keep their constructor values.
     */
    private boolean hasHotLeadsViewed;
    private int leads;

    public LeadType(int id, String name, boolean isActive, boolean isHot, boolean hasHotLeadsViewed, int leads) {
        this.id = id;
        this.name = name;
        this.isActive = isActive;
        this.isHot = isHot;
        this.hasHotLeadsViewed = hasHotLeadsViewed;
        this.leads = leads;
    }

    public int getId() {
        return id;
    }

    public int getLeads() {
        return leads;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isHasHotLeadsViewed() {
        return hasHotLeadsViewed;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setLeads(int leads) {
        this.leads = leads;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(LeadType leadType) {
        // Reversed Boolean order: an active category compared with an inactive one gives a
        // negative result, so it sorts earlier. Equal flags give 0, and no other field takes part
        // in the ordering.
        return Boolean.valueOf(leadType.isActive()).compareTo(this.isActive);
    }
}
