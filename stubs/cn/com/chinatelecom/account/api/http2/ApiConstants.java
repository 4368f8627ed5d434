// Stand-in for the China Telecom account SDK's result builders and encoded messages (missing from the app). The
// messages are byte strings the SDK's XorDecoder reads; the stand-in has none. Results are JSON with the code, the
// message and the request id.
package cn.com.chinatelecom.account.api.http2;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiConstants {
    public static final byte[] ERROR_MESSAGE = new byte[0];
    public static final byte[] MSG_DECRYPT_ERROR = new byte[0];
    public static final byte[] MSG_GENERAL_ERROR = new byte[0];
    public static final byte[] MSG_IO_ERROR = new byte[0];
    public static final byte[] MSG_REQUEST_FAILED = new byte[0];
    public static final byte[] MSG_RESPONSE_ERROR = new byte[0];
    public static final byte[] MSG_TIMEOUT = new byte[0];
    public static final byte[] MSG_UNKNOWN_HOST = new byte[0];
    public static final byte[] msgError = new byte[0];
    public static final byte[] msgNetworkFailed = new byte[0];
    public static final byte[] msgNetworkTimeout = new byte[0];
    public static final byte[] msgTimeout = new byte[0];

    public static JSONObject buildError(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject errorResult(int code, String msg) {
        return buildError(code, msg);
    }

    public static JSONObject defaultErrorResult() {
        return buildError(80001, "");
    }

    public static JSONObject newResult() {
        return buildError(80102, "");
    }

    public static JSONObject emptyResult() {
        return buildError(80800, "");
    }

    public static String buildResult(int code, String msg, String reqId) {
        JSONObject json = buildError(code, msg);
        try {
            json.put("reqId", reqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
