/*
 * Shows report reasons in a RecyclerView for ReportChatActivity, inflating one row layout per
 * holder and binding each reason's description. The row whose bean is the activity's
 * selectedReason gets its own text colour and a visible marker view. Clicks go to a
 * ClickDispatcher built with this adapter, the bean and the constant 5, so the adapter itself
 * never changes the selection, and highlighting only moves when rows are rebound.
 */
package report;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.ClickDispatcher;

import java.util.ArrayList;
import java.util.List;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.ReportReasonBean;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.ReportChatActivity;

public final class ReportReasonAdapter extends RecyclerView.Adapter<ReportReasonViewHolder> {
    /**
     * Positions and the count are read straight from this list, so callers must notify the adapter
     * after changing it.
     */
    public List<ReportReasonBean> reasons = new ArrayList<>();
    public final ReportChatActivity activity;
    public final ReportChatActivity context;

    /**
     * The first argument becomes context, which is used for the selection check, and the second
     * becomes activity, which is used for layout inflation.
     */
    public ReportReasonAdapter(ReportChatActivity mainActivity, ReportChatActivity mainActivity2) {
        this.context = mainActivity;
        this.activity = mainActivity2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.reasons.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull ReportReasonViewHolder reportReasonViewHolder, int i) {
        ReportReasonViewHolder reportReasonViewHolder2 = reportReasonViewHolder;
        ReportReasonBean reportReasonBean = this.reasons.get(i);
        TextView textView = reportReasonViewHolder2.textView;
        View view = reportReasonViewHolder2.divider;
        textView.setText(reportReasonBean.getReasonDescription());
        // The currently selected reason is highlighted and shows its marker view
        if (this.context.selectedReason == reportReasonBean) {
            textView.setTextColor(Color.parseColor(StringUnscrambler._se_v1("").intern()));
            view.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(Color.parseColor(StringUnscrambler._se_v1("").intern()));
            view.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind because recycled row views are reused for other
        // positions.
        reportReasonViewHolder2.itemView.setOnClickListener(new ClickDispatcher(this, reportReasonBean, 5));
    }

    @Override
    @NonNull // androidx.recyclerview.widget.RecyclerView.Adapter
    public final ReportReasonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.view_report_reason_adapter, viewGroup, false);
        ReportReasonViewHolder reportReasonViewHolder = new ReportReasonViewHolder(inflate);
        reportReasonViewHolder.textView = inflate.findViewById(R.id.text_view);
        reportReasonViewHolder.divider = inflate.findViewById(R.id.divider);
        return reportReasonViewHolder;
    }
}
