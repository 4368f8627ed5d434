package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

public final class ConfigValueMessage extends com.vivo.push.command2.BaseMessage{
    
    private int a= -1;
    private int b= -1;
    
    public ConfigValueMessage(){
        super(2016);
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
        this.a=parser.b(StringUnscrambler._se_v1("").intern(),1);
        this.b=parser.b(StringUnscrambler._se_v1("").intern(),1);
    }
    
    public final int e(){
        return this.b;
    }
}
