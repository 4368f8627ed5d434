// Stand-in for the China Telecom account SDK's result listener (missing from the app).
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
