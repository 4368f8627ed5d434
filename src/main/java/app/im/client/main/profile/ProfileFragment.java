/*
 * Builds the profile tab. It inflates profile_fragment, keeps the ProfileLayout, and attaches a
 * ProfileFragmentClickListener to the about row and a ClickHandler to the logout button, both
 * given this fragment. On every resume it shows or hides three host-option views of ProfileLayout
 * based on TUIConfig's host type.
 */
package app.im.client.main.profile;

import app.callback2.ProfileFragmentClickListener;
import app.click.ClickHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.timcommon.component.fragments.BaseFragment;

public class ProfileFragment extends BaseFragment {
    public ProfileLayout profileLayout;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile_fragment, container, false);
        profileLayout = rootView.findViewById(R.id.profile_layout);
        View about = rootView.findViewById(R.id.about);
        about.setOnClickListener(new ProfileFragmentClickListener(this));
        View logoutButton = rootView.findViewById(R.id.logout_btn);
        // The value 21 is passed to ClickHandler unchanged together with this fragment.
        logoutButton.setOnClickListener(new ClickHandler(this, 21));
        return rootView;
    }

    @Override
    public final void onResume() {
        // The host type is re-read on each resume, so the visibility follows its current value
        // without rebuilding the view.
        super.onResume();
        // profileLayout is still null if onResume runs before onCreateView has set it, and the
        // check skips that case.
        if (profileLayout != null) {
            ProfileLayout profileLayout = this.profileLayout;
            // Host type 1 hides all three host-option views; any other value shows them.
            if (TUIConfig.getTUIHostType() == 1) {
                profileLayout.hostOptionView.setVisibility(View.GONE);
                profileLayout.hostOptionLine.setVisibility(View.GONE);
                profileLayout.hostOptionRow.setVisibility(View.GONE);
            } else {
                profileLayout.hostOptionView.setVisibility(View.VISIBLE);
                profileLayout.hostOptionLine.setVisibility(View.VISIBLE);
                profileLayout.hostOptionRow.setVisibility(View.VISIBLE);
            }
        }
    }
}
