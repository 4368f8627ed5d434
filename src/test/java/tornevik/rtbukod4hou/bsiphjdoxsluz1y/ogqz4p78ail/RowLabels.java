package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail;

import android.view.View;
import android.widget.TextView;

import com.pelrira.wallet.widget.SettingItem;
import com.tencent.qcloud.tuikit.timcommon.R;

import java.util.ArrayList;
import java.util.List;

/** The label each settings row shows (a kit row's name, a wallet SettingItem's left text). */
public final class RowLabels {
    private RowLabels() {
    }

    public static List<String> of(View... rows) {
        List<String> labels = new ArrayList<>();
        for (View row : rows) {
            TextView label = row instanceof SettingItem ? ((SettingItem) row).mLefttextView
                    : row.findViewById(R.id.line_controller_name);
            labels.add(label.getText().toString());
        }
        return labels;
    }
}
