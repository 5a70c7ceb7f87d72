package com.sellano.carsdirectdx.utils;

import android.content.SharedPreferences;

/**
 * Writes single values to the SharedPreferences that a subclass opens into manager.
 */
public class BasePreferences {

    protected SharedPreferences manager;

    protected void setValue(String key, String value) {
        manager.edit().putString(key, value).commit();
    }

    protected void setValue(String key, boolean value) {
        manager.edit().putBoolean(key, value).commit();
    }

    protected void setValue(String key, int value) {
        manager.edit().putInt(key, value).commit();
    }
}
