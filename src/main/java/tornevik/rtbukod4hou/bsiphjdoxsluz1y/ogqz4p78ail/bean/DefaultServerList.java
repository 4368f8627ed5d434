/*
 * Serializable holder for a list of ServerUrlBean entries, exposed through a plain getter and
 * setter.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean;

import com.chen.apilibrary.bean.ServerUrlBean;

import java.io.Serializable;
import java.util.List;

public class DefaultServerList implements Serializable {

    /**
     * Null until setUrls is called; the setter keeps the caller's list reference.
     */
    private List<ServerUrlBean> urls;

    public List<ServerUrlBean> getUrls() {
        return urls;
    }

    public void setUrls(List<ServerUrlBean> urls) {
        this.urls = urls;
    }

}
