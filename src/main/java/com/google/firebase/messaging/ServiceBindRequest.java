package com.google.firebase.messaging;

import android.content.Intent;

import x2.i_2;

/** A request to bind the in-app service: its intent and the task finished when the service is done with it. */
public final class ServiceBindRequest {
    public final Intent intent;
    public final i_2 task = new i_2();

    public ServiceBindRequest(Intent intent) {
        this.intent = intent;
    }
}
