package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.net3.NetHelper;
import app.util4.AppHelper;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** A user signed in as the login screens leave it: a backend session kept in the prefs, the IM logged in through TUILogin. */
public final class SignedIn {
    private SignedIn() {
    }

    /** Registers the account on the backend, signs in there with its password, and logs in to the IM. */
    public static AppBackendServer.User as(AppBackendServer server, String login, String password, String nick) throws Exception {
        try {
            NetHelper.dismissLoading();
        } catch (IllegalStateException leftByAnEarlierTest) {
            // the loading dialog is static: one an earlier test left open belongs to that test's (gone) main looper
        }
        AppBackendServer.User user = server.addUser(login, password, nick);
        backend(password);
        im(user.accid);
        return user;
    }

    /** Signs in on the backend with the password and keeps the session key as login does. */
    public static void backend(String password) throws InterruptedException {
        boolean[] done = {false};
        BaseRequestBean bean = new BaseRequestBean();
        bean.addParams("", password);
        HttpClient.secureLogin(bean, new HttpInterface() {
            @Override
            public void onSuccess(int requestCode, BaseResponseData data) {
                AppHelper.savePref(JSON.parseObject(JSON.toJSONString(data.getData()), LoginBean.class).getAccess_token());
                done[0] = true;
            }

            @Override
            public void onFailure(int requestCode, String msg) {
                done[0] = true;
            }

            @Override
            public void onComplete() {
            }
        }, 10003);
        ChosenBackend.await(() -> done[0]);
    }

    /** Signs a new account up with the code the backend sends, and keeps its session as the login screens do. */
    public static LoginBean signUp(AppBackendServer server) throws InterruptedException {
        BaseResponseData[] got = new BaseResponseData[1];
        HttpInterface answer = new HttpInterface() {
            @Override public void onComplete() { }
            @Override public void onFailure(int code, String msg) { got[0] = new BaseResponseData(); }
            @Override public void onSuccess(int code, BaseResponseData data) { got[0] = data; }
        };
        BaseRequestBean send = new BaseRequestBean();
        send.addParams("", "new number");
        HttpClient.sendCode(send, answer, 10000);
        ChosenBackend.await(() -> got[0] != null);
        got[0] = null;
        BaseRequestBean register = new BaseRequestBean();
        register.addParams("", server.lastCode());
        HttpClient.register(register, answer, 10001);
        ChosenBackend.await(() -> got[0] != null);
        LoginBean login = JSON.parseObject(JSON.toJSONString(got[0].getData()), LoginBean.class);
        AppHelper.savePref(login.getAccess_token());
        return login;
    }

    /** Logs the (registered) IM account in through TUILogin. */
    public static void im(String userId) {
        TUILogin.login(RuntimeEnvironment.getApplication(), 1, userId, "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The logged-in user's one-to-one chat with the peer, as the IM stand-in holds it, newest first. */
    public static List<V2TIMMessage> chatWith(String peer) {
        List<V2TIMMessage> chat = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override public void onSuccess(List<V2TIMMessage> messages) { chat.addAll(messages); }
            @Override public void onError(int code, String desc) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }
}
