/*
 * Declares the REST calls the app makes, relative to the base URL set in DxService, and Retrofit
 * builds their implementation from these annotations. Every call returns the raw response body as
 * a String, which the parsers then turn into ApiResponse objects.
 */
package com.sellano.carsdirectdx.communication;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Provide web api
 */

public interface DxApi {

    @POST("v1/users/login")
    Call<String> login(@Header("Authorization") String token);

    @POST("v1/users/logout")
    Call<String> logout();

    @GET("v1/getExtranetDealer")
    Call<String> getExtranetDealer();

    @GET("v1/getValidMonths")
    Call<String> getValidMonts();

    @GET("v1/getExtranetLeads")
    Call<String> getExtranetLeads(@Query("month") String month, @Query("product") String product);

    @GET("v1/getExtranetLeadDetails")
    Call<String> getExtranetLeadDetails(@Query("leadId") Long leadId);

    @GET("v1/getExtranetLeadCounts")
    Call<String> getExtranetLeadCounts(@Query("month") String month, @Query("year") int year);

    @PATCH("v1/setHotLeadViewed")
    Call<String> setHotLeadViewed(@Query("leadId") Long id);

    @GET("v1/contactUs")
    Call<String> sendMessage(@Query("email") String email, @Query("message") String message, @Query("name") String name, @Query("phone") String phone);

    /**
     * The map is not a String, so the Gson converter writes it as the JSON request body.
     */
    @POST("v1/devices")
    Call<String> sendFcmToken(@Body HashMap<String, Object> params);

    /**
     * Retrofit fills path segments by name, so the URL holds platform before token whatever the
     * parameter order.
     */
    @DELETE("v1/devices/{platform}/{token}")
    Call<String> deleteFcmToken(@Path("token") String token, @Path("platform") int platform);
}
