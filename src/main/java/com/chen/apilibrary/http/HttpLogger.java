/*
 * Forwards each line from the OkHttp logging interceptor to Android's debug log under a fixed tag.
 */
package com.chen.apilibrary.http;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d(StringUnscrambler._se_v1("").intern(),
                message);
    }
}
