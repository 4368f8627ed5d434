// Stand-in for the vivo push SDK's cipher marker interface (shrunk name c.c_2).
package com.vivo.push.c;

public interface c_2 {
}
