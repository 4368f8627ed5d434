/*
 * Shows a settings screen with one persisted switch and three clickable rows, one of which shows
 * the app's cache size. onCreate styles the status and navigation bars, binds the title bar and
 * rows, and seeds the switch from a Hawk-stored boolean. It then fills the cache row through
 * refreshCacheSize, which sums the internal cache directory and, when the storage state matches a
 * given value, the external one. The static helpers calculateDirSize and deleteRecursively walk a
 * file tree to size it or remove it.
 */
package app.im.client.ui.login.newui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.view.inputmethod.MultiPurposeCallback;

import apkmanager.stringen.v1.StringUnscrambler;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tuikit.timcommon.component.ProfileCommonRowView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.io.File;

import app.login.ui.OtherSettingClickListener;

/**
 *
 * 其他设置页面
 */
public class NewOtherSettingActivity extends BaseLightActivity {
    public static final int DEFAULT_FLAG = 0;

    public TitleBarLayout titleBar;
    public ProfileCommonRowView switchRow, cacheSizeRow, secondRow, thirdRow;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_other_setting_activity);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarView(findViewById(R.id.status_bar_view));
        immersionBar.navigationBarColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_bg_0);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        titleBar = findViewById(2131363008);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        titleBar.getRightIcon().setVisibility(View.GONE);
        // The integer given to OtherSettingClickListener selects the action for that click: the
        // back button uses 0 and the three rows use 1, 2 and 3.
        titleBar.setOnLeftClickListener(new OtherSettingClickListener(this, 0));

        switchRow = findViewById(R.id.switch_row);
        cacheSizeRow = findViewById(R.id.cache_size_row);
        secondRow = findViewById(R.id.second_row);
        thirdRow = findViewById(2131363046);

        // Hawk returns the default true when nothing is stored under the key, so the switch starts
        // on until a value is saved.
        boolean current = Hawk.get(StringUnscrambler._se_v1("").intern(), true);
        switchRow.setSwitchChecked(current);
        switchRow.setOnSwitchCheckedChangeListener(new MultiPurposeCallback(this, 13));

        refreshCacheSize();
        cacheSizeRow.setOnClickListener(new OtherSettingClickListener(this, 1));
        secondRow.setOnClickListener(new OtherSettingClickListener(this, 2));
        thirdRow.setOnClickListener(new OtherSettingClickListener(this, 3));
    }

    /**
     * Recomputes the displayed total, so it can be called again after cache files change. Any
     * exception is printed and leaves the row's previous text in place.
     */
    public final void refreshCacheSize() {
        try {
            long size = calculateDirSize(getCacheDir());
            String state = Environment.getExternalStorageState();
            // getExternalCacheDir can still return null here, which calculateDirSize counts as
            // zero bytes.
            if (state.equals(StringUnscrambler._se_v1("").intern())) {
                size += calculateDirSize(getExternalCacheDir());
            }
            cacheSizeRow.setRightValue(FileUtil.formatFileSize(size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. It stops at the
     * first child that cannot be removed and returns false, leaving the rest in place. A null file
     * returns false.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteRecursively(new File(file, child))) {
                        return false;
                    }
                }
            }
        }
        return file != null && file.delete();
    }

    /**
     * Sums file lengths recursively; a null or missing directory gives 0. Example: a 10-byte file
     * plus a subfolder holding a 5-byte file gives 15. A null listFiles result adds nothing at
     * that level, and an exception keeps the partial sum.
     */
    public static long calculateDirSize(File dir) {
        long size = 0;
        if (dir == null || !dir.exists()) {
            return size;
        }
        try {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    size += f.isDirectory() ? calculateDirSize(f) : f.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
