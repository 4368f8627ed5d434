// Stand-in for the heytap push SDK's BaseMode: a parsed push message of one type.
package com.heytap.msp.push.mode;

public abstract class BaseMode {
    public abstract int getType();
}
