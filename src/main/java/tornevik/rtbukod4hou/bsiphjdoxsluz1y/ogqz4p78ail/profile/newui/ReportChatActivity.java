/*
 * Report screen for a chat. It reads a target id, a message sequence (0 when missing) and a source
 * string from the launching intent. It lists report reasons in a RecyclerView through a
 * ReportReasonAdapter and asks the server for those reasons, keyed by the target id. Clicks on one
 * button are dispatched through a ClickDispatcher bound to this activity. The intent values and
 * the selected reason are kept in fields for the callbacks created here.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import app.click.ClickDispatcher;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback2.ResultCallback;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.ReportReasonBean;

import report.ReportReasonAdapter;

public class ReportChatActivity extends NewBaseProfileActivity {

    public RecyclerView reasonList;
    public EditText contentEdit;
    public ReportReasonAdapter adapter;

    public String targetId;
    /**
     * Defaults to 0 when the intent carries no sequence.
     */
    public long msgSeq;

    public String source;
    /**
     * Reason picked in the list; it stays null until a choice is made.
     */
    public ReportReasonBean selectedReason;

    @Override
    public final int getLayoutId() {
        return 2131558479;
    }

    @Override
    public final void initView() {
        // The same key names the target in the intent and in the request
        String targetKey = StringUnscrambler.unscramble("")
                .intern();
        targetId = getIntent().getStringExtra(targetKey);
        msgSeq = getIntent().getLongExtra(StringUnscrambler.unscramble("")
                .intern(), 0L);
        source = getIntent().getStringExtra(StringUnscrambler.unscramble("")
                .intern());

        reasonList = findViewById(R.id.reason_list);
        contentEdit = findViewById(R.id.content_edit);

        reasonList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty of server data; the reason list is requested at the end of
        // initView.
        adapter = new ReportReasonAdapter(this, this);
        reasonList.setAdapter(adapter);

        findViewById(2131362014).setOnClickListener(new ClickDispatcher(this, 26));

        BaseRequestBean reasonRequest = new BaseRequestBean();
        reasonRequest.addParams(targetKey, targetId);
        // The server's answer goes to a ResultCallback bound to this activity.
        HttpClient.reportGetReasonList(reasonRequest, new ResultCallback(this, 2), 0);
    }

    @Override
    public final String getTitleText() {
        return StringUnscrambler.unscramble("")
                .intern();
    }

}
