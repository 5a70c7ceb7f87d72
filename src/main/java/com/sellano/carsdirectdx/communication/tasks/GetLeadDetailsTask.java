/*
 * Loads the details of one lead by id, parses them with DealerParser.parseLead and emits the Lead;
 * a non-2xx reply, a JSONException or a ParseException ends the stream with an error.
 */
package com.sellano.carsdirectdx.communication.tasks;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.communication.parsers.DealerParser;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.domain.Lead;

import java.text.ParseException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class GetLeadDetailsTask extends BaseTask<ApiResponse<Lead>> {
    public static final int ID = GetLeadDetailsTask.class.getName().hashCode();

    /**
     * Kept as given and sent unchanged on every doInBackground, including the rerun after a
     * re-login.
     */
    private Long leadId;

    public GetLeadDetailsTask(Long leadId) {
        this.leadId = leadId;
    }

    @Override
    protected void doInBackground() {
        DxService.getApi().getExtranetLeadDetails(leadId).enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        ApiResponse<Lead> ar = null;
        // The early returns keep onSuccess from running after onError, so the subscriber gets one
        // error or one value.
        try {
            ar = DealerParser.parseLead(response.body());
        } catch (JSONException e) {
            onError(e);
            return;
        } catch (ParseException e) {
            onError(e);
            return;
        }

        onSuccess(ar);
    }
}
