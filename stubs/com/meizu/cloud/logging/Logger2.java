// Stand-in for the Meizu push SDK's logger under another name: the same static logger as com.meizu.cloud.log.Logger2.
package com.meizu.cloud.logging;

public class Logger2 extends com.meizu.cloud.log.Logger2 {
}
