/*
 * Builds the air-quality screen and steps its pager through the seven tip pages without animation.
 * On each page it checks the tip's title in that page's fragment and the cursor's offset. It also
 * checks that only the icon for the current page shows its selected drawable.
 */
package com.dalrerel.suporairclear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalrerel.suporairclear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The air-quality tips: the pager pages through all seven, the cursor and the page icons follow.
 */
@RunWith(RobolectricTestRunner.class)
public class AirQualityTest {
    /**
     * ICONS and TITLES follow the pages in the same order: index i belongs to page i.
     */
    private static final int[] ICONS = {R.id.page_item_1, R.id.page_item_2, R.id.page_item_3, R.id.page_item_4,
            R.id.page_item_5, R.id.page_item_6, R.id.page_item_7};
    private static final int[] TITLES = {R.string.air_tip1_title, R.string.air_tip2_title, R.string.air_tip3_title,
            R.string.air_tip4_title, R.string.air_tip5_title, R.string.air_tip6_title, R.string.air_tip7_title};

    @Test
    public void pagesThroughAllSevenTipsWithTheIndicatorFollowing() {
        AirQualityActivity activity = Robolectric.buildActivity(AirQualityActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_tab_tip_fragments);
        assertEquals(7, pager.getAdapter().getCount());
        // The cursor moves one cursor width per page. For example, on page 3 the expected
        // translationX is 3 * step, within half a pixel.
        float step = activity.pageIndicator.getWidth();
        // A zero width would make every expected offset zero, so the screen must already be laid
        // out.
        assertTrue(step > 0);

        for (int page = 0; page < 7; page++) {
            pager.setCurrentItem(page, false);
            // Idling runs the pager's page-change callbacks and creates the page's fragment view
            // before the checks below.
            ShadowLooper.idleMainLooper();
            TextView title = activity.fragments.get(page).getView().findViewById(R.id.tv_tip_title);
            assertEquals(activity.getString(TITLES[page]), title.getText().toString());
            assertEquals(step * page, activity.pageIndicator.getTranslationX(), 0.5f);
            for (int icon = 0; icon < 7; icon++) {
                ImageView view = activity.findViewById(ICONS[icon]);
                int drawable = shadowOf(view.getDrawable()).getCreatedFromResId();
                // The expected drawable is looked up by name. Icon index 2 is tip_page_3_selected
                // on page 2 and tip_page_3 on every other page. getIdentifier returns 0 if no
                // drawable has that name.
                assertEquals("icon " + (icon + 1) + " on page " + (page + 1),
                        activity.getResources().getIdentifier("tip_page_" + (icon + 1) + (icon == page ? "_selected" : ""),
                                "drawable", activity.getPackageName()), drawable);
            }
        }
    }
}
