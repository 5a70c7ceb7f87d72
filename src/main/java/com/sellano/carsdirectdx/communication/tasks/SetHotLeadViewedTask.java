/*
 * Calls setHotLeadViewed for one lead id, parses the reply with BaseApiParser.initialParse and
 * emits the ApiResponse; a JSONException is sent to onError.
 */
package com.sellano.carsdirectdx.communication.tasks;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.communication.parsers.BaseApiParser;
import com.sellano.carsdirectdx.domain.ApiResponse;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class SetHotLeadViewedTask extends BaseTask<ApiResponse> {
    public static final int ID = SetHotLeadViewedTask.class.getName().hashCode();

    private Long leadId;

    public SetHotLeadViewedTask(Long leadId) {
        this.leadId = leadId;
    }

    @Override
    protected void doInBackground() {
        DxService.getApi().setHotLeadViewed(leadId).enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        ApiResponse ar = null;
        try {
            // Only a JSON failure is caught; the early return prevents onSuccess after onError.
            ar = BaseApiParser.initialParse(response.body());
        } catch (JSONException e) {
            onError(e);
            return;
        }

        onSuccess(ar);
    }
}
