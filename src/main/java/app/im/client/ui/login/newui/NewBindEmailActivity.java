package app.im.client.ui.login.newui;

import android.os.Bundle;

import apkmanager.stringen.v1.StringUnscrambler;

/**
 * 绑定邮箱 Activity。
 *
 * <p>复用 {@link NewBindActivity} 全部逻辑，仅通过 intent extra 开启邮箱模式。</p>
 */
public class NewBindEmailActivity extends NewBindActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(StringUnscrambler._se_v1("").intern(), true);
        super.onCreate(savedInstanceState);
    }
}
