/*
 * Command with code 0 and no payload: c and d neither write nor read any key of their own.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.o_2;

public final class PushInitCommand extends o_2{
    
    public PushInitCommand(){
        super(0);
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){}
    
    @Override
    public final void d(com.vivo.push.a_2 parser){}
    
    @Override
    public final String toString(){
        return StringUnscrambler._se_v1("").intern();
    }
}
