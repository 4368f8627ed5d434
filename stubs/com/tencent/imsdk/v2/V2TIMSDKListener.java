// Stands in for the IM SDK (com.tencent.imsdk): SDK events (connection, own profile, experimental notices).
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }

    public void onExperimentalNotify(String key, Object param) {
    }
}
