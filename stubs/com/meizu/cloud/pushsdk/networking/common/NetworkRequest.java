// Stand-in for the Meizu push SDK's request description: its response kind; network errors keep their HTTP body.
package com.meizu.cloud.pushsdk.networking.common;

import com.meizu.cloud.pushsdk.networking.error.ErrorInfo;

public class NetworkRequest {
    private final ResponseType responseType;

    public NetworkRequest(ResponseType responseType) {
        this.responseType = responseType;
    }

    public ResponseType getResponseType() {
        return responseType;
    }

    public ErrorInfo parseNetworkError(ErrorInfo error) {
        if (error.getResponse() != null && error.getResponse().body() != null) {
            try {
                error.setErrorBody(new String(error.getResponse().body().bytes(), "UTF-8"));
            } catch (java.io.IOException ignored) {
            }
        }
        return error;
    }
}
