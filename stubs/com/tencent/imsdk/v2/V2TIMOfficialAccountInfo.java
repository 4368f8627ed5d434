// Stands in for the IM SDK (com.tencent.imsdk): an official account's info (the engine keeps no official accounts).
package com.tencent.imsdk.v2;

public class V2TIMOfficialAccountInfo {
    String officialAccountID;
    String ownerUserID;
    String customData;

    public String getOfficialAccountID() {
        return officialAccountID;
    }

    public String getOwnerUserID() {
        return ownerUserID;
    }

    public String getCustomData() {
        return customData;
    }
}
