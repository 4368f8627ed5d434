// Stand-in for Google Play services' GetServiceRequest: what a client asks the services broker for.
package com.google.android.gms.common.internal;

import android.os.Bundle;

public final class GetServiceRequest {
    public int version = 6;
    public int serviceId;
    public int clientVersion;
    public String callingPackage;
    public Bundle extras = new Bundle();

    public GetServiceRequest(int serviceId, String callingPackage) {
        this.serviceId = serviceId;
        this.callingPackage = callingPackage;
    }
}
