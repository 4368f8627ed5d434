/*
 * Keeps either main screen in step with friend application changes reported by the IM SDK.
 * Whenever applications are added, deleted or marked read, it asks the host activity to reload its
 * friend applications. type selects the host: 0 means MainActivity, and any other value means
 * MainMinimalistActivity. All three callbacks repeat this dispatch. The list arguments are never
 * read, so each event triggers a full reload.
 */
package app.conversation.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.V2TIMFriendshipListener;

import java.lang.ref.WeakReference;
import java.util.List;

import chat.client.im.demo.main.MainActivity;
import chat.client.im.demo.main.MainMinimalistActivity;

public final class FriendshipChangeListener extends V2TIMFriendshipListener {
    public final AppCompatActivity activity;
    public final int type;

    /**
     * type must match the class of appCompatActivity, because every callback casts the stored
     * activity according to type, and a mismatch throws ClassCastException.
     */
    public FriendshipChangeListener(AppCompatActivity appCompatActivity, int i) {
        this.type = i;
        this.activity = appCompatActivity;
    }

    @Override // com.tencent.imsdk.v2.V2TIMFriendshipListener
    public final void onFriendApplicationListAdded(List list) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                mainActivity.fetchFriendApplications();
                return;
            default:
                MainMinimalistActivity mainMinimalistActivity = (MainMinimalistActivity) this.activity;
                mainMinimalistActivity.loadFriendApplications();
                return;
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMFriendshipListener
    public final void onFriendApplicationListDeleted(List list) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                mainActivity.fetchFriendApplications();
                return;
            default:
                MainMinimalistActivity mainMinimalistActivity = (MainMinimalistActivity) this.activity;
                mainMinimalistActivity.loadFriendApplications();
                return;
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMFriendshipListener
    public final void onFriendApplicationListRead() {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                mainActivity.fetchFriendApplications();
                return;
            default:
                MainMinimalistActivity mainMinimalistActivity = (MainMinimalistActivity) this.activity;
                mainMinimalistActivity.loadFriendApplications();
                return;
        }
    }
}
