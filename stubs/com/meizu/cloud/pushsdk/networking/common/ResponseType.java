// Stand-in for the Meizu push SDK's response kinds.
package com.meizu.cloud.pushsdk.networking.common;

public enum ResponseType {
    STRING, JSON_OBJECT, BITMAP, RAW_RESPONSE
}
