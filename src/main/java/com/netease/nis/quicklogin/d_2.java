package com.netease.nis.quicklogin;

/** Told when a carrier request is ready to run. */
public interface d_2 {
    void a(b_2 request);
}
