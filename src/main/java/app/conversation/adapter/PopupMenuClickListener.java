/*
 * Drives MainActivity's add popup menu, and type chooses its role. Any type other than 0 serves
 * the title bar button: it builds the popup once, wires four entries to listeners in this package,
 * and then toggles the popup, dimming the window while it shows. Type 0 serves one popup entry: it
 * closes the popup and opens a screen through TUICore. The popup lives in
 * mainActivity.popupWindow, which the entry listeners dismiss.
 */
package app.conversation.adapter;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

import chat.client.im.demo.main.MainActivity;

public final class PopupMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int type;

    public PopupMenuClickListener(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                mainActivity.popupWindow.dismiss();
                TUICore.startActivity(StringUnscrambler._se_v1("").intern(), new Bundle());
                return;
            default:
                // The popup is built only on the first tap and reused afterwards, so the entry
                // listeners below are attached once.
                if (mainActivity.popupWindow == null) {
                    View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.view_popup_menu_click_listener, (ViewGroup) null);
                    PopupWindow popupWindow = new PopupWindow(inflate, -2, -2);
                    mainActivity.popupWindow = popupWindow;
                    // A transparent background together with setOutsideTouchable lets a tap
                    // outside close the popup, and setFocusable lets it take focus so a back press
                    // closes it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    mainActivity.popupWindow.setClippingEnabled(false);
                    mainActivity.popupWindow.setOutsideTouchable(true);
                    mainActivity.popupWindow.setFocusable(true);
                    mainActivity.popupWindow.setOnDismissListener(new PopupDismissListener(mainActivity));
                    inflate.findViewById(2131362821).setOnClickListener(new ContactAddFlaggedClickListener(mainActivity));
                    inflate.findViewById(2131362822).setOnClickListener(new ContactAddClickListener(mainActivity));
                    inflate.findViewById(2131362825).setOnClickListener(new StartActivityClickListener(mainActivity));
                    // The entry that opens a TUICore screen reuses this class with type 0.
                    inflate.findViewById(2131362830).setOnClickListener(new PopupMenuClickListener(mainActivity, 0));
                }
                // A second tap on the button while the popup is open closes it, and the dismiss
                // listener then restores opacity.
                if (mainActivity.popupWindow.isShowing()) {
                    mainActivity.popupWindow.dismiss();
                    return;
                }
                mainActivity.backgroundAlpha(0.5f);
                // anchor the popup below the right edge of the title bar icon
                int[] iArr = new int[2];
                mainActivity.titleBarRightIcon.getLocationOnScreen(iArr);
                // With gravity 0, x and y are screen coordinates. Example at 3x density: an icon
                // at x 900 that is 100 wide puts the popup's left edge at 1000 - 480 = 520.
                // Vertically the popup sits 12dp - 5dp = 7dp above the icon's bottom edge.
                int width = (iArr[0] + mainActivity.titleBarRightIcon.getWidth()) - ScreenUtil.dip2px(160.0f);
                ScreenUtil.dip2px(0.0f);
                mainActivity.popupWindow.showAtLocation(mainActivity.titleBarRightIcon, 0, width - ScreenUtil.dip2px(0.0f), iArr[1] + mainActivity.titleBarRightIcon.getHeight() + ScreenUtil.dip2px(5.0f) - ScreenUtil.dip2px(12.0f));
                return;
        }
    }
}
