package com.vivo.push.b;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.o_2;
import com.vivo.push.util.p;
import com.vivo.push.util.t_2;

public class ClientRequestCommand extends o_2{
    
    private int e;
    private String b;
    private long c=-1;
    private int d=-1;
    private String f;
    private String a;
    
    public ClientRequestCommand(int command,String pkgName){
        super(command);
        this.a=null;
        this.b=pkgName;
    }
    
    // computed once; a non-empty f overrides the result with 2
    public final int a(Context context){
        if(this.d==-1){
            String strPkgName=this.b;
            if(TextUtils.isEmpty(strPkgName)){
                String strTag=StringUnscrambler._se_v1("").intern();
                p.a(strTag,StringUnscrambler._se_v1("").intern());
                strPkgName=a();
                if(TextUtils.isEmpty(strPkgName)){
                    p.a(strTag,StringUnscrambler._se_v1("").intern());
                    return -1;
                }
            }
            this.d=t_2.b(context,strPkgName);
            if(!TextUtils.isEmpty(this.f)){
                this.d=2;
            }
        }
        return this.d;
    }
    
    public final int f(){
        return this.e;
    }
    
    public final void a(int category){
        this.e=category;
    }
    
    public final void g(){
        this.f=null;
    }
    
    public final String h(){
        return this.a;
    }
    
    public final void b(String appId){
        this.a=appId;
    }
    
    @Override
    public void c(com.vivo.push.a_2 parser){
        parser.a(StringUnscrambler._se_v1("").intern(),this.a);
        parser.a(StringUnscrambler._se_v1("").intern(),this.b);
        parser.a(StringUnscrambler._se_v1("").intern(),323L);
        parser.a(StringUnscrambler._se_v1("").intern(),this.d);
        if(!TextUtils.isEmpty(this.f)){
            parser.a(StringUnscrambler._se_v1("").intern(),this.f);
        }
    }
    
    @Override
    public void d(com.vivo.push.a_2 parser){
        this.a=parser.a(StringUnscrambler._se_v1("").intern());
        this.b=parser.a(StringUnscrambler._se_v1("").intern());
        this.c=parser.b(StringUnscrambler._se_v1("").intern(),0L);
        this.d=parser.b(StringUnscrambler._se_v1("").intern(),0);
        this.f=parser.a(StringUnscrambler._se_v1("").intern());
    }
    
    @Override
    public String toString(){
        return StringUnscrambler._se_v1("").intern();
    }
    
}
