/*
 * Calls the API's getValidMonts endpoint and emits the body parsed by
 * DealerParser.parseValidMonths as an ArrayList of Date values; a JSON or parse failure ends the
 * stream with an error.
 */
package com.sellano.carsdirectdx.communication.tasks;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.communication.parsers.DealerParser;
import com.sellano.carsdirectdx.domain.ApiResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class GetValidMonthsTask extends BaseTask<ApiResponse<ArrayList<Date>>> {
    public static final int ID = GetValidMonthsTask.class.getName().hashCode();

    @Override
    protected void doInBackground() {
        DxService.getApi().getValidMonts().enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        ApiResponse<ArrayList<Date>> ar = null;
        // Returning right after onError keeps the subscriber from also receiving onNext and
        // onCompleted.
        try {
            ar = DealerParser.parseValidMonths(response.body());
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
