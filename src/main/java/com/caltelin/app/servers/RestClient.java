package com.caltelin.app.servers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app over ApiConstant.BASE_URL, or over the URL that the
 * system property "api.base.url" gives, with ApiConstant's timeouts. Callbacks run on the main
 * thread, as on a phone.
 */
public class RestClient {

    private static RestClient instance;
    private final ApiService apiService;

    private RestClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(ApiConstant.CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApiConstant.READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
        final Handler mainThread = new Handler(Looper.getMainLooper());
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", ApiConstant.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(ApiService.class);
    }

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
