package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

public final class ComponentStateMessage extends com.vivo.push.command2.BaseMessage{
    
    private int a= -1;
    private int b= -1;
    
    public ComponentStateMessage(){
        super(12);
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){
        super.c(parser);
        parser.a(StringUnscrambler._se_v1("").intern(),this.a);
        parser.a(StringUnscrambler._se_v1("").intern(),this.b);
    }
    
    public final int d(){
        return this.a;
    }
    
    @Override
    public final void d(com.vivo.push.a_2 parser){
        super.d(parser);
        this.a=parser.b(StringUnscrambler._se_v1("").intern(),this.a);
        this.b=parser.b(StringUnscrambler._se_v1("").intern(),this.b);
    }
    
    public final int e(){
        return this.b;
    }
    
    @Override
    public final String toString(){
        return StringUnscrambler._se_v1("").intern();
    }
}
