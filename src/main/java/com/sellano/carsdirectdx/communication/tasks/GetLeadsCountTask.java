/*
 * Fetches lead counts for one month and year and merges them into a caller-supplied Dealer,
 * emitting the parser's ApiResponse. The request sends the month converted by Constants.getMonth,
 * while the parser receives the raw int month together with the year.
 */
package com.sellano.carsdirectdx.communication.tasks;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.communication.parsers.DealerParser;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.domain.Dealer;
import com.sellano.carsdirectdx.utils.Constants;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class GetLeadsCountTask extends BaseTask<ApiResponse<Dealer>> {
    public static final int ID = GetLeadsCountTask.class.getName().hashCode();

    /**
     * Passed to parseLeadsCountAndAppendToDealer as the object that receives the counts.
     */
    private Dealer dealer;
    private int month;
    private int year;

    public GetLeadsCountTask(Dealer dealer, int month, int year) {
        this.dealer = dealer;
        this.month = month;
        this.year = year;
    }

    @Override
    protected void doInBackground() {
        DxService.getApi().getExtranetLeadCounts(Constants.getMonth(month), year).enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        ApiResponse<Dealer> ar = null;
        // Only JSONException is caught here, unlike the other DealerParser tasks, which also catch
        // ParseException.
        try {
            ar = DealerParser.parseLeadsCountAndAppendToDealer(month, year, response.body(), dealer);
        } catch (JSONException e) {
            onError(e);
            return;
        }

        onSuccess(ar);
    }
}
