// Stands in for the IM SDK (com.tencent.imsdk): offline push settings of a sent message (no push here).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
