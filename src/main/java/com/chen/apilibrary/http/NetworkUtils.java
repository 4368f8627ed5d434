package com.chen.apilibrary.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A server's latency, as the server lists show it. */
public class NetworkUtils {
    public interface NetworkUtilCallback {
        /** The round trip in ms, or -1 when the server didn't answer; called off the main thread. */
        void getDelayDone(long delay);
    }

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    public static void getNetworkDelay(String url, NetworkUtilCallback callback) {
        new Thread(() -> {
            long delay;
            try {
                long start = System.currentTimeMillis();
                Request request = new Request.Builder().url(url).head().build();
                try (Response ignored = client.newCall(request).execute()) {
                    delay = System.currentTimeMillis() - start;
                }
            } catch (Exception e) {
                delay = -1;
            }
            callback.getDelayDone(delay);
        }).start();
    }

    /** Grey when unreachable, then green, amber and red as the delay grows. */
    public static String getColorByDelay(long delay) {
        if (delay < 0) return "#9E9E9E";
        if (delay < 200) return "#4CAF50";
        if (delay < 500) return "#FFA000";
        return "#F44336";
    }
}
