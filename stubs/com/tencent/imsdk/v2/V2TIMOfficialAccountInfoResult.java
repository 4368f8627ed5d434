// Stands in for the IM SDK (com.tencent.imsdk): one answer of getOfficialAccountsInfo.
package com.tencent.imsdk.v2;

public class V2TIMOfficialAccountInfoResult {
    int resultCode;
    String resultInfo;
    V2TIMOfficialAccountInfo officialAccountInfo;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public V2TIMOfficialAccountInfo getOfficialAccountInfo() {
        return officialAccountInfo;
    }
}
