// Stand-in for Huawei's network framework error codes: one code per kind of network exception.
package com.huawei.hms.framework.common;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class ExceptionCode {
    public static int getErrorCodeFromException(Exception e) {
        if (e instanceof UnknownHostException) {
            return 10000802;
        }
        if (e instanceof SocketTimeoutException) {
            return 10000803;
        }
        if (e instanceof ConnectException) {
            return 10000804;
        }
        if (e instanceof SSLException) {
            return 10000805;
        }
        return 10000801;
    }
}
