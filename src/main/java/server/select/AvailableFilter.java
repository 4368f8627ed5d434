package server.select;

import com.chen.apilibrary.bean.ServerUrlBean;

import java.util.function.Predicate;

// A server that answered its ping (a negative delay means it didn't).
public final class AvailableFilter implements Predicate<ServerUrlBean> {
    @Override
    public boolean test(ServerUrlBean serverUrlBean) {
        return serverUrlBean.delay >= 0;
    }
}
