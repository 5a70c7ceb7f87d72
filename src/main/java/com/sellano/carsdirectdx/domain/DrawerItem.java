/*
 * Holds one list entry: an id, enabled and disabled image references, a text reference, a divider
 * flag, a state and an active flag. It orders entries so that active ones come first.
 */
package com.sellano.carsdirectdx.domain;

import java.io.Serializable;

public class DrawerItem implements Serializable, Comparable<DrawerItem> {

    public static final int ID_HOME = 1;
    /**
     * Same values as LeadType's constants of the same names, so these ids match LeadType ids
     * directly.
     */
    public static final int ID_NEW_CARS = 2000;
    public static final int ID_USED_CARS = 3000;
    public static final int ID_SPECIAL_FINANCE = 4000;
    public static final int ID_NOTIFICATIONS = 5;
    public static final int ID_CONTACT_US = 6;
    public static final int ID_LOGOUT = 7;

    /**
     * state is fixed once the item is built. Only active can change later, through setActive.
     */
    public static final int STATE_DISABLED = 1;
    public static final int STATE_NORMAL = 0;

    private int id;
    private int imageEnabled;
    private int imageDisabled;
    private int textResource;
    private boolean showLine = false;
    private int state;
    private boolean active = false;

    public DrawerItem(int id, int imageEnabled, int imageDisabled, int textResource) {
        this(id, imageEnabled, imageDisabled, textResource, false, STATE_NORMAL);
    }

    public DrawerItem(int id, int imageEnabled, int imageDisabled, int textResource, boolean showLine, int state) {
        this(id, imageEnabled, imageDisabled, textResource, showLine, state, false);
    }

    public DrawerItem(int id, int imageEnabled, int imageDisabled, int textResource, boolean showLine, int state, boolean active) {
        this.id = id;
        this.imageEnabled = imageEnabled;
        this.imageDisabled = imageDisabled;
        this.textResource = textResource;
        this.showLine = showLine;
        this.state = state;
        this.active = active;
    }

    /**
     * For text-only entries: both image references become 0, and showLine and active are false.
     */
    public DrawerItem(int id, int textResource, int state) {
        this(id, 0, 0, textResource, false, state);
    }

    public int getId() {
        return id;
    }

    public int getImageDisabled() {
        return imageDisabled;
    }

    public int getImageEnabled() {
        return imageEnabled;
    }

    public int getState() {
        return state;
    }

    public int getTextResource() {
        return textResource;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int compareTo(DrawerItem drawerItem) {
        // Boolean ordering puts false before true, and comparing the other item's flag against
        // this one reverses that. An active item against an inactive one gives
        // FALSE.compareTo(TRUE), a negative number, so the active item sorts first. Equal flags
        // give 0.
        return Boolean.valueOf(drawerItem.isActive()).compareTo(this.isActive());
    }
}
