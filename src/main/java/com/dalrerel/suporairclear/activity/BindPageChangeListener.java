/*
 * Keeps the bind wizard's tabs and cursor in step with the ViewPager. It reads screenWidth and
 * pageIndex from DeviceBindActivity and writes pageIndex back after each move.
 */
package com.dalrerel.suporairclear.activity;

import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;

/**
 * Follows the wizard's page: the tab of the page is highlighted and the cursor slides under it.
 */
class BindPageChangeListener implements ViewPager.OnPageChangeListener {
    final DeviceBindActivity activity;

    BindPageChangeListener(DeviceBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.resetTabColors();
        // Only positions 0 to 2 map to a tab; a fourth page would throw
        // ArrayIndexOutOfBoundsException.
        TextView tab = new TextView[]{activity.tabBindText, activity.tabScanText, activity.tabHelpText}[position];
        tab.setTextColor(activity.getResources().getColor(R.color.project_blue));
        tab.setTypeface(AppConstant.ubuntuRegular);
        // One tab is a third of the screen less 10 px, as the cursor's width.
        int tabWidth = (activity.screenWidth - 10) / 3;
        // Say screenWidth is 1090, so tabWidth is 360: moving from page 0 to 2 slides the cursor
        // from 0 to 720 px.
        TranslateAnimation animation = new TranslateAnimation(activity.pageIndex * tabWidth, position * tabWidth, 0, 0);
        // Without fillAfter, the cursor would jump back to x 0 when the animation ends.
        animation.setFillAfter(true);
        animation.setDuration(200);
        activity.cursorView.startAnimation(animation);
        // It is saved after the animation starts, so the next slide begins where this one ended.
        activity.pageIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
