/*
 * Builds a language picker: onCreate sets up the title bar, works out the current language, fills
 * two parallel collections and marks the selected row on a LanguageAdapter shown in a vertical
 * list. The current language comes from TUIThemeManager, falling back to the system locale when
 * that is empty. languageCodes holds the entries in display order, and languageNames maps each
 * entry to a second string. The adapter's selectedPosition becomes 0 or 1, depending on whether
 * the current language equals the first entry's mapped value.
 */
package im.chat.client.main.login;

import app.click.ClickHandler;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuicore.util.TUIBuild;
import com.tencent.qcloud.tuikit.timcommon.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.chat.ActionCallback;
import app.login3.LanguageAdapter;

public class LanguageSelectActivity extends BaseLightActivity {

    public final static int DEFAULT_POSITION = 0;
    public TitleBarLayout titleBar;
    public RecyclerView languageList;
    public LanguageAdapter adapter;
    public String currentLanguage;
    /**
     * Maps each entry of languageCodes to a second string; it is declared raw, so reads need
     * casts.
     */
    public final HashMap languageNames = new HashMap<String, String>();
    /**
     * An entry's index in this list is the row index that adapter.selectedPosition refers to.
     */
    public final ArrayList languageCodes = new ArrayList<String>();
    public ActionCallback languageHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_select_activity);
        titleBar = findViewById(2131362216);
        languageList = findViewById(R.id.language_list);
        titleBar.setTitle(getResources().getString(R.string.language_title), ITitleBarLayout.Position.MIDDLE);
        titleBar.getLeftGroup().setOnClickListener(new ClickHandler(this, 10));
        currentLanguage = TUIThemeManager.getInstance().getCurrentLanguage();
        if (TextUtils.isEmpty(currentLanguage)) {
            // Before API 24 only the single Configuration.locale exists; from 24 on, the first
            // entry of the locale list is used.
            Locale locale = TUIBuild.getVersionInt() < Build.VERSION_CODES.N ? getResources().getConfiguration().locale : getResources().getConfiguration().getLocales().get(DEFAULT_POSITION);
            currentLanguage = locale.getLanguage();
        }
        adapter = new LanguageAdapter(this);
        String language = StringUnscrambler._se_v1("").intern();
        languageCodes.add(language);
        String mappedLanguage = StringUnscrambler._se_v1("").intern();
        languageNames.put(language, mappedLanguage);
        String languageN = StringUnscrambler._se_v1("")
                .intern();
        languageCodes.add(languageN);
        languageNames.put(languageN, StringUnscrambler._se_v1("").intern());
        // The comparison uses the first entry's mapped value, not its code; any other current
        // language selects row 1.
        if (TextUtils.equals(currentLanguage, mappedLanguage)) {
            adapter.selectedPosition = DEFAULT_POSITION;
        } else {
            adapter.selectedPosition = 1;
        }
        languageList.setAdapter(adapter);
        languageList.setLayoutManager(new CustomLinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.core_list_divider));
        languageList.addItemDecoration(itemDecoration);
        // The handler is stored in a field after the adapter is attached and is not called within
        // onCreate.
        languageHandler = new ActionCallback(this, 20);
    }

}
