/*
 * A notice bar view that inflates its own layout and exposes its inner text views and container
 * through INoticeLayout. It hides itself when the extra text is tapped. An always-show flag
 * overrides every visibility change, so the bar stays visible while the flag is set.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.component.noticelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tuikit.tuichat.R;

public class CustomNoticeLayout extends RelativeLayout implements INoticeLayout  {

    private RelativeLayout mNoticeLayout;
    private TextView mContentText;
    private TextView mContentExtraText;

    /**
     * When true, setVisibility ignores the requested value and forces VISIBLE.
     */
    private boolean mAwaysShow;


    public CustomNoticeLayout(Context context) {
        super(context);
        init();
    }

    public CustomNoticeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomNoticeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this. The views it looks up come from custom_notice_layout, and
     * the getters return whatever findViewById found.
     */
    private void init() {
        inflate(getContext(), R.layout.custom_notice_layout, this);
        mNoticeLayout = findViewById(R.id.notice_layout);
        mContentText = findViewById(R.id.notice_content);
        mContentExtraText = findViewById(R.id.notice_content_extra);
        mContentExtraText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This goes through the overridden setVisibility, so while always-show is on the
                // tap does not hide the bar.
                CustomNoticeLayout.this.setVisibility(GONE);
            }
        });
    }

    @Override
    public TextView getContent() {
        return mContentText;
    }

    @Override
    public TextView getContentExtra() {
        return mContentExtraText;
    }

    @Override
    public RelativeLayout getParentLayout() {
        return mNoticeLayout;
    }

    @Override
    public void setOnNoticeClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * Turning the flag off does not hide the bar. It only lets later setVisibility calls take
     * effect again.
     */
    @Override
    public void alwaysShow(boolean show) {
        mAwaysShow = show;
        if (show) {
            super.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (mAwaysShow) {
            super.setVisibility(VISIBLE);
            return;
        }
        super.setVisibility(visibility);
    }
}
