// Stand-in for the China Telecom account SDK's response-header summary (missing from the app).
package cn.com.chinatelecom.account.api.http;

public class ResponseInfo {
    public boolean headerMissing = true;
    public String token;
    public String sessionToken;
    public String message;
    public boolean success;
    public String headerInfo;
    public String redirectType;
}
