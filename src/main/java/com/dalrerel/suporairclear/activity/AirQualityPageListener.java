/*
 * Keeps the air-quality tip screen's page markers in step with the ViewPager it listens to. While
 * a swipe is under way, the page index and fractional offset go to the activity's pageIndicator.
 * When a page settles, the images of iconPage1 to iconPage7 are swapped and iconPage8 to
 * iconPage11 are shown or hidden. All state lives in AirQualityActivity's view fields, which this
 * listener reads and writes directly, so those views must be assigned before the pager fires its
 * first callback.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalrerel.suporairclear.R;

class AirQualityPageListener implements ViewPager.OnPageChangeListener {

    /**
     * The activity whose pageIndicator and iconPage fields every callback writes to; it is fixed
     * at construction.
     */
    private final AirQualityActivity activity;

    AirQualityPageListener(AirQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset grows from 0 toward 1 as the pager moves from page position to position +
        // 1, so the indicator can be drawn partway between two marks rather than jumping.
        this.activity.pageIndicator.scroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 6 give one of iconPage1 to iconPage7 its alternate image and reset the
        // others to their base ids. For example, at position 3 only iconPage4 differs, with
        // tip_page_4_selected instead of tip_page_4. Other positions change nothing.
        if (position == 0) {
            // Each branch sets all seven images, not just the old and new one, so the result does
            // not depend on which page was selected before.
            this.activity.iconPage1.setImageResource(R.drawable.tip_page_1_selected);
            activity.iconPage2.setImageResource(R.drawable.tip_page_2);
            activity.iconPage3.setImageResource(R.drawable.tip_page_3);
            activity.iconPage4.setImageResource(R.drawable.tip_page_4);
            activity.iconPage5.setImageResource(R.drawable.tip_page_5);
            activity.iconPage6.setImageResource(R.drawable.tip_page_6);
            activity.iconPage7.setImageResource(R.drawable.tip_page_7);
        } else if (position == 1) {
            this.activity.iconPage1.setImageResource(R.drawable.tip_page_1);
            activity.iconPage2.setImageResource(R.drawable.tip_page_2_selected);
            activity.iconPage3.setImageResource(R.drawable.tip_page_3);
            activity.iconPage4.setImageResource(R.drawable.tip_page_4);
            activity.iconPage5.setImageResource(R.drawable.tip_page_5);
            activity.iconPage6.setImageResource(R.drawable.tip_page_6);
            activity.iconPage7.setImageResource(R.drawable.tip_page_7);
            // For positions 1 to 5, page p hides iconPage(p+7) and shows iconPage(p+6) where that
            // view is touched: position 3 shows iconPage9 and hides iconPage10, position 1 only
            // hides iconPage8, position 5 only shows iconPage11. No other extra icon is touched,
            // so the others keep whatever visibility earlier selections left. Positions 0 and 6
            // change no visibility at all.
            activity.iconPage8.setVisibility(View.GONE);
        } else if (position == 2) {
            this.activity.iconPage1.setImageResource(R.drawable.tip_page_1);
            activity.iconPage2.setImageResource(R.drawable.tip_page_2);
            activity.iconPage3.setImageResource(R.drawable.tip_page_3_selected);
            activity.iconPage4.setImageResource(R.drawable.tip_page_4);
            activity.iconPage5.setImageResource(R.drawable.tip_page_5);
            activity.iconPage6.setImageResource(R.drawable.tip_page_6);
            activity.iconPage7.setImageResource(R.drawable.tip_page_7);
            activity.iconPage8.setVisibility(View.VISIBLE);
            activity.iconPage9.setVisibility(View.GONE);
        } else if (position == 3) {
            this.activity.iconPage1.setImageResource(R.drawable.tip_page_1);
            activity.iconPage2.setImageResource(R.drawable.tip_page_2);
            activity.iconPage3.setImageResource(R.drawable.tip_page_3);
            activity.iconPage4.setImageResource(R.drawable.tip_page_4_selected);
            activity.iconPage5.setImageResource(R.drawable.tip_page_5);
            activity.iconPage6.setImageResource(R.drawable.tip_page_6);
            activity.iconPage7.setImageResource(R.drawable.tip_page_7);
            activity.iconPage9.setVisibility(View.VISIBLE);
            activity.iconPage10.setVisibility(View.GONE);
        } else if (position == 4) {
            this.activity.iconPage1.setImageResource(R.drawable.tip_page_1);
            activity.iconPage2.setImageResource(R.drawable.tip_page_2);
            activity.iconPage3.setImageResource(R.drawable.tip_page_3);
            activity.iconPage4.setImageResource(R.drawable.tip_page_4);
            activity.iconPage5.setImageResource(R.drawable.tip_page_5_selected);
            activity.iconPage6.setImageResource(R.drawable.tip_page_6);
            activity.iconPage7.setImageResource(R.drawable.tip_page_7);
            activity.iconPage10.setVisibility(View.VISIBLE);
            activity.iconPage11.setVisibility(View.GONE);
        } else if (position == 5) {
            this.activity.iconPage1.setImageResource(R.drawable.tip_page_1);
            activity.iconPage2.setImageResource(R.drawable.tip_page_2);
            activity.iconPage3.setImageResource(R.drawable.tip_page_3);
            activity.iconPage4.setImageResource(R.drawable.tip_page_4);
            activity.iconPage5.setImageResource(R.drawable.tip_page_5);
            activity.iconPage6.setImageResource(R.drawable.tip_page_6_selected);
            activity.iconPage7.setImageResource(R.drawable.tip_page_7);
            activity.iconPage11.setVisibility(View.VISIBLE);
        } else if (position == 6) {
            this.activity.iconPage1.setImageResource(R.drawable.tip_page_1);
            activity.iconPage2.setImageResource(R.drawable.tip_page_2);
            activity.iconPage3.setImageResource(R.drawable.tip_page_3);
            activity.iconPage4.setImageResource(R.drawable.tip_page_4);
            activity.iconPage5.setImageResource(R.drawable.tip_page_5);
            activity.iconPage6.setImageResource(R.drawable.tip_page_6);
            activity.iconPage7.setImageResource(R.drawable.tip_page_7_selected);
        }
    }

    /**
     * Scroll-state changes are ignored; the markers follow only onPageScrolled and onPageSelected.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
