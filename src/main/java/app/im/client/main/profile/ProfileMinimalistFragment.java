/*
 * Inflates the minimalist "Me" tab and finds the ProfileMinamalistLayout inside it. It sets that
 * layout's callback field to a CallbackDispatcher built with this fragment and 29, and wires the
 * logout button to MinimalistFragmentClickListener.
 */
package app.im.client.main.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuikit.timcommon.component.fragments.BaseFragment;

import app.callback.CallbackDispatcher;
import app.callback2.MinimalistFragmentClickListener;

/** The minimalist main page's "Me" tab. */
public class ProfileMinimalistFragment extends BaseFragment {
    public ProfileMinamalistLayout profileLayout;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile_minimalist_fragment, container, false);
        profileLayout = rootView.findViewById(R.id.profile_minimalist_layout);
        // Set on every onCreateView, so a recreated view's layout gets a callback bound to this
        // fragment.
        profileLayout.callback = new CallbackDispatcher(this, 29);
        rootView.findViewById(R.id.profile_minimalist_logout).setOnClickListener(new MinimalistFragmentClickListener(this));
        return rootView;
    }
}
