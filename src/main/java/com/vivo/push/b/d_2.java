/*
 * A command built with the fixed value 0 that carries no payload: both parser hooks are empty, and
 * d() returns a private flag this class never assigns.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.o_2;

public final class d_2 extends o_2{
    
    private boolean a;
    
    protected d_2(){
        super(0);
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){}
    
    @Override
    public final void d(com.vivo.push.a_2 parser){
        
    }
    
    public final boolean d(){
        return this.a;
    }
    
    @Override
    public final String toString(){
        return StringUnscrambler._se_v1("").intern();
    }
}
