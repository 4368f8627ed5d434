// Stand-in for the Meizu push SDK's analytics result routing choice.
package com.meizu.cloud.pushsdk.client.util;

public enum ActivityResultRouter {
    DEFAULT
}
