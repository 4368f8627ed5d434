/*
 * Message with command code 8 whose payload is a tag list. The list is null until d(parser) fills
 * it, so callers of d() must handle null.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.ArrayList;

public final class TagListMessage extends com.vivo.push.command2.BaseMessage{
    
    private ArrayList<String> tags;
    
    public TagListMessage(){
        super(8);
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){
        super.c(parser);
        parser.a(StringUnscrambler._se_v1("").intern(),this.tags);
    }
    
    public final ArrayList<String> d(){
        return this.tags;
    }
    
    @Override
    public final void d(com.vivo.push.a_2 parser){
        super.d(parser);
        this.tags=parser.c(StringUnscrambler._se_v1("").intern());
    }
    
    @Override
    public final String toString(){
        return StringUnscrambler._se_v1("").intern();
    }
}
