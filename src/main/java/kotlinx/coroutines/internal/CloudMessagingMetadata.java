package kotlinx.coroutines.internal;

import android.content.Context;

/**
 * What the cloud-messaging client knows of the messaging service on this device: {@link #a()} answers how a
 * request reaches it, 1 by starting the service, 2 by a broadcast. The service's names are hidden strings, so
 * the kind is not looked up; a kind set in {@link #deliveryKind} stands, else requests start the service.
 */
public final class CloudMessagingMetadata {
    public int deliveryKind;
    public Context context;

    public final synchronized int a() {
        if (deliveryKind == 0) {
            deliveryKind = 1;
        }
        return deliveryKind;
    }
}
