// Stand-in for the China Mobile auth SDK's request-chain link (missing from the app).
package com.cmic.gen.sdk.network.request;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.c.status.ResponseCallback;
import com.cmic.gen.sdk.request.auth.NetworkRequest2;

public interface RequestHandler {
    void execute(NetworkRequest2 request, ResponseCallback callback, SdkCache cache);
}
