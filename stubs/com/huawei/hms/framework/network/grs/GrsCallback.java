// Stand-in for Huawei GRS's public result callback.
package com.huawei.hms.framework.network.grs;

import com.huawei.hms.framework.network.grs.query.GrsResponse;

public interface GrsCallback {
    void onResult(GrsResponse response);

    void onEmpty();
}
