/*
 * Wires a ViewPager of pollutant pages to an AnimIndicator inside a given container view.
 * setupPager finds both views by id and gives the pager a PollutantPagerAdapter built from the
 * supplied values. It then sizes the indicator to the adapter's page count and registers an
 * IndicatorPageListener so the indicator follows scrolling.
 */
package com.dalrerel.suporairclear.common.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.com.loopview.drawableindicator.anim.SelectAnim;
import com.com.loopview.drawableindicator.anim.UnselectAnim;
import com.com.loopview.drawableindicator.widget.AnimIndicator;

import java.util.List;

/**
 *  初始化ViewPager 以及 AnimIndicator
 *  ViewPager 自定义了适配器 PollutantPagerAdapter
 */
public final class PagerIndicatorHelper {

    private static ViewPager findViewPager(View container, int id) {
        ViewPager viewPager = ViewFinder.findViewById(container, id);
        viewPager.setFocusable(true);
        return viewPager;
    }

    public static void setupPager(FragmentManager fragmentManager, View container, int viewPagerId, int indicatorId, List<Integer> values) {
        ViewPager viewPager = findViewPager(container, viewPagerId);
        // values needs at least three entries, because the adapter reads indexes 0 to 2.
        PollutantPagerAdapter adapter = new PollutantPagerAdapter(fragmentManager, values);

        AnimIndicator mAnimIndicator = (AnimIndicator) ViewFinder.findViewById(container, indicatorId);
        mAnimIndicator.setUnselectAnimClass(UnselectAnim.class)
                .setSelectAnimClass(SelectAnim.class)
                .setMovingAnimClass(UnselectAnim.class);
        viewPager.setAdapter(adapter);

        // The count is read back from the pager, so the adapter has to be set first; it is always
        // 3 here.
        mAnimIndicator.setIndicatorCount(viewPager.getAdapter().getCount());

        //设置page变换监听
        viewPager.addOnPageChangeListener(new IndicatorPageListener(mAnimIndicator));
    }
}
