/*
 * Drives the profile screen as a new phone account and follows activities started for a result by
 * hand. Each started activity is built from its intent, and its result is passed back with
 * receiveResult. The avatar test covers tap, popup, camera and upload, then a second screen
 * instance that downloads the avatar. The nickname test relies on the profile reading the name
 * again when it resumes. The logout test checks that other open screens close too. Native graphics
 * mode lets the tests read real pixels.
 */
package com.tordalor.loginmode.activity;

import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.ModifyNameActivity;
import com.tordalor.loginmode.view.SelectPicPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile: a new avatar from the camera is uploaded and shown, and shown again (downloaded)
 * when the screen reopens; a changed nickname shows on return; log out goes back to the login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        login(newPhone());
    }

    @Test
    public void newAvatarUploadsAndShowsAgainOnReopen() throws Exception {
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(profile);
        // The avatar tapped with the permissions granted, then "take a photo" in the popup.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permissions granted, the tap starts SelectPicPopupWindow for a result.
        profile.avatarView.performClick();
        ShadowActivity.IntentForResult popupIntent = shadow.getNextStartedActivityForResult();
        SelectPicPopupWindow popup = Robolectric.buildActivity(SelectPicPopupWindow.class, popupIntent.intent).setup().get();
        popup.findViewById(R.id.btnModeOne).performClick();
        // Passes the popup's result code and intent back to the profile, as Android would when the
        // popup finishes; the profile then starts the camera.
        shadow.receiveResult(popupIntent.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());

        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A solid red 40 by 40 bitmap sent back in the "data" extra, the thumbnail form the
        // capture intent returns.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        String success = profile.getString(R.string.avatar_upload_success);
        until(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded photo is already shown as a bitmap on the first screen.
        assertTrue(profile.avatarView.getDrawable() instanceof BitmapDrawable);

        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The layout's default avatar is a bitmap too: wait for the downloaded one, which went up
        // as JPEG: red, give or take.
        until(() -> {
            if (!(again.avatarView.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap shown = ((BitmapDrawable) again.avatarView.getDrawable()).getBitmap();
            // Samples the centre pixel; the limits 240 and 16 allow for JPEG error around pure
            // red, so for example 254, 0, 1 passes while the layout's default avatar would not.
            int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16;
        });
    }

    @Test
    public void changedNicknameShowsOnReturn() throws Exception {
        ActivityController<PersonalInfoActivity> profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        profile.get().findViewById(R.id.personal_name).performClick();
        Intent started = shadowOf(profile.get()).getNextStartedActivity();
        // Built from the intent the profile started, so it gets that intent's extras.
        ModifyNameActivity rename = Robolectric.buildActivity(ModifyNameActivity.class, started).setup().get();
        ((EditText) rename.findViewById(R.id.modify_name_inputtext)).setText("Neo");
        rename.findViewById(R.id.confirm_button).performClick();
        until(rename::isFinishing);
        // Runs the profile back through restart and resume, where it must show the new name.
        profile.pause().stop().restart().resume();
        assertEquals("Neo", ((TextView) profile.get().findViewById(R.id.personal_name)).getText().toString());
    }

    @Test
    public void logoutReturnsToLoginAndClosesScreens() throws Exception {
        // A MoreActivity is opened first so the test can see that logout finishes it too.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        profile.findViewById(R.id.personal_logout).performClick();
        until(() -> profile.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Logout finishes screens other than the profile as well.
        assertTrue(more.isFinishing());
    }
}
