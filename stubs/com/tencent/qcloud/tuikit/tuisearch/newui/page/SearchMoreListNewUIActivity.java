// Stand-in for the search core's "more results" page (tuisearch, not served): the same search, opened on a
// keyword, for one kind of result (groups when asked, else friends and groups).
package com.tencent.qcloud.tuikit.tuisearch.newui.page;

import android.view.View;

public class SearchMoreListNewUIActivity extends SearchMainNewUIActivity {
    /** The back button. */
    public static void a(SearchMoreListNewUIActivity activity, View view) {
        activity.finish();
    }
}
