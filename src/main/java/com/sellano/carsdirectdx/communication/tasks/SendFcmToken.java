/*
 * Registers a push token by posting a map with the token and the Android platform value, and emits
 * a generic success response on any 2xx reply.
 */
package com.sellano.carsdirectdx.communication.tasks;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.domain.ApiResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class SendFcmToken extends BaseTask<ApiResponse> {
    public static final int ID = SendFcmToken.class.getName().hashCode();

    private final int ANDROID_PLATFORM = 1;
    private String token;

    public SendFcmToken(String token) {
        this.token = token;
    }

    @Override
    protected void doInBackground() {
        // Object values let one map carry the String token and the int platform.
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("platform", ANDROID_PLATFORM);
        DxService.getApi().sendFcmToken(body).enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        onSuccess(ApiResponse.generateSuccessResponse());
    }
}
