// Stand-in for the China Telecom account SDK's HTTP request interface (missing from the app).
package cn.com.chinatelecom.account.api.http;

public interface RequestHandler {
    ApiResult request(String url, String body, int method, RequestConfig config, boolean first);
}
