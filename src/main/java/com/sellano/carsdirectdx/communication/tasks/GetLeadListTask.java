/*
 * Loads the lead list for a month string and a product string, parses it with
 * DealerParser.parseLeads and emits the list wrapped in an ApiResponse, or ends with an error on a
 * failed request or parse.
 */
package com.sellano.carsdirectdx.communication.tasks;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.communication.parsers.DealerParser;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.domain.Lead;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class GetLeadListTask extends BaseTask<ApiResponse<List<Lead>>> {
    public static final int ID = GetLeadListTask.class.getName().hashCode();

    /**
     * Both filters are forwarded as given to getExtranetLeads and kept, so a rerun after re-login
     * sends the same query.
     */
    private String month;
    private String product;

    public GetLeadListTask(String month, String product) {
        this.month = month;
        this.product = product;
    }

    @Override
    protected void doInBackground() {
        DxService.getApi().getExtranetLeads(month, product).enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        ApiResponse<List<Lead>> ar = null;
        // Either parse exception ends the stream via onError; the return skips onSuccess.
        try {
            ar = DealerParser.parseLeads(response.body());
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
