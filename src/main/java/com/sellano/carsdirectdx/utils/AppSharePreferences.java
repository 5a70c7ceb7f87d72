/*
 * Stores the signed-in user's session and settings in one private SharedPreferences file, reached
 * through a lazily created singleton. Getters read with fixed defaults (null, empty string, 0,
 * false, or true for push notifications), and savers go through setValue from BasePreferences.
 * Login state comes only from whether a token is stored, and logout wipes the whole file,
 * including the push and lead-type settings. Lead-type keys are built by appending the numeric
 * type to a prefix, so each type gets its own entry.
 */
package com.sellano.carsdirectdx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sellano.carsdirectdx.DxApplication;
import com.sellano.carsdirectdx.domain.LeadType;

public class AppSharePreferences extends BasePreferences {

    private static final String PREFERENCE_NAME = "application_pref";

    private static final String USER_ID = "user_id";
    private static final String USER_GUID = "user_guid";
    private static final String USERNAME = "username";
    private static final String EMAIL = "email";
    private static final String PASSWORD = "password";
    private static final String AVATAR_URL = "avatar_url";
    private static final String DEALER_ID = "dealer_id";
    private static final String TOKEN = "token";

    private static final String LEAD_EMAILS = "lead_type_emails_";
    private static final String LEAD_HOT = "lead_type_hot_";
    private static final String LEAD_ACTIVE = "lead_type_active_";

    private static final String FCM_TOKEN = "fcm_token";
    private static final String PUSH_TOKEN = "push_token";
    private static final String PUSH_NOTIFICATION = "pn_enabled";

    /**
     * 55 * 60 * 1000 = 3,300,000 milliseconds.
     */
    private static final long CSRF_TOKEN_EXPIRY = 55*60*1000; //55 minutes

    private static AppSharePreferences instance;

    /**
     * The private constructor means instances come only from getInstance; it needs the application
     * context to be available when it first runs.
     */
    private AppSharePreferences() {
        manager = DxApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static AppSharePreferences getInstance() {
        if (instance == null) {
            instance = new AppSharePreferences();
        }
        return instance;
    }

    public void clear() {
        // commit writes synchronously, so the clear has finished by the time this returns.
        manager.edit().clear().commit();
    }

    public String getAvatarUrl() {
        return manager.getString(AVATAR_URL, null);
    }

    public String getDealerId() {
        // The empty-string default keeps callers that concatenate the id from ever printing
        // "null".
        return manager.getString(DEALER_ID, "");
    }

    public String getEmail() {
        return manager.getString(EMAIL, null);
    }

    public String getFcmToken() {
        return manager.getString(FCM_TOKEN, null);
    }

    public int getLeadTypeEmails(int type) {
        // For type 2 the key is "lead_type_emails_2"; a type that was never saved reads as 0.
        return manager.getInt(LEAD_EMAILS + type, 0);
    }

    public String getPassword() {
        return manager.getString(PASSWORD, "");
    }

    public String getToken() {
        return manager.getString(TOKEN, null);
    }

    public String getUserGuid() {
        return manager.getString(USER_GUID, null);
    }

    public String getUsername() {
        return manager.getString(USERNAME, null);
    }

    // Only the used cars lead type has a stored active flag; all other types are always active
    public boolean isLeadTypeActive(int type) {
        // For the used-cars type, a flag that was never saved reads as false.
        return type != LeadType.ID_USED_CARS || manager.getBoolean(LEAD_ACTIVE + type, false);
    }

    public boolean isLeadTypeHot(int type) {
        return manager.getBoolean(LEAD_HOT + type, false);
    }

    public boolean isLoggedIn() {
        // Any non-empty token counts as logged in; a null or empty token means logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isPushNotificationsEnabled() {
        // Defaults to true, so notifications count as enabled until turned off, and again after a
        // logout clears the file.
        return manager.getBoolean(PUSH_NOTIFICATION, true);
    }

    public void logout() {
        // Clears every key, not only credentials, so the FCM token, push setting and lead-type
        // settings are lost as well.
        clear();
    }

    public void saveAvatarUrl(String url) {
        setValue(AVATAR_URL, url);
    }

    public void saveDealerId(String dealerId) {
        setValue(DEALER_ID, dealerId);
    }

    public void saveEmail(String email) {
        setValue(EMAIL, email);
    }

    public void saveFcmToken(String token) {
        setValue(FCM_TOKEN, token);
    }

    public void saveLeadTypeActive(int type, boolean value) {
        // The flag is stored for any type, but isLeadTypeActive reads it only for the used-cars
        // type.
        setValue(LEAD_ACTIVE + type, value);
    }

    public void saveLeadTypeEmails(int type, int value) {
        setValue(LEAD_EMAILS + type, value);
    }

    public void savePassword(String password) {
        setValue(PASSWORD, password);
    }

    public void saveToken(String token) {
        setValue(TOKEN, token);
    }

    public void saveUserGuid(String userId) {
        setValue(USER_GUID, userId);
    }

    public void saveUsername(String username) {
        setValue(USERNAME, username);
    }

    public void setPushNotificationsEnabled(boolean enabled) {
        setValue(PUSH_NOTIFICATION, enabled);
    }

}
