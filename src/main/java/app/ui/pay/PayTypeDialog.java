/*
 * Shows payment types as a bottom-sheet list and passes the selected item to a supplied handler.
 * setUp must run after construction and before the dialog is shown, because it inflates the
 * layout, sizes and animates the window, and fills the list. The adapter receives every
 * PayTypeInfo value, and item clicks reach the handler through PayTypeClickListener. The close
 * icon, back handling and outside touches all end in dismiss.
 */
package app.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.PayTypeAdapter;

import java.util.Arrays;

import walletmodel.PayTypeInfo;

public final class PayTypeDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays null until setUp runs, so code touching the list must come after it.
     */
    public PayTypeAdapter adapter;
    public final Context context;
    public RecyclerView recyclerView;

    public PayTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public final void setUp(com.google.firebase.messaging.PayTypeSelectionHandler onClickListener) {
        // Inflating with a null root drops the layout's own root params, which is why explicit
        // full-size params are passed to addContentView.
        View view = ((LayoutInflater) context.getSystemService(StringUnscrambler.unscramble("").intern())).inflate(R.layout.view_pay_type, null, false);
        // -1 is MATCH_PARENT for both width and height.
        addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        setCanceledOnTouchOutside(true); // 点击空白背景是否让 Dialog 消失
        setCancelable(true);
        setOnKeyListener(new BackKeyListener(1)); // 是否可以截取返回键监听，也就是实现返回键逻辑何时让Dialog消失

        // BottomSheet
        Window window = getWindow(); // 获取窗口
        View decor = window.getDecorView();
        // Zero decor padding together with the full-width params below lets the sheet reach both
        // screen edges.
        decor.setPadding(0, 0, 0, 0); // 填充位为0
        window.setWindowAnimations(R.style.bottom_dialog_anim_style); // 弹出/消失动画
        WindowManager.LayoutParams params = window.getAttributes(); // 获取AttributesLayoutParams属性
        params.width = -1; // 最大宽度铺满父容器
        window.setAttributes(params);
        // A transparent decor background keeps the dialog's default window frame from showing
        // around the layout's own shape.
        decor.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        // 付款方式选择
        adapter = new PayTypeAdapter();
        recyclerView = view.findViewById(R.id.rcv_pay_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Rows appear in the enum's declaration order; adding a PayTypeInfo constant adds a row
        // here.
        adapter.addAll(Arrays.asList(PayTypeInfo.values()));

        // 点击事件
        adapter.setOnItemClickListener(new PayTypeClickListener(onClickListener, 0));
        view.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Re-enables outside-touch cancel after closing, so a reused instance keeps that behaviour
        // when shown again.
        setCanceledOnTouchOutside(true);
    }
}
