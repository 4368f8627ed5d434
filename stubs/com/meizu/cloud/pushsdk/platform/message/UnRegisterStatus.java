// Stand-in for the Meizu push SDK's unregister result.
package com.meizu.cloud.pushsdk.platform.message;

import org.json.JSONObject;

public class UnRegisterStatus extends BasicPushStatus {
    private boolean unRegisterSuccess;

    public UnRegisterStatus() {
    }

    public UnRegisterStatus(String json) {
        super(json);
    }

    @Override
    protected void parseValue(JSONObject value) {
        unRegisterSuccess = value.optBoolean("result");
    }

    public boolean isUnRegisterSuccess() { return unRegisterSuccess; }
    public void setIsUnRegisterSuccess(boolean success) { this.unRegisterSuccess = success; }
}
