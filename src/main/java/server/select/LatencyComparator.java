/*
 * Supplies each server's ping delay as a long sort key, so that ordering by this key in ascending
 * order puts the lowest delay first.
 */
package server.select;

import com.chen.apilibrary.bean.ServerUrlBean;

import java.util.function.ToLongFunction;

// Orders servers by their ping delay.
public final class LatencyComparator implements ToLongFunction<ServerUrlBean> {
    @Override
    public long applyAsLong(ServerUrlBean serverUrlBean) {
        return serverUrlBean.delay;
    }
}
