// Stand-in for the Meizu push SDK's network config the app may pass to the analytics client.
package com.meizu.cloud.pushsdk.networking.http;

public class PushConfig {
}
