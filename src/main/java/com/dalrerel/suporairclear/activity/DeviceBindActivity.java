/*
 * Runs a three-step device-binding flow in a pager: choosing a device model, configuring Wi-Fi,
 * then a success page. The activity implements FragmentStateListener, and its callbacks move the
 * pager forward. onCreateState stores the sub-domain id and device name and moves to step two;
 * onShowState moves to step three and hands those stored values to the success fragment. onCreate
 * also colors the system bars, styles the three tab labels and sizes the tab cursor to a third of
 * the screen width.
 */
package com.dalrerel.suporairclear.activity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tordalor.loginmode.utils.ActivityStack;
import com.tordalor.loginmode.view.NoScrollViewPager;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.common.fragment.DeviceModelFragment;
import com.dalrerel.suporairclear.common.fragment.FragmentStateListener;
import com.dalrerel.suporairclear.common.fragment.SuccessFragment;
import com.dalrerel.suporairclear.common.fragment.WifiConfigFragment;
import com.dalrerel.suporairclear.common.ui.FragmentListAdapter;
import com.dalrerel.suporairclear.config.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class DeviceBindActivity extends FragmentActivity implements FragmentStateListener {
    private List<Fragment> fragments = new ArrayList<>();
    private NoScrollViewPager viewPager;
    private FragmentListAdapter pagerAdapter;
    private DeviceModelFragment firstStep;
    private WifiConfigFragment secondStep;
    private SuccessFragment thirdStep;
    /**
     * With these empty-string defaults, onShowState passes "" rather than null if it runs before
     * onCreateState.
     */
    private String subDomainId = "";
    private String deviceName = "";
    private TextView titleView;
    TextView tabBindText;
    TextView tabScanText;
    TextView tabHelpText;
    private TextView nextButton;
    ImageView cursorView;
    int screenWidth;
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The window-color calls below need API 21 or above, so older devices skip this block.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                // Clears the translucent bar flags and lays the content out behind the bars, then
                // paints the status and navigation bars with the primary color.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.airal_account_primary));
                window.setNavigationBarColor(this.getResources().getColor(R.color.airal_account_primary));
            }
            setContentView(R.layout.airal_activity_device_bind);
            ActivityStack.getInstance().pushActivity(this);
            // initViews must come before initFragments and initCursor, which use the viewPager and
            // cursorView it finds. Because each method catches its own exceptions, a failure in
            // one is printed and the later steps still run.
            initViews();
            initFragments();
            initCursor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        try {
            tabBindText = (TextView) findViewById(R.id.tv_tab_bind);
            tabScanText = (TextView) findViewById(R.id.tv_tab_config_help);
            tabHelpText = (TextView) findViewById(R.id.tv_tab_success);
            // The bind tab starts in the regular face and the other two in the light face, marking
            // the first step as current to match page 0.
            tabBindText.setTypeface(AppConstant.ubuntuRegular);
            tabScanText.setTypeface(AppConstant.ubuntuLight);
            tabHelpText.setTypeface(AppConstant.ubuntuLight);
            titleView = (TextView) findViewById(R.id.tv_header_title);
            titleView.setText(R.string.airal_account_add_device_title);
            nextButton = (TextView) findViewById(R.id.btn_right);
            nextButton.setBackgroundResource(R.drawable.airal_title_bar_bg);
            nextButton.setOnClickListener(new BindNextClickListener(this));
            cursorView = (ImageView) findViewById(R.id.view_page_cursor);
            viewPager = (NoScrollViewPager) findViewById(R.id.vp_bind_fragments);
            // Called with false on the NoScrollViewPager; within this class, pages change only
            // through setCurrentItem calls.
            viewPager.setScanScroll(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFragments() {
        try {
            firstStep = new DeviceModelFragment();
            secondStep = new WifiConfigFragment();
            thirdStep = new SuccessFragment();
            fragments.add(firstStep);
            fragments.add(secondStep);
            fragments.add(thirdStep);
            pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // Index 0 is the model step, 1 the Wi-Fi step and 2 the success step; this matches the
            // order the fragments were added and the indexes used by onCreateState and
            // onShowState.
            viewPager.setCurrentItem(0);
            viewPager.setOnPageChangeListener(new BindPageChangeListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initCursor() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
            // Splits the width into three cursor slots after subtracting 10 pixels, using integer
            // division: a 1080-pixel-wide screen gives (1080 - 10) / 3 = 356.
            lp.width = (screenWidth - 10) / 3;
            cursorView.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns all three tabs to the plain text color and the light face, so a caller can then
     * style only the current tab.
     */
    final void resetTabColors() {
        try {
            tabBindText.setTextColor(getApplicationContext().getResources().getColor(R.color.airal_account_text));
            tabScanText.setTextColor(getApplicationContext().getResources().getColor(R.color.airal_account_text));
            tabHelpText.setTextColor(getApplicationContext().getResources().getColor(R.color.airal_account_text));
            tabBindText.setTypeface(AppConstant.ubuntuLight);
            tabScanText.setTypeface(AppConstant.ubuntuLight);
            tabHelpText.setTypeface(AppConstant.ubuntuLight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateState(Bundle paras) {
        // Bundle.getString returns null for a missing key, and that null would then replace the
        // empty-string defaults.
        this.subDomainId = paras.getString("subDomainId");
        this.deviceName = paras.getString("name");
        this.viewPager.setCurrentItem(1);

        // From step two on, the window resizes when the soft keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ImageView hideView = (ImageView) findViewById(R.id.iv_bind_bg);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_left_layer);
        TextView addHandset = (TextView) findViewById(R.id.btn_add_handset);

        Rect rect = new Rect();
        DeviceBindActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Height of the visible window area; for example, a frame with top 72 and bottom 2280
        // gives 2208 pixels.
        int screenH = rect.bottom - rect.top;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        param.height = screenH;
        // The left layer's click listener is built with the add-handset button view.
        linearLayout.setOnClickListener(new BindLayoutTouchListener(this, addHandset));
    }

    @Override
    public void onShowState(Bundle paras) {
        // Step three receives the subDomainId and deviceName stored by the most recent
        // onCreateState.
        this.viewPager.setCurrentItem(2);
        this.thirdStep.setDeviceInfo(subDomainId, deviceName);
    }

    @Override
    public void onSaveState(Bundle paras) {
    }
}
