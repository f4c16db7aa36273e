// Stand-in for Twitter Kit 3.3 (com.twitter.sdk.android, discontinued, not served by any registry): the REST API client. The services
// are real Retrofit interfaces of the Twitter API 1.1; every request must be signed with the app's consumer key
// and the user's OAuth token, and the stand-in has neither (no keys are configured, login never succeeds), so the
// signing step refuses each request before it leaves the device and the callback gets failure(TwitterException).
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.twitter.sdk.android.core.services.FavoriteService;
import com.twitter.sdk.android.core.services.SearchService;
import com.twitter.sdk.android.core.services.StatusesService;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    private static final String API_URL = "https://api.twitter.com/";

    private final Retrofit retrofit;

    public TwitterApiClient() {
        this(TwitterCore.getInstance().getSessionManager().getActiveSession());
    }

    public TwitterApiClient(final TwitterSession session) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        throw new IOException(session == null
                                ? "No Twitter session: the request cannot be authorised"
                                : "No Twitter consumer key and secret: the request cannot be signed");
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(API_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    public StatusesService getStatusesService() {
        return retrofit.create(StatusesService.class);
    }

    public FavoriteService getFavoriteService() {
        return retrofit.create(FavoriteService.class);
    }

    public SearchService getSearchService() {
        return retrofit.create(SearchService.class);
    }
}
