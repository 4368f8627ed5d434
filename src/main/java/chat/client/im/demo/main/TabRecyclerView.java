/*
 * RecyclerView whose interceptEnabled flag can stop it from claiming touch gestures from its
 * children; the flag defaults to true.
 */
package chat.client.im.demo.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 터치 인터셉트를 끌 수 있는 리싸이클러뷰
 */
public class TabRecyclerView extends RecyclerView {

    public TabRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TabRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 탭 인터셉터 활성화 여부(기본은 활성화 시켜준다) */
    public boolean interceptEnabled = true;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // The non-short-circuit & still calls super, so its gesture tracking keeps updating, but
        // true is returned only when both the flag and super agree.
        return this.interceptEnabled & super.onInterceptTouchEvent(event);
    }
}
