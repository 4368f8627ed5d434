// Stand-in for the China Unicom account SDK's result callback (missing from the app): one JSON result string.
package com.unicom.online.account.shield;

public interface ResultListener {
    void onResult(String result);
}
