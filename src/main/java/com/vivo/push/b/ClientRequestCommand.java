/*
 * Base for client request commands that carry a request id, the client package name, a push mode
 * and an optional extra string f. c writes these through the a_2 parser and d reads them back.
 * a(Context) works out the push mode lazily from the package name through t_2.b. Subclasses call
 * super.c and super.d first and then add their own keys.
 */
package com.vivo.push.b;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.o_2;
import com.vivo.push.util.p;
import com.vivo.push.util.t_2;

public class ClientRequestCommand extends o_2{
    
    private int category;
    private String clientPackageName;
    /**
     * sdkVersion is only set by d; c writes the constant 323L in its place.
     */
    private long sdkVersion=-1;
    /**
     * -1 means the push mode has not been computed yet; a(Context) fills it in.
     */
    private int pushMode=-1;
    private String f;
    private String requestId;
    
    public ClientRequestCommand(int command,String pkgName){
        super(command);
        this.requestId=null;
        this.clientPackageName=pkgName;
    }
    
    // computed once; a non-empty f overrides the result with 2
    public final int a(Context context){
        if(this.pushMode==-1){
            String strPkgName=this.clientPackageName;
            // An empty package name falls back to the superclass's a(). If that is empty too, -1
            // is returned and pushMode stays -1, so the next call tries again.
            if(TextUtils.isEmpty(strPkgName)){
                String strTag=StringUnscrambler._se_v1("").intern();
                p.a(strTag,StringUnscrambler._se_v1("").intern());
                strPkgName=a();
                if(TextUtils.isEmpty(strPkgName)){
                    p.a(strTag,StringUnscrambler._se_v1("").intern());
                    return -1;
                }
            }
            this.pushMode=t_2.b(context,strPkgName);
            if(!TextUtils.isEmpty(this.f)){
                this.pushMode=2;
            }
        }
        return this.pushMode;
    }
    
    public final int f(){
        return this.category;
    }
    
    public final void a(int category){
        this.category=category;
    }
    
    /**
     * Clearing f stops c from writing it; a push mode that was already computed keeps its value,
     * including 2.
     */
    public final void g(){
        this.f=null;
    }
    
    public final String h(){
        return this.requestId;
    }
    
    public final void b(String appId){
        this.requestId=appId;
    }
    
    @Override
    public void c(com.vivo.push.a_2 parser){
        parser.a(StringUnscrambler._se_v1("").intern(),this.requestId);
        parser.a(StringUnscrambler._se_v1("").intern(),this.clientPackageName);
        parser.a(StringUnscrambler._se_v1("").intern(),323L);
        parser.a(StringUnscrambler._se_v1("").intern(),this.pushMode);
        if(!TextUtils.isEmpty(this.f)){
            parser.a(StringUnscrambler._se_v1("").intern(),this.f);
        }
    }
    
    @Override
    public void d(com.vivo.push.a_2 parser){
        this.requestId=parser.a(StringUnscrambler._se_v1("").intern());
        this.clientPackageName=parser.a(StringUnscrambler._se_v1("").intern());
        this.sdkVersion=parser.b(StringUnscrambler._se_v1("").intern(),0L);
        // A stored mode is restored here, defaulting to 0, so a(Context) recomputes it only if the
        // stored value is -1.
        this.pushMode=parser.b(StringUnscrambler._se_v1("").intern(),0);
        this.f=parser.a(StringUnscrambler._se_v1("").intern());
    }
    
    @Override
    public String toString(){
        return StringUnscrambler._se_v1("").intern();
    }
    
}
