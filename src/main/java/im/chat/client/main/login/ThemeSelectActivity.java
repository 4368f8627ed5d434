/*
 * Shows three UI themes in a two-column grid with thumbnails and highlights the theme that
 * TUIThemeManager reports as current. Each item carries its theme number, label and thumbnail, and
 * the adapter marks the item whose number matches. Taps go to a CallbackDispatcher bound to this
 * activity. A static weak reference exposes the live instance, and a static callback is cleared
 * when the screen stops.
 */
package im.chat.client.main.login;

import app.click.ClickHandler;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.CallbackDispatcher;

import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

import im.chat.client.main.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.login3.ThemeGridDecoration;
import app.login3.ThemeReturnCallback;
import app.login3.ThemeItem;

public class ThemeSelectActivity extends BaseLightActivity {
    public TitleBarLayout titleBar;
    public RecyclerView recyclerView;
    public ThemeSelectAdapter adapter;

    public int currentTheme;

    public static WeakReference<ThemeSelectActivity> activityRef;
    public static ThemeReturnCallback themeCallback;

    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);

        setContentView(R.layout.login_activity_theme);
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.theme_recycler);

        titleBar.setTitle(getResources().getString(R.string.theme), ITitleBarLayout.Position.MIDDLE);
        titleBar.getLeftGroup().setOnClickListener(new ClickHandler(this, 15));
        TUIThemeManager themeManager = TUIThemeManager.getInstance();
        // Kept as a field as well as copied to the adapter, so it holds the theme that was in
        // effect when the screen opened.
        currentTheme = themeManager.getCurrentTheme();
        adapter = new ThemeSelectAdapter();
        adapter.selectedTheme = currentTheme;
        ArrayList<ThemeItem> items = new ArrayList<>();
        ThemeItem item1 = new ThemeItem();
        item1.theme = 0;
        item1.label = getString(R.string.default_light);
        item1.backgroundRes = R.drawable.theme_classic_thumb;
        ThemeItem item3 = new ThemeItem();
        item3.theme = 1;
        item3.label = getString(R.string.default_simple);
        item3.backgroundRes = R.drawable.theme_simple_thumb;
        ThemeItem item2 = new ThemeItem();
        item2.theme = 2;
        item2.label = getString(R.string.default_dark);
        item2.backgroundRes = R.drawable.theme_cute_thumb;
        // The list order is theme 0, then 2, then 1. In the two-column grid the light and dark
        // items share the first row, and the simple item sits alone on the second.
        items.add(item1);
        items.add(item2);
        items.add(item3);
        adapter.items = items;
        // Sizes are given in dp and converted to pixels for the screen density. For example, 15.36
        // dp of padding comes to about 31 px at a density of 2.
        int padding = ScreenUtil.dip2px(15.36f);
        recyclerView.setPadding(padding, padding, padding, padding);
        int horizontalSpacing = ScreenUtil.dip2px(11.52f);
        int verticalSpacing = ScreenUtil.dip2px(9.6f);
        recyclerView.addItemDecoration(new ThemeGridDecoration(horizontalSpacing, verticalSpacing));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        adapter.listener = new CallbackDispatcher(this, 17);
    }


    
    @Override
    public final void onStop() {
        super.onStop();
        // A callback set while the screen was visible is cleared once it stops.
        themeCallback = null;
    }

}
