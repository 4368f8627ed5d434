/*
 * A message with a caller-chosen command value that carries three strings beyond the base
 * message's data. c writes the superclass's data and then the three strings under their keys, and
 * d reads the superclass's data and then the same three keys. The keys in c and d must stay
 * matched, or a round trip loses values.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

public final class i_2 extends com.vivo.push.command2.BaseMessage{
    
    private String a;
    private String b;
    private String c;
    
    public i_2(int command){
        super(command);
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){
        super.c(parser);
        parser.a(StringUnscrambler._se_v1("").intern(),this.a);
        parser.a(StringUnscrambler._se_v1("").intern(),this.b);
        parser.a(StringUnscrambler._se_v1("").intern(),this.c);
    }
    
    public final String d(){
        return this.a;
    }
    
    @Override
    public final void d(com.vivo.push.a_2 parser){
        super.d(parser);
        // The superclass's data is read first, then the three keys in the same order c writes
        // them.
        this.a=parser.a(StringUnscrambler._se_v1("").intern());
        this.b=parser.a(StringUnscrambler._se_v1("").intern());
        this.c=parser.a(StringUnscrambler._se_v1("").intern());
    }
    
    public final String e(){
        return this.c;
    }
    
    @Override
    public final String toString(){
        return StringUnscrambler._se_v1("").intern();
    }
}
