/*
 * Builds and caches the app's Retrofit API client, and rebuilds it whenever
 * CryptoServerUtils.getServerUrl returns a different address. Each client's OkHttp chain runs
 * SessionInterceptor before the logging interceptor, so every logged request is the one that
 * already carries the session header.
 */
package com.chen.apilibrary.http;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import app.diagnostics.CryptoServerUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import session.SessionStore;

public class HttpServiceManager {
    private static String baseUrl;
    private static RetrofitInterface retrofitInterface;

    /** The API at the server the user chose in the server list (rebuilt when that choice changes). */
    public static synchronized RetrofitInterface getRetrofit() {
        String url = CryptoServerUtils.getServerUrl();
        if (url != null && !url.endsWith("/")) {
            url = url + "/";
        }
        // TextUtils.equals treats two nulls as equal. Because the method is synchronized,
        // concurrent callers share one instance per address.
        if (retrofitInterface == null || !TextUtils.equals(url, baseUrl)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            // BASIC logs only the request and response lines, not headers or bodies.
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new SessionInterceptor())
                    .addInterceptor(logging)
                    .build();
            retrofitInterface = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitInterface.class);
            // Recorded only after the build succeeds, so a build that throws leaves the old client
            // and address in place.
            baseUrl = url;
        }
        return retrofitInterface;
    }

    /** Sends the saved session key with every call. */
    static final class SessionInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String sessionKey = SessionStore.getSessionKey();
            // A null or empty key sends the request unchanged. header() replaces any existing
            // Authorization value instead of adding a second one.
            if (!TextUtils.isEmpty(sessionKey)) {
                request = request.newBuilder().header("Authorization", sessionKey).build();
            }
            return chain.proceed(request);
        }
    }
}
