package com.bumptech.glide.load.resource;

import android.graphics.Color;
import android.view.View;

/**
 * The app's API-28 outline-shadow helper (merged under a Glide-looking name; not Glide). The colour the shrinker
 * inlined is lost, so the shadows take the platform's default colour, black.
 */
public final class ShadowColorHelper {
    private ShadowColorHelper() {
    }

    /** Ambient shadow colour of an elevated view. */
    public static void s(View view) {
        view.setOutlineAmbientShadowColor(Color.BLACK);
    }

    /** Spot shadow colour of an elevated view. */
    public static void B(View view) {
        view.setOutlineSpotShadowColor(Color.BLACK);
    }

    /** Both shadow colours of an elevated panel. */
    public static void v(View view) {
        s(view);
        B(view);
    }
}
