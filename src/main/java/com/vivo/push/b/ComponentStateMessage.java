/*
 * Message with command code 12 that carries two integer states, serviceState and receiverState,
 * after the superclass's own fields; d() and e() return them.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

public final class ComponentStateMessage extends com.vivo.push.command2.BaseMessage{
    
    /**
     * Both states are -1 until set. d(parser) passes the current value as the default, so a
     * missing key leaves -1 in place.
     */
    private int serviceState= -1;
    private int receiverState= -1;
    
    public ComponentStateMessage(){
        super(12);
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){
        super.c(parser);
        parser.a(StringUnscrambler._se_v1("").intern(),this.serviceState);
        parser.a(StringUnscrambler._se_v1("").intern(),this.receiverState);
    }
    
    public final int d(){
        return this.serviceState;
    }
    
    @Override
    public final void d(com.vivo.push.a_2 parser){
        super.d(parser);
        this.serviceState=parser.b(StringUnscrambler._se_v1("").intern(),this.serviceState);
        this.receiverState=parser.b(StringUnscrambler._se_v1("").intern(),this.receiverState);
    }
    
    public final int e(){
        return this.receiverState;
    }
    
    @Override
    public final String toString(){
        return StringUnscrambler._se_v1("").intern();
    }
}
