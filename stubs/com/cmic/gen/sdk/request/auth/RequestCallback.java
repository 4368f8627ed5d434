// Stand-in for the China Mobile auth SDK's request result callback (missing from the app).
package com.cmic.gen.sdk.request.auth;

import org.json.JSONObject;

public interface RequestCallback {
    void onResult(String code, String msg, JSONObject data);
}
