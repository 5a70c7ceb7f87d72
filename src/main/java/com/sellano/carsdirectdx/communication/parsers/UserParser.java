/*
 * Turns login and logout bodies into ApiResponse results. Login skips initialParse: it parses the
 * body directly, always reports success, and carries the token, or null when the body has none.
 * Logout uses the common parse.
 */
package com.sellano.carsdirectdx.communication.parsers;

import com.sellano.carsdirectdx.domain.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends BaseApiParser {

    public static ApiResponse<String> parseLogin(String data) throws JSONException {
        ApiResponse<String> response = ApiResponse.generateSuccessResponse();

        JSONObject jsonObj = new JSONObject(data);

        response.setData(jsonObj.has("token") ? jsonObj.getString("token") : null);

        return response;
    }

    public static ApiResponse<Boolean> parseLogout(String data) throws JSONException {
        return BaseApiParser.initialParse(data);
    }
}
