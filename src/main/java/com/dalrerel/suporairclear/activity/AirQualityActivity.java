/*
 * Shows a pager of seven air-quality tip fragments. onCreate looks up the views, builds the
 * fragment list and an AirQualityPagerAdapter, then attaches that adapter and an
 * AirQualityPageListener to the ViewPager. Both helpers are constructed with the activity itself,
 * on which the fragments list and the eleven page icons are package-visible fields.
 */
package com.dalrerel.suporairclear.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tordalor.loginmode.activity.BaseActivity;
import com.tordalor.loginmode.activity.BaseActivity.TitleBar;
import com.tordalor.loginmode.utils.ActivityStack;
import com.tordalor.loginmode.utils.ViewPagerIndicator;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.fragment.TipOneFragment;
import com.dalrerel.suporairclear.fragment.TipTwoFragment;
import com.dalrerel.suporairclear.fragment.TipThreeFragment;
import com.dalrerel.suporairclear.fragment.TipFourFragment;
import com.dalrerel.suporairclear.fragment.TipFiveFragment;
import com.dalrerel.suporairclear.fragment.TipSixFragment;
import com.dalrerel.suporairclear.fragment.TipSevenFragment;

import java.util.ArrayList;
import java.util.List;

public class AirQualityActivity extends BaseActivity{
    ViewPagerIndicator pageIndicator;
    ImageView iconPage1,iconPage2,iconPage3,iconPage4,iconPage5,iconPage6,iconPage7,iconPage8,iconPage9,iconPage10,iconPage11;
    /**
     * Filled once by initFragments in page order: index 0 holds TipOneFragment and index 6 holds
     * TipSevenFragment.
     */
    List<Fragment> fragments=new ArrayList<Fragment>();
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airal_activity_air_quality);
        ActivityStack.getInstance().pushActivity(this);
        setTitle(getString(R.string.airal_function_title));
        setNavBtn(R.drawable.airal_title_bar_bg, 0);
        // initViews must run first because it assigns viewPager, which the next two lines
        // dereference. initFragments must come before setAdapter because it is what assigns
        // pagerAdapter; reversing them would set a null adapter.
        initViews();
        initFragments();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new AirQualityPageListener(this));
    }

    private void initFragments() {
        Fragment tipOneFragment = new TipOneFragment();
        Fragment tipTwoFragment = new TipTwoFragment();
        Fragment tipThreeFragment = new TipThreeFragment();
        Fragment tipFourFragment = new TipFourFragment();
        Fragment tipFiveFragment = new TipFiveFragment();
        Fragment tipSixFragment = new TipSixFragment();
        Fragment tipSevenFragment = new TipSevenFragment();
        fragments.add(tipOneFragment);
        fragments.add(tipTwoFragment);
        fragments.add(tipThreeFragment);
        fragments.add(tipFourFragment);
        fragments.add(tipFiveFragment);
        fragments.add(tipSixFragment);
        fragments.add(tipSevenFragment);
        // Created last, after the list already holds all seven fragments.
        pagerAdapter = new AirQualityPagerAdapter(this, this.getSupportFragmentManager());
    }


    private void initViews() {
        // There are seven page_item icons, one for each of the seven tip fragments, while the four
        // icon_page views below form a separate set.
        iconPage1= (ImageView) findViewById(R.id.page_item_1);
        iconPage2= (ImageView) findViewById(R.id.page_item_2);
        iconPage3= (ImageView) findViewById(R.id.page_item_3);
        iconPage4= (ImageView) findViewById(R.id.page_item_4);
        iconPage5= (ImageView) findViewById(R.id.page_item_5);
        iconPage6= (ImageView) findViewById(R.id.page_item_6);
        iconPage7= (ImageView) findViewById(R.id.page_item_7);

        iconPage8= (ImageView) findViewById(R.id.icon_page_1);
        iconPage9= (ImageView) findViewById(R.id.icon_page_2);
        iconPage10= (ImageView) findViewById(R.id.icon_page_3);
        iconPage11= (ImageView) findViewById(R.id.icon_page_4);

        viewPager = (ViewPager) findViewById(R.id.vp_tab_tip_fragments);
        pageIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_tab_tip_indicator);
    }

    @Override
    protected void HandleTitleBarEvent(BaseActivity.TitleBar titleBar, View v) {
        // Only the left title-bar button is handled, and it closes the screen; other buttons are
        // ignored.
        try {
            switch (titleBar) {
                case LEFT:
                    this.finish();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
