/*
 * Mutates a ServerUrlBean passed through Consumer.accept, with the change chosen by an action code
 * given at construction. Codes 0, 2 and 5 mark the bean as default. Code 4 gives it a fresh random
 * UUID string as its id. Codes 1, 3 and every other code clear the default flag.
 */
package app.login.ui;

import com.chen.apilibrary.bean.ServerUrlBean;

import java.util.UUID;
import java.util.function.Consumer;

import app.im.client.ui.login.newui.ServerUrlListActivityNew;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlListActivity;

public final class ServerUrlBeanSetter implements Consumer {

    public final int action;

    public ServerUrlBeanSetter(int i) {
        this.action = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.action;

        // Input must be a ServerUrlBean; another type throws ClassCastException, and null throws
        // NullPointerException on the field write.
        ServerUrlBean serverUrlBean = (ServerUrlBean) obj;

        switch (i) {
            case 0:
                serverUrlBean.isDefault = true;
                return;
            case 1:
                serverUrlBean.isDefault = false;
                return;
            case 2:
                serverUrlBean.isDefault = true;
                return;
            case 3:
                serverUrlBean.isDefault = false;
                return;
            case 4:
                serverUrlBean.id = UUID.randomUUID().toString();
                return;
            case 5:
                serverUrlBean.isDefault = true;
                return;
            default:
                serverUrlBean.isDefault = false;
                return;
        }
    }
}
