/*
 * Wraps one JSON reply. The constructor keeps the raw text and parses it. parseCommonFields then
 * copies the shared status fields into plain fields, and setData attaches the typed result the
 * caller builds from the reply. The key-based readers pass through to org.json's opt methods, so a
 * missing key gives a default rather than an exception.
 */
package com.sellano.carsdirectdx.domain;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse<T> {
    private boolean isSuccess;
    private int executionTimeMillis;
    private boolean isCacheable;
    private int cacheExpirationMillis;
    private String errorMessage;
    /**
     * Keeps entries in insertion order. Only parseCommonFields fills it, and callers get this same
     * live map back.
     */
    private final Map<String,String> errors = new LinkedHashMap<String,String>();
    private JSONObject jsonObject;
    private final String rawResponse;

    private T data;

    private ApiResponse() {
        this.rawResponse = null;
    }

    /**
     * Only parses the text. isSuccess and the other common fields keep their defaults until
     * parseCommonFields runs.
     */
    public ApiResponse(String response) {
        this.rawResponse = response;
        try {
            this.jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            this.isSuccess = false;
            this.errorMessage = "Error parsing JSON response.";
        }
    }

    public static ApiResponse generateSuccessResponse() {
        ApiResponse response = new ApiResponse();
        response.isSuccess = true;
        return response;
    }

    public boolean getBoolean(String key) {
        return jsonObject.optBoolean(key);
    }

    public int getCacheExpirationMillis() {
        return cacheExpirationMillis;
    }

    public T getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Map<String,String> getErrors() {
        return errors;
    }

    public int getExecutionTimeMillis() {
        return executionTimeMillis;
    }

    /**
     * Gives 0 both for a missing key and for a stored 0, so check has first to tell them apart.
     */
    public int getInt(String key) {
        return jsonObject.optInt(key);
    }

    public JSONArray getJsonArray(String key) {
        return jsonObject.optJSONArray(key);
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public JSONObject getJsonObject(String key) {
        return jsonObject.optJSONObject(key);
    }

    public long getLong(String key) {
        return jsonObject.optLong(key);
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public String getString(String key) {
        return jsonObject.optString(key);
    }

    public boolean has(String key) {
        return jsonObject.has(key);
    }

    public boolean isCacheable() {
        return isCacheable;
    }

    public boolean isNull(String key) {
        return jsonObject.isNull(key);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void parseCommonFields() {
        try {
            isSuccess = jsonObject.optBoolean("success");
            isCacheable = jsonObject.optBoolean("cacheable");
            executionTimeMillis = jsonObject.optInt("executionTimeMillis");
            cacheExpirationMillis = jsonObject.optInt("cacheExpirationMillis");
            errorMessage = jsonObject.optString("errorMessage");
            // isNull is true when the key is absent or holds JSON null, and both cases skip the
            // loop. getJSONObject throws if errors holds anything else, such as a string. The
            // catch then forces isSuccess to false, while the cacheable and timing values read
            // earlier stay.
            if(!jsonObject.isNull("errors")) {
                JSONObject errorsJson = jsonObject.getJSONObject("errors");
                Iterator<String> keys = errorsJson.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    // Adds to the existing map, so a repeated call overwrites matching keys rather
                    // than starting empty. Non-string values are stored as their text, so 5
                    // becomes "5".
                    errors.put(key, errorsJson.optString(key));
                }
            }
        } catch (JSONException e) {
            isSuccess = false;
            this.errorMessage = "Error parsing JSON response.";
        }
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
