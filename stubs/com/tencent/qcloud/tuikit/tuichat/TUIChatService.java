// Stand-in for the chat core's TUIChatService (tuichat, not served): the kit initializer of the chat core; at start it
// adds the chat's theme (the message text colours its holders read) to the kit's themes.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuicore.interfaces.TUIInitializer;

public class TUIChatService implements TUIInitializer {
    @Override
    public void init(Context context) {
        TUIThemeManager.addLightTheme(R.style.TUIChatLightTheme);
        TUIThemeManager.addLivelyTheme(R.style.TUIChatLightTheme);
        TUIThemeManager.addSeriousTheme(R.style.TUIChatLightTheme);
    }
}
