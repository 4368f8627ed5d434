// Stand-in for the UI kit's TUILogin (com.tencent.qcloud.tuicore, not served): login and logout over the IM stand-in
// (com.tencent.imsdk.v2.V2TIMManager), the login state, and the app id and user it was given.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginConfig;

import java.util.Collections;
import java.util.List;

public class TUILogin {
    private static int sdkAppId;
    private static String userId;
    private static String userSig;
    private static boolean hasLoginSuccess;
    private static boolean initialized;

    public static boolean init(Context context, int sdkAppId, TUILoginConfig config) {
        ServiceInitializer.init(context);
        if (initialized && TUILogin.sdkAppId == sdkAppId) {
            return true;
        }
        V2TIMSDKConfig sdkConfig = new V2TIMSDKConfig();
        if (config != null) {
            sdkConfig.setLogLevel(config.getLogLevel());
        }
        initialized = V2TIMManager.getInstance().initSDK(context, sdkAppId, sdkConfig, null);
        TUILogin.sdkAppId = sdkAppId;
        return initialized;
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        login(context, sdkAppId, userId, userSig, null, callback);
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUILoginConfig config,
                             TUICallback callback) {
        init(context, sdkAppId, config);
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUILogin.userId = userId;
                TUILogin.userSig = userSig;
                hasLoginSuccess = true;
                loadSelfInfo(userId);
                TUICallback.onSuccess(callback);
            }

            @Override
            public void onError(int code, String desc) {
                TUICallback.onError(callback, code, desc);
            }
        });
    }

    private static void loadSelfInfo(String userId) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (infos == null || infos.isEmpty()) {
                    return;
                }
                V2TIMUserFullInfo info = infos.get(0);
                TUIConfig.setSelfNickName(info.getNickName());
                TUIConfig.setSelfFaceUrl(info.getFaceUrl());
                TUIConfig.setSelfSignature(info.getSelfSignature());
            }

            @Override
            public void onError(int code, String desc) {}
        });
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                userId = null;
                userSig = null;
                hasLoginSuccess = false;
                TUIConfig.clearSelfInfo();
                TUICallback.onSuccess(callback);
            }

            @Override
            public void onError(int code, String desc) {
                TUICallback.onError(callback, code, desc);
            }
        });
    }

    public static String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserSig() {
        return userSig;
    }

    public static int getSdkAppId() {
        return sdkAppId;
    }

    public static boolean isUserLogined() {
        return hasLoginSuccess;
    }

    public static Context getAppContext() {
        return ServiceInitializer.getAppContext();
    }

    public static String getNickName() {
        return TUIConfig.getSelfNickName();
    }

    public static String getFaceUrl() {
        return TUIConfig.getSelfFaceUrl();
    }
}
