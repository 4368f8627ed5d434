// Stand-in for the Meizu push SDK's network error: code, detail, body and message of a failed request.
package com.meizu.cloud.pushsdk.networking.error;

import com.meizu.cloud.pushsdk.networking.http.Response;

public class ErrorInfo extends Exception {
    private int errorCode;
    private String errorDetail;
    private String errorBody;
    private Response response;

    public ErrorInfo(Response response) {
        super(response == null ? null : "HTTP " + response.code());
        this.response = response;
        this.errorCode = response == null ? 0 : response.code();
    }

    public ErrorInfo(Exception cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public int getErrorCode() { return errorCode; }
    public int getCode() { return errorCode; }
    public String getDetail() { return errorDetail; }
    public String getErrorMessage() { return getMessage(); }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorDetail() { return errorDetail; }
    public void setErrorDetail(String errorDetail) { this.errorDetail = errorDetail; }
    public String getErrorBody() { return errorBody; }
    public void setErrorBody(String errorBody) { this.errorBody = errorBody; }
    public Response getResponse() { return response; }
}
