package com.netease.nis.quicklogin;

/** Told when a carrier request is ready to run. */
public interface CarrierRequestReadyListener {
    void a(CarrierLoginRequest request);
}
