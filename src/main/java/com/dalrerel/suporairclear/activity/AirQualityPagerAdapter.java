/*
 * Serves pager pages straight from the activity's fragments list: position n returns
 * fragments.get(n), and the count is that list's size, read fresh on every call.
 */
package com.dalrerel.suporairclear.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class AirQualityPagerAdapter extends FragmentPagerAdapter {

    final AirQualityActivity activity;
    AirQualityPagerAdapter(AirQualityActivity activity, FragmentManager p) {
        super(p);
        this.activity  = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
