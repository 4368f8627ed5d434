// Stands in for the ViewBinding class the Android build generates from the official-account plugin's
// layout search_official_account_activity.xml (no binding generator runs here): inflate/bind find each view by id.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.R;

/**
 * Binds the five layout views to their fields once, in the constructor; here a missing id leaves
 * its field null, whereas a generated ViewBinding's bind throws NullPointerException naming the
 * missing view.
 */
public final class SearchOfficialAccountActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TitleBarLayout titleBar;
    public final EditText searchEdit;
    public final TextView searchButton;
    public final RecyclerView recyclerView;
    public final TextView notFoundTip;

    private SearchOfficialAccountActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.title_bar);
        searchEdit = rootView.findViewById(R.id.search_edit);
        searchButton = rootView.findViewById(R.id.search_button);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        notFoundTip = rootView.findViewById(R.id.not_found_tip);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchOfficialAccountActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchOfficialAccountActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_official_account_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchOfficialAccountActivityBinding bind(View rootView) {
        return new SearchOfficialAccountActivityBinding((LinearLayout) rootView);
    }
}
