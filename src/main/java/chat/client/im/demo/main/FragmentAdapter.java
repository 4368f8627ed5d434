/*
 * Supplies ViewPager2 pages from a list that the owner assigns to the public fragments field after
 * construction, so page i shows element i. Item ids come from each fragment's hashCode, and
 * containsItem scans the list for a matching hash, so ViewPager2 tracks pages by fragment identity
 * rather than by position.
 */
package chat.client.im.demo.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/** ViewPager2 에 프래그먼트 적용하는 어댑터 */
public class FragmentAdapter extends FragmentStateAdapter {

    /** 프레그먼트 리스트 (뷰페이져의 뷰)  */
    public ArrayList fragments;

    public FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // A null list or a position past the end yields a blank Fragment instead of throwing.
        if (fragments != null && fragments.size() > position) {
            return (Fragment) fragments.get(position);
        } else {
            return new Fragment();
        }
    }

    @Override
    public final int getItemCount() {
        if (fragments == null) {
            return 0;
        } else {
            return fragments.size();
        }
    }

    @Override
    public final long getItemId(int position) {
        // The id is the fragment's hashCode widened to long, which is the same value containsItem
        // compares against.
        return ((Fragment) fragments.get(position)).hashCode();
    }

    @Override
    public final boolean containsItem(long itemId) {
        if (fragments != null) {
            for (Object fragment : fragments) {
                if (fragment.hashCode() == itemId) {
                    return true;
                }
            }
        }
        return false;
    }
}
