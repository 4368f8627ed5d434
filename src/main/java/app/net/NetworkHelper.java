package app.net;

import app.model.CacheEntry;
import app.model.DnsEntry;
import app.model.DomainResponse;
import app.time.Clock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The wall clock of the data-transport store, and the HTTP client of the HTTP-DNS lookups:
 * {@link #performRequest} asks one DNS server and fills the response.
 */
public final class NetworkHelper implements Clock {
    private static final NetworkHelper INSTANCE = new NetworkHelper();
    private static final int TIMEOUT_MS = 5000;

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    /** The transport's upload-job settings, timed by this clock. */
    public app.provider.TaskProvider get() {
        return new app.provider.TaskProvider() {
        };
    }

    /** A connection to {@code url} with the client's timeouts, ready to send a body (a post). */
    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        return connection;
    }

    /** Wall time, in milliseconds. */
    @Override
    public long elapsedMillis() {
        return System.currentTimeMillis();
    }

    /**
     * GETs {@code url} from the DNS server {@code server} and fills {@code response}: the status code, the body of
     * a 200 answer, the time it took and the score it earns (faster answers score higher).
     */
    public static void performRequest(String url, String host, String path, String query, CacheEntry server,
                                      DomainResponse response, DnsEntry entry) throws Exception {
        long start = System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            response.statusCode = code;
            if (code == 200) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[2048];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    response.body = new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        } finally {
            connection.disconnect();
        }
        float elapsedMs = (System.nanoTime() - start) / 1_000_000f;
        response.elapsed = elapsedMs;
        response.score = 1000f / Math.max(elapsedMs, 1f);
        if (entry != null && response.entry == null) {
            response.entry = entry;
        }
    }
}
