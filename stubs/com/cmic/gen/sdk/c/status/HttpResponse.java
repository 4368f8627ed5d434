// Stand-in for the China Mobile auth SDK's HTTP response holder (missing from the app).
package com.cmic.gen.sdk.c.status;

import java.util.List;
import java.util.Map;

public class HttpResponse {
    private final int code;
    private final Map<String, List<String>> headers;
    private final String body;

    public HttpResponse(int code, Map<String, List<String>> headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    /** True when the gateway sends the client on to a next hop (a redirect) rather than answering. */
    public boolean isSuccessful() {
        return code == 302;
    }
}
