// Stand-in for the Meizu push SDK's logger under another name: the same static logger as Logger2.
package com.meizu.cloud.log;

public class PushLogger extends Logger2 {
}
