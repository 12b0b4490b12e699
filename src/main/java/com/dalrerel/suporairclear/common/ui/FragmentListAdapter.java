/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page per entry, in list order.
 */
package com.dalrerel.suporairclear.common.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        // Kept by reference, so the page count follows the list's size.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }
}
