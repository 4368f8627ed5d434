// Stand-in for the official-account plugin's ImagePreviewActivity (not served): shows one image full
// screen; a tap closes it.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagePreviewActivity extends Activity {
    public static final String IMAGE_URL = "imageUrl";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(IMAGE_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> a(this, v));
        setContentView(imageView);
        String url = getIntent().getStringExtra(IMAGE_URL);
        if (url != null) {
            Glide.with(this).load(url).into(imageView);
        }
    }

    public static void a(ImagePreviewActivity activity, View view) {
        activity.finish();
    }
}
