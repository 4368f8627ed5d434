package com.pelrira.wallet;

import app.util4.AppHelper;
import backend.AppBackendServer;
import backend.ChosenBackend;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;

import java.util.HashMap;
import java.util.Map;

/** Wallet tests' accounts: signed up through HttpClient with the sent code, the session kept as the login screens keep it. */
public final class SignUp {
    private static final Map<AppBackendServer.User, String> TOKENS = new HashMap<>();

    private SignUp() {
    }

    /** A new account, signed in; its access token is the one the app now sends. */
    public static AppBackendServer.User account(AppBackendServer server) throws Exception {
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
        signIn(login.getAccess_token());
        AppBackendServer.User user = server.user(login.getAccid());
        TOKENS.put(user, login.getAccess_token());
        return user;
    }

    /** Makes the account the one the app speaks for. */
    public static void signIn(AppBackendServer.User user) {
        signIn(TOKENS.get(user));
    }

    private static void signIn(String token) {
        AppHelper.savePref(token);
    }
}
