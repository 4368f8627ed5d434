/*
 * Client request with code 2002 when register is true and 2003 otherwise, carrying a string list
 * after the base fields. The list is kept as the reference passed in, written whole by c, and
 * replaced with the list from parser.c in d.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.ArrayList;

public final class RegisterListCommand extends ClientRequestCommand{
    
    private ArrayList<String> values;
    
    public RegisterListCommand(boolean register,String pkgName,ArrayList<String> values){
        super(register?2002:2003,pkgName);
        this.values=values;
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){
        super.c(parser);
        parser.a(StringUnscrambler._se_v1("").intern(),this.values);
    }

    @Override
    public final void d(com.vivo.push.a_2 parser){
        super.d(parser);
        this.values=parser.c(StringUnscrambler._se_v1("").intern());
    }
    
    @Override
    public final String toString(){
        return new StringBuilder(StringUnscrambler._se_v1("").intern()).append(b()).toString();
    }
}
