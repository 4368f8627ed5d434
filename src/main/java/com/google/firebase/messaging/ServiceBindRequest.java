package com.google.firebase.messaging;

import android.content.Intent;

import x2.i_2;

/** A request to bind the in-app service: its intent and the task finished when the service is done with it. */
public final class ServiceBindRequest {
    public final Intent a;
    public final i_2 b = new i_2();

    public ServiceBindRequest(Intent intent) {
        this.a = intent;
    }
}
