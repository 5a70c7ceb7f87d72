/*
 * Builds the Retrofit client behind DxApi and hands it out through getApi. Each request passes
 * first through an interceptor that adds the stored auth token, then through a logger. Connections
 * time out after 10 seconds and reads after 30.
 */
package com.sellano.carsdirectdx.communication;

import com.sellano.carsdirectdx.DxApplication;
import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.utils.AppSharePreferences;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Provide realisation for pcuk api
 */
public class DxService {
    private static DxApi pcukApi;
    private static DxService instance;
    /**
     * Read from string resources when the instance is built, so the application context must
     * already exist by then.
     */
    private final String ENDPOINT_URL = DxApplication.getContext().getString(R.string.server_url);
    private String token;

    public DxService() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Headers and bodies carry the auth token, so only request/response lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.readTimeout(30, TimeUnit.SECONDS);
        okHttpClient.connectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is reread on every request, so a login or logout changes later headers
                // without rebuilding the client.
                token = AppSharePreferences.getInstance().getToken();

                Request original = chain.request();
                Request.Builder request = original.newBuilder().method(original.method(), original.body());
                // A null or empty token sends the request without an Authorization header.
                if (token != null && !token.isEmpty()) {
                    // header() replaces any Authorization value the call itself already set.
                    request.header("Authorization", token);
                }
                return chain.proceed(request.build());
            }
        });
        // Added after the token interceptor, so the logged request already carries the added
        // header.
        okHttpClient.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ENDPOINT_URL)
                .client(okHttpClient.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        pcukApi = retrofit.create(DxApi.class);
    }

    public static DxApi getApi() {
        // The first call builds the client, and the constructor stores the DxApi in the static
        // field; later calls return that same object.
        if (instance == null) {
            instance = new DxService();
        }
        return pcukApi;
    }
}
