package server.select;

import com.chen.apilibrary.bean.ServerUrlBean;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import app.login.DispatchRunnable;

// Pings one server URL on its own thread; the latch counts down when its delay is known.
public final class LatencyProbe implements Consumer<ServerUrlBean> {
    public final CountDownLatch latch;

    public LatencyProbe(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void accept(ServerUrlBean serverUrlBean) {
        new Thread(new DispatchRunnable(serverUrlBean, latch, 23)).start();
    }
}
