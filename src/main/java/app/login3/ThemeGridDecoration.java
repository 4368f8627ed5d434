/*
 * Sets grid tile offsets so that every column keeps the same width and adjacent tiles are one full
 * gap apart.
 */
package app.login3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Spacing between the tiles of a grid: half the gap on each inner side of a tile.
public final class ThemeGridDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public ThemeGridDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        // With a spacing of 30 and 3 columns, the left and right offsets are 0/20, 10/10 and 20/0.
        // Each tile gives up 20, and neighbours are 20+10 = 30 apart.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // The first row gets no top offset. Outside a GridLayoutManager, spanCount is 1, so tiles
        // get no side offsets.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
