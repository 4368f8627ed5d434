package com.pelrira.wallet;

import app.util4.AppHelper;
import backend.AppBackendServer;
import backend.SignedIn;

import com.chen.apilibrary.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

/** Wallet tests' accounts: signed up through HttpClient with the sent code, the session kept as the login screens keep it. */
public final class SignUp {
    private static final Map<AppBackendServer.User, String> TOKENS = new HashMap<>();

    private SignUp() {
    }

    /** A new account, signed in; its access token is the one the app now sends. */
    public static AppBackendServer.User account(AppBackendServer server) throws Exception {
        LoginBean login = SignedIn.signUp(server);
        AppBackendServer.User user = server.user(login.getAccid());
        TOKENS.put(user, login.getAccess_token());
        return user;
    }

    /** Makes the account the one the app speaks for. */
    public static void signIn(AppBackendServer.User user) {
        AppHelper.savePref(TOKENS.get(user));
    }
}
