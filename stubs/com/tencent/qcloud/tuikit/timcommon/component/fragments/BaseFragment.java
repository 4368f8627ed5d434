// Stand-in for the UI kit's BaseFragment (com.tencent.qcloud.tuikit.timcommon, not served).
package com.tencent.qcloud.tuikit.timcommon.component.fragments;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
