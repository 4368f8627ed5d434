/*
 * Client request with code 2006 when register is true and 2007 otherwise. After the base fields it
 * adds four strings, a, b, c and d, and the constant 323L.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

public final class RegisterInfoCommand extends ClientRequestCommand{
    
    private String a;
    private String b;
    private String c;
    private String d;
    private boolean e=false;
    
    public RegisterInfoCommand(boolean register,String pkgName){
        super(register?2006:2007,pkgName);
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){
        super.c(parser);
        parser.a(StringUnscrambler._se_v1("").intern(),this.a);
        // 323L is written here, but d(parser) never reads it back.
        parser.a(StringUnscrambler._se_v1("").intern(),323L);
        parser.a(StringUnscrambler._se_v1("").intern(),this.c);
        parser.a(StringUnscrambler._se_v1("").intern(),this.b);
        parser.a(StringUnscrambler._se_v1("").intern(),this.d);
    }
    
    /**
     * d() and e() clear c and b, which c(parser) then writes as null.
     */
    public final void d(){
        this.c=null;
    }
    
    @Override
    public final void d(com.vivo.push.a_2 parser){
        super.d(parser);
        this.a=parser.a(StringUnscrambler._se_v1("").intern());
        this.c=parser.a(StringUnscrambler._se_v1("").intern());
        this.b=parser.a(StringUnscrambler._se_v1("").intern());
        this.d=parser.a(StringUnscrambler._se_v1("").intern());
    }
    
    public final void e(){
        this.b=null;
    }
    
    @Override
    public final String toString(){
        return new StringBuilder(StringUnscrambler._se_v1("").intern()).append(b()).toString();
    }
}
