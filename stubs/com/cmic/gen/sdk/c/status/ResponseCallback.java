// Stand-in for the China Mobile auth SDK's request-chain callback (missing from the app).
package com.cmic.gen.sdk.c.status;

public interface ResponseCallback {
    void onResponse(HttpResponse response);

    void onError(ResultCode code);
}
