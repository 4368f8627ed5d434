// Stand-in for the Alipay security SDK's log-upload RPC interface (com.alipay.tscenter.biz.rpc.a), whose server
// can't be had: a() uploads the prepared log text and answers the server's JSON reply.
package com.alipay.tscenter.biz.rpc.a;

public interface a_2 {
    String a();
}
