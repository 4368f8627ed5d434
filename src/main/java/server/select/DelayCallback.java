/*
 * Records a measured latency on one server entry and then releases one count of a shared latch, so
 * that a thread waiting on that latch can block until every server in a batch has reported.
 */
package server.select;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.ServerUrlBean;
import com.chen.apilibrary.http.NetworkUtils;

import java.util.concurrent.CountDownLatch;

public final class DelayCallback implements NetworkUtils.NetworkUtilCallback {
    public final ServerUrlBean server;
    public final CountDownLatch latch;



    public DelayCallback(ServerUrlBean server,
                         CountDownLatch latch) {
        this.server = server;
        this.latch = latch;
    }

    @Override
    public void getDelayDone(long delayTime) {
        StringBuilder append = new StringBuilder(StringUnscrambler.unscramble("").intern())
                .append(this.server.name);
        String str = StringUnscrambler.unscramble("").intern();
        String concat = append.append(str).append(this.server.url)
                .append(str).append(delayTime).toString();
        Log.d(StringUnscrambler.unscramble("").intern(),concat);
        // The delay is written before countDown, so a thread that reads delay after its await
        // returns sees this value.
        this.server.delay = delayTime;
        this.latch.countDown();
    }


}
