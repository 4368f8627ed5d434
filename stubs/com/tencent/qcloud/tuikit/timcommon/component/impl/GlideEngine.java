// Stand-in for the UI kit's GlideEngine (com.tencent.qcloud.tuikit.timcommon, not served): image loading over the
// served Glide library.
package com.tencent.qcloud.tuikit.timcommon.component.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.R;

public class GlideEngine {
    public static void loadImage(ImageView imageView, Object uri) {
        loadImage(imageView, uri, null);
    }

    public static void loadImage(ImageView imageView, Object uri, RequestListener<Drawable> listener) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(uri).listener(listener).into(imageView);
    }

    public static void loadImage(ImageView imageView, Object uri, int defaultResId) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(uri).placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    public static void loadUserIcon(ImageView imageView, Object uri) {
        loadUserIcon(imageView, uri, R.drawable.core_default_user_icon_light, 0);
    }

    public static void loadUserIcon(ImageView imageView, Object uri, int radius) {
        loadUserIcon(imageView, uri, R.drawable.core_default_user_icon_light, radius);
    }

    public static void loadUserIcon(ImageView imageView, Object uri, int defaultResId, int radius) {
        if (imageView == null) {
            return;
        }
        if (radius > 0) {
            Glide.with(imageView.getContext()).load(uri).transform(new CenterCrop(), new RoundedCorners(radius))
                    .placeholder(defaultResId).error(defaultResId).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(uri).centerCrop()
                    .placeholder(defaultResId).error(defaultResId).into(imageView);
        }
    }

    public static void clear(ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).clear(imageView);
        }
    }

    public static void clear(Context context) {
        Glide.get(context).clearMemory();
    }
}
