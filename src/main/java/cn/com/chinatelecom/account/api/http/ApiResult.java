/*
 * Holds one API call's outcome in public fields; a new instance starts as a failure, with code -1,
 * an empty message and data unset.
 */
package cn.com.chinatelecom.account.api.http;

import apkmanager.stringen.v1.StringUnscrambler;

import org.json.JSONObject;

public class ApiResult {
    public int code;
    public JSONObject data;
    public String message;
    public String sessionId;
    public boolean success;

    public ApiResult() {
        this.code = -1;
        this.message = "";
        this.success = false;
        this.sessionId = StringUnscrambler.unscramble("").intern();
    }
}
