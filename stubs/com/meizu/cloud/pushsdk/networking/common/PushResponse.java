// Stand-in for the Meizu push SDK's request result: a value on success or the error.
package com.meizu.cloud.pushsdk.networking.common;

import com.meizu.cloud.pushsdk.networking.error.ErrorInfo;

public class PushResponse<T> {
    private final T result;
    private final ErrorInfo error;

    private PushResponse(T result, ErrorInfo error) {
        this.result = result;
        this.error = error;
    }

    public static <T> PushResponse<T> success(T result) {
        return new PushResponse<>(result, null);
    }

    public static <T> PushResponse<T> failed(ErrorInfo error) {
        return new PushResponse<>(null, error);
    }

    public boolean isSuccess() { return error == null; }
    public T getResult() { return result; }
    public T getData() { return result; }
    public T getBody() { return result; }
    public int getCode() { return error == null ? 200 : error.getErrorCode(); }
    public ErrorInfo getError() { return error; }
}
