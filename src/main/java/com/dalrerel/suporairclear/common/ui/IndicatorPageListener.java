/*
 * Forwards ViewPager scroll progress to an AnimIndicator so the indicator moves along as pages are
 * dragged. Selection and scroll-state events do nothing.
 */
package com.dalrerel.suporairclear.common.ui;

import androidx.viewpager.widget.ViewPager;

import com.com.loopview.drawableindicator.widget.AnimIndicator;

final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final AnimIndicator indicator;

    IndicatorPageListener(AnimIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position, fractional offset and pixel offset are passed on unchanged.
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int state) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
