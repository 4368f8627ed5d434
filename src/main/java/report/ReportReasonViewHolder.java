package report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One row of the report-chat reasons list: the reason text and the marker shown when it is selected. */
public final class ReportReasonViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public View divider;

    public ReportReasonViewHolder(View itemView) {
        super(itemView);
    }
}
