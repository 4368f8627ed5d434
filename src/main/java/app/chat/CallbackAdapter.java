package app.chat;

import app.im.client.ui.login.newui.PrivacySettingActivity;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;

/** Shared IM callback; {@code kind} selects the behaviour. Kind 27: the new allow-type of the privacy screen was saved. */
public final class CallbackAdapter implements V2TIMCallback {
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        PrivacySettingActivity activity = (PrivacySettingActivity) this.target;
        activity.mode = activity.levelValues.get(activity.selectedIndex);
        activity.levelRow.setRightValue(activity.labels.get(activity.selectedIndex));
    }

    @Override
    public void onError(int code, String desc) {
        ToastUtil.toastShortMessage(desc);
    }
}
