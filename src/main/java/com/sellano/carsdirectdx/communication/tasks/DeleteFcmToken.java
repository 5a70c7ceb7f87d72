/*
 * Asks the server to remove a push token for the Android platform and, on any 2xx reply, emits a
 * generic success response without reading the body.
 */
package com.sellano.carsdirectdx.communication.tasks;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.domain.ApiResponse;

import retrofit2.Call;
import retrofit2.Response;

public class DeleteFcmToken extends BaseTask<ApiResponse> {
    public static final int ID = DeleteFcmToken.class.getName().hashCode();

    /**
     * Sent as the platform argument; SendFcmToken sends the same value.
     */
    private final int ANDROID_PLATFORM = 1;
    private String token;

    public DeleteFcmToken(String token) {
        this.token = token;
    }

    @Override
    protected void doInBackground() {
        DxService.getApi().deleteFcmToken(token, ANDROID_PLATFORM).enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        onSuccess(ApiResponse.generateSuccessResponse());
    }
}
