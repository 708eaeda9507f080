/*
 * Builds one Retrofit client on first use, with Gson parsing and RxJava2 call adapters.
 * getInstence is synchronized, so concurrent first calls still create only one client, and
 * getServiceApi returns the generated ServiceApi. The static ip string starts empty, changes only
 * through refreshIp, and is not used by the client itself.
 */
package com.mitavo.findpeople.http;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single Retrofit client for the backend; ip holds the device's public address as last refreshed.
 */
public class HttpAPI {
    public static String ip = "";
    private static HttpAPI httpAPI;
    private ServiceApi serviceApi;

    private HttpAPI() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://app.example/")
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        serviceApi = retrofit.create(ServiceApi.class);
    }

    public static synchronized HttpAPI getInstence() {
        if (httpAPI == null) {
            httpAPI = new HttpAPI();
        }
        return httpAPI;
    }

    public ServiceApi getServiceApi() {
        return serviceApi;
    }

    public static void refreshIp(String ip) {
        HttpAPI.ip = ip;
    }
}
