/*
 * Sends a contact message built from email, text, name and phone, runs the reply body through
 * BaseApiParser.initialParse and emits the ApiResponse; a JSONException ends the stream with an
 * error.
 */
package com.sellano.carsdirectdx.communication.tasks;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.communication.parsers.BaseApiParser;
import com.sellano.carsdirectdx.domain.ApiResponse;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class SendMessageTask extends BaseTask<ApiResponse> {
    public static final int ID = SendMessageTask.class.getName().hashCode();

    private String email;
    private String message;
    private String name;
    private String phone;

    /**
     * All four are Strings passed to sendMessage by position, so swapping two arguments at a call
     * site still compiles.
     */
    public SendMessageTask(String email, String message, String name, String phone) {
        this.email = email;
        this.message = message;
        this.name = name;
        this.phone = phone;
    }

    @Override
    protected void doInBackground() {
        DxService.getApi().sendMessage(email,
                message,
                name,
                phone).enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        ApiResponse ar = null;
        try {
            // The body is parsed even on a 2xx reply, so a malformed success body still surfaces
            // as an error.
            ar = BaseApiParser.initialParse(response.body());
        } catch (JSONException e) {
            onError(e);
            return;
        }

        onSuccess(ar);
    }
}
