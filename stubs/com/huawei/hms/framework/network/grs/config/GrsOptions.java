// Stand-in for Huawei GRS's per-query options: the ETag-like header value to send and the sink for each response.
package com.huawei.hms.framework.network.grs.config;

import com.huawei.hms.framework.network.grs.query.GrsResponse;

public interface GrsOptions {
    String getHeaderValue();

    void onResult(GrsResponse response);
}
