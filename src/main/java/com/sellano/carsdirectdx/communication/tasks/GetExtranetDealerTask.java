/*
 * Fetches the dealer record, parses the body with DealerParser.parseDealer and emits the result; a
 * JSONException or ParseException is routed to onError instead.
 */
package com.sellano.carsdirectdx.communication.tasks;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.communication.parsers.DealerParser;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.domain.Dealer;

import java.text.ParseException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class GetExtranetDealerTask extends BaseTask<ApiResponse<Dealer>> {
    public static final int ID = GetExtranetDealerTask.class.getName().hashCode();

    @Override
    protected void doInBackground() {
        DxService.getApi().getExtranetDealer().enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        ApiResponse<Dealer> ar = null;
        // Parse errors are not 401 ApiExceptions, so onError passes them straight to the
        // subscriber without re-login; each return stops onSuccess from also firing.
        try {
            ar = DealerParser.parseDealer(response.body());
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
