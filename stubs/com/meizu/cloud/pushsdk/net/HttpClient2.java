// Stand-in for the Meizu push SDK's HTTP client: GET/POST form and multipart requests to the URL the caller gives,
// over HttpURLConnection; the answer body as a String.
package com.meizu.cloud.pushsdk.net;

import com.meizu.cloud.pushsdk.networking.common.PushResponse;
import com.meizu.cloud.pushsdk.networking.error.ErrorInfo;
import com.meizu.cloud.pushsdk.networking.http.Response;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpClient2 {
    public static void init() {
    }

    public static Builder get(String url) { return new Builder("GET", url, false); }
    public static Builder post(String url) { return new Builder("POST", url, false); }
    public static Builder multipart(String url) { return new Builder("POST", url, true); }

    public static class Builder {
        private final String method;
        private final String url;
        private final boolean multipart;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();

        Builder(String method, String url, boolean multipart) {
            this.method = method;
            this.url = url;
            this.multipart = multipart;
        }

        public Builder params(Map<String, String> values) {
            params.putAll(values);
            return this;
        }

        public Builder file(String name, File file) {
            files.put(name, file);
            return this;
        }

        public Builder build() {
            return this;
        }

        public PushResponse<String> execute() {
            try {
                String query = encode(params);
                boolean get = "GET".equals(method);
                HttpURLConnection connection = (HttpURLConnection) new URL(get && !query.isEmpty() ? url + "?" + query : url)
                        .openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (!get) {
                    connection.setDoOutput(true);
                    if (multipart) {
                        writeMultipart(connection);
                    } else {
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(query.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                }
                int code = connection.getResponseCode();
                Response response = new Response(code, code < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (code >= 400) {
                    return PushResponse.failed(new ErrorInfo(response));
                }
                return PushResponse.success(new String(response.body().bytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                return PushResponse.failed(new ErrorInfo(e));
            }
        }

        private void writeMultipart(HttpURLConnection connection) throws Exception {
            String boundary = "----mzpush" + System.nanoTime();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = connection.getOutputStream()) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                            + param.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
                for (Map.Entry<String, File> file : files.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                            + file.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(Files.readAllBytes(file.getValue().toPath()));
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
                out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
        }

        private static String encode(Map<String, String> values) throws Exception {
            StringBuilder out = new StringBuilder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (out.length() > 0) {
                    out.append('&');
                }
                out.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            return out.toString();
        }
    }
}
