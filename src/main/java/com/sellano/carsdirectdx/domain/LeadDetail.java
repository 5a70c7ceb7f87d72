package com.sellano.carsdirectdx.domain;

import android.view.View;

import java.io.Serializable;

/**
 * One row of a lead's details: the section title (only on a section's first row), the label and
 * the value, and what a tap on the row does, if anything.
 */
public class LeadDetail implements Serializable {

    private final String title;
    private final String name;
    private final String value;
    private final transient View.OnClickListener onClickListener;

    public LeadDetail(String title, String name, String value, View.OnClickListener onClickListener) {
        this.title = title;
        this.name = name;
        this.value = value;
        this.onClickListener = onClickListener;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
