/*
 * Signs in with HTTP Basic credentials, stores the returned token plus username and password in
 * AppSharePreferences, and emits the token response. BaseTask.onError also builds this task from
 * the stored credentials to sign in again after a 401.
 */
package com.sellano.carsdirectdx.communication.tasks;

import android.util.Base64;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.communication.parsers.UserParser;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.utils.AppSharePreferences;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class LoginTask extends BaseTask<ApiResponse<String>> {
    public static final int ID = LoginTask.class.getName().hashCode();

    private String username;
    private String password;

    public LoginTask(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    protected void doInBackground() {
        // Runs before each request is sent, so whatever AppSharePreferences.logout() clears is
        // cleared even when the login then fails.
        AppSharePreferences.getInstance().logout();

        String base = username + ":" + password;
        // Example: username "a" and password "b" give "a:b", sent as "Basic YTpi"; NO_WRAP keeps
        // line breaks out of the header value, and getBytes() uses the platform default charset.
        String authHeader = "Basic " + Base64.encodeToString(base.getBytes(), Base64.NO_WRAP);
        DxService.getApi().login(authHeader).enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        ApiResponse<String> token = null;
        try {
            token = UserParser.parseLogin(response.body());
            // The token is saved first and the credentials after it, all inside the try, so a
            // JSONException from parseLogin leaves all three unsaved.
            AppSharePreferences.getInstance().saveToken(token.getData());
            AppSharePreferences.getInstance().saveUsername(username);
            AppSharePreferences.getInstance().savePassword(password);
        } catch (JSONException e) {
            onError(e);
            return;
        }

        onSuccess(token);
    }
}
