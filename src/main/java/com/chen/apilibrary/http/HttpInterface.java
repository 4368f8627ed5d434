/*
 * Callback for a request: onSuccess or onFailure with the request code, and onComplete.
 */
package com.chen.apilibrary.http;

import com.chen.apilibrary.bean.BaseResponseData;

public interface HttpInterface {
    void onComplete();

    void onFailure(int requestCode, String msg);

    void onSuccess(int requestCode, BaseResponseData data);
}
