// Stand-in for the Meizu push SDK's analytics tracker service implementation.
package com.meizu.cloud.pushsdk.client.service.impl;

import com.meizu.cloud.pushsdk.client.service.PushService;

public class PushServiceImpl extends PushService {
    public PushServiceImpl(PushService.Builder builder) {
        super(builder);
    }
}
