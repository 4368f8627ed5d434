package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays a list out on a phone-wide screen, as a shown screen would, so its rows can be tapped. */
public final class ListRows {
    private ListRows() {
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
