/*
 * Supplies three pollutant pages whose values come from the given list.
 */
package com.dalrerel.suporairclear.common.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PollutantPagerAdapter extends FragmentStatePagerAdapter {
    private List<Integer> values = new ArrayList<>();

    public PollutantPagerAdapter(FragmentManager fm, List<Integer> values) {
        super(fm);
        this.values = values;
    }

    @Override
    public Fragment getItem(int position) {
        if (position > getCount()) {
            position = 1;
        }
        // Page 0 maps to 3, then index position-1 is used: page 0 shows values[2] as O₃, page 1
        // values[0] as PM, page 2 values[1] as NO₂.
        position = position == 0 ? getCount() : position;
        return PollutantPageFragment.newInstance(position - 1, values.get(position-1));
    }

    @Override
    public int getCount() {
        return 3;
    }
}
