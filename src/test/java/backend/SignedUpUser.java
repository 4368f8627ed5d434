package backend;

import app.util4.AppHelper;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;

import org.robolectric.RuntimeEnvironment;

/** A user signed up on the backend stand-in with the code it sent, kept as the login screens keep the session. */
public final class SignedUpUser {
    private SignedUpUser() {
    }

    /** Signs up through HttpClient, keeps the session and logs the account into the UI kit and the IM stand-in. */
    public static AppBackendServer.User signUp(AppBackendServer server) throws InterruptedException {
        BaseResponseData[] got = new BaseResponseData[1];
        HttpInterface answer = new HttpInterface() {
            @Override public void onComplete() { }
            @Override public void onFailure(int code, String msg) { got[0] = new BaseResponseData(); }
            @Override public void onSuccess(int code, BaseResponseData data) { got[0] = data; }
        };
        BaseRequestBean send = new BaseRequestBean();
        send.addParams("", "1");
        HttpClient.sendCode(send, answer, 10000);
        ChosenBackend.await(() -> got[0] != null);
        got[0] = null;
        BaseRequestBean register = new BaseRequestBean();
        register.addParams("", server.lastCode());
        HttpClient.register(register, answer, 10001);
        ChosenBackend.await(() -> got[0] != null);
        LoginBean login = JSON.parseObject(JSON.toJSONString(got[0].getData()), LoginBean.class);
        AppHelper.savePref(login.getAccess_token());
        TUILogin.login(RuntimeEnvironment.getApplication(), 1, login.getAccid(), login.getToken(), null);
        ChosenBackend.await(() -> login.getAccid().equals(TUILogin.getUserId())
                && login.getAccid().equals(V2TIMManager.getInstance().getLoginUser()));
        return server.user(login.getAccid());
    }
}
