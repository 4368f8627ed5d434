/*
 * A message fixed to command value 9 that adds no fields: both parser hooks only delegate to the
 * superclass, so it writes and reads exactly the base message's data.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

public final class k extends com.vivo.push.command2.BaseMessage{
    
    public k(){
        super(9);
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){
        super.c(parser);
    }
    
    @Override
    public final void d(com.vivo.push.a_2 parser){
        super.d(parser);
    }
    
    @Override
    public final String toString(){
        return StringUnscrambler._se_v1("").intern();
    }
}
