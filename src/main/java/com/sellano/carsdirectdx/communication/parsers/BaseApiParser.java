package com.sellano.carsdirectdx.communication.parsers;

import com.sellano.carsdirectdx.communication.exceptions.ApiException;
import com.sellano.carsdirectdx.domain.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provide basic parsing logic
 */
public class BaseApiParser {

    // Parse error to ApiException
    public static ApiException errorParser(String data) {
        // Returns null when the body is not JSON or lacks message or status, so callers must
        // handle null.
        ApiException exception = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            exception = new ApiException(jsonObject.getString("message"), jsonObject.getInt("status"));
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
        return exception;
    }

    // Initial parse to ApiResponse
    public static ApiResponse initialParse(String data) throws JSONException {
        ApiResponse response = new ApiResponse(data);
        // The constructor keeps a body that is not JSON without a JSON object to parse.
        if (response.getJsonObject() == null) throw new JSONException(response.getErrorMessage());
        response.parseCommonFields();
        return response;
    }
}
