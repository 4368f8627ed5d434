// Stand-in for the UI kit's SelectionActivity (com.tencent.qcloud.tuikit.timcommon, not served): picks one item of a
// list (answers its index) or edits a text (answers the text), and hands the answer to the listener it was started with.
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import java.util.ArrayList;

public class SelectionActivity extends BaseLightActivity {
    public static final String TITLE = "title";
    public static final String LIST = "list";
    public static final String DEFAULT_SELECT_ITEM_INDEX = "default_select_item_index";
    public static final String INIT_CONTENT = "init_content";
    public static final String LIMIT = "limit";
    public static final String TYPE = "type";
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_LIST = 2;

    public interface OnResultReturnListener {
        void onReturn(Object result);
    }

    private static OnResultReturnListener sOnResultReturnListener;
    private OnResultReturnListener listener;

    public static void startTextSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        start(context, bundle, TYPE_TEXT, listener);
    }

    public static void startListSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        start(context, bundle, TYPE_LIST, listener);
    }

    static void start(Context context, Bundle bundle, int type, OnResultReturnListener listener) {
        start(context, SelectionActivity.class, bundle, type, listener);
    }

    static void start(Context context, Class<?> activity, Bundle bundle, int type, OnResultReturnListener listener) {
        Bundle extras = new Bundle(bundle);
        extras.putInt(TYPE, type);
        Intent intent = new Intent(context, activity);
        intent.putExtras(extras);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        sOnResultReturnListener = listener;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timcommon_selection_activity);
        listener = sOnResultReturnListener;
        sOnResultReturnListener = null;
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        TitleBarLayout titleBar = findViewById(R.id.selection_title_bar);
        titleBar.setTitle(extras.getString(TITLE), ITitleBarLayout.Position.MIDDLE);
        EditText input = findViewById(R.id.selection_input);
        ListView list = findViewById(R.id.selection_list);
        if (extras.getInt(TYPE) == TYPE_TEXT) {
            input.setVisibility(View.VISIBLE);
            input.setText(extras.getString(INIT_CONTENT));
            int limit = extras.getInt(LIMIT);
            if (limit > 0) {
                input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(limit)});
            }
            titleBar.setTitle(getString(R.string.timcommon_done), ITitleBarLayout.Position.RIGHT);
            titleBar.setOnRightClickListener(v -> answer(input.getText().toString()));
        } else {
            ArrayList<String> items = extras.getStringArrayList(LIST);
            list.setVisibility(View.VISIBLE);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                    items == null ? new ArrayList<String>() : items));
            int selected = extras.getInt(DEFAULT_SELECT_ITEM_INDEX, -1);
            if (selected >= 0) {
                list.setItemChecked(selected, true);
            }
            list.setOnItemClickListener((parent, view, position, id) -> answer(position));
        }
    }

    private void answer(Object result) {
        if (listener != null) {
            listener.onReturn(result);
        }
        finish();
    }
}
