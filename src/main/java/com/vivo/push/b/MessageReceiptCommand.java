/*
 * Command 2013 that carries one receipt string, written by c and read back by d under the same
 * key. The no-arg constructor leaves the string null until d runs.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.o_2;

public final class MessageReceiptCommand extends o_2{
    
    private String receiptData;
    
    public MessageReceiptCommand(){
        super(2013);
    }
    
    public MessageReceiptCommand(String data){
        this();
        this.receiptData=data;
    }
    
    @Override
    public final void c(com.vivo.push.a_2 parser){
        parser.a(StringUnscrambler._se_v1("").intern(),this.receiptData);
    }
    
    @Override
    public final void d(com.vivo.push.a_2 parser){
        this.receiptData=parser.a(StringUnscrambler._se_v1("").intern());
    }
}
