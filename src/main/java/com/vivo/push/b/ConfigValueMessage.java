/*
 * Message with command code 2016 that carries a total count and a per-hour count, returned by d()
 * and e().
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

public final class ConfigValueMessage extends com.vivo.push.command2.BaseMessage{
    
    private int totalCount= -1;
    private int perHourCount= -1;
    
    public ConfigValueMessage(){
        super(2016);
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){
        super.c(parser);
        parser.a(StringUnscrambler._se_v1("").intern(),this.totalCount);
        parser.a(StringUnscrambler._se_v1("").intern(),this.perHourCount);
    }
    
    public final int d(){
        return this.totalCount;
    }
    
    @Override
    public final void d(com.vivo.push.a_2 parser){
        super.d(parser);
        // A missing key reads as 1, not the -1 the fields start with.
        this.totalCount=parser.b(StringUnscrambler._se_v1("").intern(),1);
        this.perHourCount=parser.b(StringUnscrambler._se_v1("").intern(),1);
    }
    
    public final int e(){
        return this.perHourCount;
    }
}
