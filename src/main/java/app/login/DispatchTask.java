package app.login;

import com.chen.apilibrary.bean.ServerUrlBean;
import com.chen.apilibrary.http.NetworkUtils;
import com.chen.database.dao.UserDao;

import app.dispatch.Dispatcher;
import app.factory.ServiceBundle;
import app.future.FutureCallbacks;
import app.im.client.ui.login.newui.ServerUrlAdapterNew;
import app.login.ui.LatencyDelayCallback;
import app.login.ui.ServerUrlViewHolder;
import app.message.MessageRequest;
import app.message.MessageResult;
import app.serverurl.listener.DelayItemHolder;
import app.serverurl.listener.ServerUrlDelayCallback;
import app.util5.ServiceHelper;
import m1.EventContext;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlAdapter;

// Background jobs of the login area.
// 1: an event handed to the transport's default scheduler: its upload job is scheduled.
// 0: find the saved account by its login name and hand it (or null) to the callback.
// 6: ping a server URL row of ServerUrlAdapterNew; 8: the same for the classic ServerUrlAdapter.
public final class DispatchTask implements Runnable {
    public final Object host;
    public final Object data;
    public final int kind;
    public final Object receiver;

    public DispatchTask(Object host, Object data, int kind, Object receiver) {
        this.host = host;
        this.data = data;
        this.kind = kind;
        this.receiver = receiver;
    }

    public DispatchTask(Dispatcher dispatcher, MessageRequest request, FutureCallbacks callbacks, MessageResult result) {
        this(dispatcher, request, 1, callbacks);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                MessageRequest request = (MessageRequest) data;
                ((ServiceBundle) host).workScheduler.schedule(new EventContext(request.name, request.channelType, request.payload), 1, false);
                return;
            }
            case 0: {
                UserDao dao = (UserDao) ((ServiceHelper) host).primary;
                ((TaskCallback) receiver).onUserReady(dao.findUserByLoginPassword((String) data));
                return;
            }
            case 6:
                NetworkUtils.getNetworkDelay(((ServerUrlBean) data).url,
                        new LatencyDelayCallback((ServerUrlAdapterNew) host, (ServerUrlViewHolder) receiver));
                return;
            default:
                NetworkUtils.getNetworkDelay(((ServerUrlBean) data).url,
                        new ServerUrlDelayCallback((ServerUrlAdapter) host, (DelayItemHolder) receiver));
        }
    }
}
