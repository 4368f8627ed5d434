/*
 * Gives each tab in MainMinimalistActivity's row left and right offsets, so that items of the
 * list_item_spacing width spread across the full screen width.
 */
package app.conversation.adapter;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

import chat.client.im.demo.main.MainMinimalistActivity;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final MainMinimalistActivity activity;

    public ItemSpacingDecoration(MainMinimalistActivity mainMinimalistActivity) {
        this.activity = mainMinimalistActivity;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        MainMinimalistActivity mainMinimalistActivity = this.activity;
        int size = mainMinimalistActivity.tabs.size();
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        int screenWidth = ScreenUtil.getScreenWidth(mainMinimalistActivity);
        int dimensionPixelSize = recyclerView.getResources().getDimensionPixelSize(R.dimen.list_item_spacing);
        // With zero or one tab the rect is left unchanged. Example: screen 1080, dimension 200 and
        // 3 tabs leave 480 spare, which is 240 per gap. Position 0 gets left 0 and right 160,
        // position 1 gets 80 and 80, and position 2 gets 160 and 0, so each item takes 160 in
        // total.
        if (size > 1) {
            // spread the width left over by the items evenly over the gaps between them
            int i = size - 1;
            int i2 = ((screenWidth - (dimensionPixelSize * size)) / i) * itemPosition;
            int i3 = ((screenWidth - (dimensionPixelSize * size)) / i) * (i - itemPosition);
            rect.left = i2 / size;
            rect.right = i3 / size;
        }
    }
}
