// Stand-in for the Meizu push SDK's analytics agent hook (a type the app may pass in).
package com.meizu.cloud.pushsdk.client.config;

public interface AgentManager {
}
