// Stand-in for the vivo push SDK's logger under its shrunk name (p): the same logger as Logger2.
package com.vivo.push.util;

public class p extends Logger2 {
}
