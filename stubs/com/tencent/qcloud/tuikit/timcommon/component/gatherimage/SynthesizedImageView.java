// Stand-in for the UI kit's SynthesizedImageView (com.tencent.qcloud.tuikit.timcommon, not served): a group avatar;
// it shows the first image of the list it is given (the kit draws a grid of up to nine).
package com.tencent.qcloud.tuikit.timcommon.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class SynthesizedImageView extends ShadeImageView {
    private String imageId;
    private int defaultImageResId = R.drawable.core_default_user_icon_light;
    private final List<Object> images = new ArrayList<>();

    public SynthesizedImageView(Context context) {
        super(context);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public SynthesizedImageView defaultImage(int resId) {
        defaultImageResId = resId;
        return this;
    }

    public SynthesizedImageView displayImage(List<Object> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public void load(String imageId) {
        if (imageId != null && !imageId.equals(this.imageId)) {
            return;
        }
        GlideEngine.loadUserIcon(this, images.isEmpty() ? null : images.get(0), defaultImageResId, getRadius());
    }

    public List<Object> getImages() {
        return images;
    }
}
