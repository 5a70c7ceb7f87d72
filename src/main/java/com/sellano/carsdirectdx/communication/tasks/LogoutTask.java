/*
 * Calls the server logout and, only on a 2xx reply, runs AppSharePreferences.logout(); subscribers
 * then receive null followed by completion.
 */
package com.sellano.carsdirectdx.communication.tasks;

import com.sellano.carsdirectdx.communication.DxService;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.utils.AppSharePreferences;

import retrofit2.Call;
import retrofit2.Response;

public class LogoutTask extends BaseTask<ApiResponse> {
    public static final int ID = LogoutTask.class.getName().hashCode();

    @Override
    protected void doInBackground() {
        DxService.getApi().logout().enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<String> call, Response<String> response) {
        AppSharePreferences.getInstance().logout();
        onSuccess(null);
    }
}
