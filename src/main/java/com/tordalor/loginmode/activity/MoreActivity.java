/*
 * Builds the "more" menu. onCreate looks up the avatar, the badges, the five message texts and the
 * message and timer rows, and stores three texts in itemTexts. The message and timer rows get
 * touch listeners, while the seven plain rows share one MoreItemClickListener. onResume refreshes
 * what may have changed while the user was away: the nickname, the avatar URL through
 * MoreAvatarCallback, and the counts through MessageManager.queryMoreInfo with MoreInfoCallback.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACFileInfo;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.config.MessageManager;
import com.tordalor.loginmode.view.BadgeView;

/**
 * The "more" menu: the user's avatar and name (tap: profile), messages and timers with their badges
 * and counts, my devices, the filter status, settings, contact us, FAQ and the instructions for use.
 */
public class MoreActivity extends BaseActivity {
    ImageView avatarView;
    BadgeView appointmentBadge;
    BadgeView messageBadge;
    /** 11: unread messages, 13: all messages, 15: filter status. */
    TextView[] itemTexts = new TextView[16];
    TextView firstMessageText, secondMessageText, thirdMessageText, fourthMessageText, fifthMessageText;
    ImageView messageIcon;
    View messagePressedView;
    TextView messageLabel;
    ImageView timerIcon;
    View timerPressedView;
    TextView timerLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        setTitle(R.string.title_more);
        avatarView = (ImageView) findViewById(R.id.more_avatar);
        appointmentBadge = (BadgeView) findViewById(R.id.more_appointment_badge);
        messageBadge = (BadgeView) findViewById(R.id.more_message_badge);
        firstMessageText = (TextView) findViewById(R.id.more_message_text1);
        secondMessageText = (TextView) findViewById(R.id.more_message_text2);
        thirdMessageText = (TextView) findViewById(R.id.more_message_text3);
        fourthMessageText = (TextView) findViewById(R.id.more_message_text4);
        fifthMessageText = (TextView) findViewById(R.id.more_message_text5);
        // Only slots 11, 13 and 15 are ever filled, and every other index of itemTexts stays null,
        // so code reading the array must keep to these three.
        itemTexts[11] = secondMessageText;
        itemTexts[13] = fifthMessageText;
        itemTexts[15] = (TextView) findViewById(R.id.more_filter_status);
        messageIcon = (ImageView) findViewById(R.id.more_message_icon);
        messageIcon.setImageResource(R.drawable.message);
        messagePressedView = findViewById(R.id.more_message_pressed);
        messageLabel = (TextView) findViewById(R.id.more_message_label);
        timerIcon = (ImageView) findViewById(R.id.more_timer_icon);
        timerIcon.setImageResource(R.drawable.calendar);
        timerPressedView = findViewById(R.id.more_timer_pressed);
        timerLabel = (TextView) findViewById(R.id.more_timer_label);
        // These two rows take touch listeners, one class each, instead of the shared click
        // listener used by the rows below.
        findViewById(R.id.more_message_row).setOnTouchListener(new MoreMessageTouchListener(this));
        findViewById(R.id.more_timer_row).setOnTouchListener(new MoreTimerTouchListener(this));
        MoreItemClickListener listener = new MoreItemClickListener(this);
        // MoreItemClickListener tells these rows apart by view ID, so a new row needs both an
        // entry here and its own branch there.
        for (int id : new int[]{R.id.more_profile_row, R.id.more_device_row, R.id.more_filter_row,
                R.id.more_setting_row, R.id.more_contact_row, R.id.more_faq_row, R.id.more_ifu_row}) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.more_name)).setText(MainApplication.userInfo.getNickName());
        // Folder is the AVATAR string plus "_img" and the name comes from the user ID, e.g. user
        // 42 gives "header_42.jpg". PersonalInfoActivity builds the same pair, so both screens
        // read the same file.
        AC.fileMgr().getDownloadUrl(new ACFileInfo(getString(R.string.AVATAR) + "_img",
                "header_" + MainApplication.userInfo.getUserId() + ".jpg"), 0L, new MoreAvatarCallback(this, avatarView));
        new MessageManager().queryMoreInfo(new MoreInfoCallback(this));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
