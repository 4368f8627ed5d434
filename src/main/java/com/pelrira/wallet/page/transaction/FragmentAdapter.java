/*
 * Feeds ViewPager2 pages from a list the caller fills: createFragment returns the entry at the
 * given position and getItemCount returns the list size.
 */
package com.pelrira.wallet.page.transaction;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of the trading screen. */
public class FragmentAdapter extends FragmentStateAdapter {
    /**
     * The list is raw and each entry is cast to Fragment on read, so fill it before the pager asks
     * for pages; a non-Fragment entry fails the cast.
     */
    public List fragments = new ArrayList();

    public FragmentAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
