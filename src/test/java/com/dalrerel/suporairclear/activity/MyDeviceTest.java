/*
 * Drives the My devices screen end to end under Robolectric: each test logs in a fresh phone
 * number, binds one device through the AC binding manager, then builds the activity and clicks
 * through it. openMyDevices does that setup and waits until the user list holds only the owner.
 * next builds the screen a click started for a result, and returnResult waits for that screen to
 * finish and passes its result to onActivityResult by hand, because the two activities are built
 * separately and nothing else carries the result between them. Each test checks both the screen's
 * rows and what the cloud itself reports.
 */
package com.dalrerel.suporairclear.activity;

import static com.dalrerel.suporairclear.AppCloud.done;
import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.result;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACFileInfo;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * My devices, logged in against the cloud stand-in: rename a device, share it to a phone number,
 * remove the user it was shared with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDeviceTest {

    /**
     * Device bound by the current test, kept so a test can later ask the cloud for this device's
     * users by id.
     */
    private ACUserDevice device;

    /** Logs in an owner with one device and opens My devices on it. */
    private MyDeviceActivity openMyDevices() throws Exception {
        login(newPhone());
        // System.nanoTime makes the physical id differ on every call, so each test binds a device
        // no earlier test in the run has bound.
        device = result(cb -> AC.bindMgr().bindDevice("rowentaxl", "PHY" + System.nanoTime(), "Living room", cb));
        MyDeviceActivity activity = Robolectric.buildActivity(MyDeviceActivity.class).setup().get();
        // The adapter is only filled once the cloud answers, so this waits until exactly one user
        // (the owner) is listed before any test clicks.
        until(() -> activity.userAdapter != null && activity.userAdapter.getCount() == 1);
        return activity;
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a child of the list, so it works
     * whether or not the list has laid out its rows; returns the text of tv_common_details.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_common_details))
                .getText().toString();
    }

    /** Opens the screen the click started, as Android would, and hands its result back. */
    private static <T extends android.app.Activity> T next(MyDeviceActivity activity, Class<T> type) {
        // Each call takes the next recorded start, and the assertion fails the test if the click
        // opened a different screen than expected.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Built from the very intent the screen sent, so its extras reach the new activity as they
        // would on a device.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static void returnResult(MyDeviceActivity activity, android.app.Activity finished, int requestCode) {
        // The result code and intent are only final once the activity is finishing; reading them
        // earlier could hand back an unset result.
        until(finished::isFinishing);
        // The shadow's result carries no request code, so the caller passes the one the screen is
        // expected to have used.
        activity.onActivityResult(requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void renamedDeviceShowsItsNewName() throws Exception {
        MyDeviceActivity activity = openMyDevices();
        ListView devices = activity.findViewById(R.id.lv_my_devices);
        // Only the end of the row is checked, because the row text holds more than the device
        // name.
        assertTrue(row(devices, 0).endsWith("Living room"));

        activity.findViewById(R.id.btn_rename_device).performClick();
        ModifyNameActivity rename = next(activity, ModifyNameActivity.class);
        ((EditText) rename.findViewById(R.id.modify_name_inputtext)).setText("Bedroom");
        rename.findViewById(R.id.confirm_button).performClick();
        // After the result comes back, the row is built again from the adapter, so a changed name
        // proves the adapter itself was refreshed.
        returnResult(activity, rename, MyDeviceActivity.REQUEST_RENAME);

        assertTrue(row(devices, 0).endsWith("Bedroom"));
        // Listing from the cloud shows the rename was stored, not just displayed; index 0 is the
        // only device this new user owns.
        List<ACUserDevice> inCloud = result(cb -> AC.bindMgr().listDevicesWithStatus(cb));
        assertEquals("Bedroom", inCloud.get(0).getName());
    }

    @Test
    public void sharedUserIsListedAndRemoved() throws Exception {
        // The guest logs in first so that it exists with a user id the owner can share to;
        // openMyDevices later logs in the owner under another number.
        String guest = newPhone();
        long guestId = login(guest).getUserId();
        // The guest's avatar, where the app's profile screen keeps it.
        ACFileInfo avatar = new ACFileInfo(RuntimeEnvironment.getApplication().getString(R.string.AVATAR) + "_img",
                "header_" + guestId + ".jpg");
        // A real PNG from the app's resources, so the list can decode it into a bitmap whose size
        // the crop check below relies on.
        avatar.setData(Files.readAllBytes(Paths.get("src/main/res/drawable/btn_bg.png")));
        // Uploaded while the guest is still logged in, before openMyDevices switches to the owner.
        done(cb -> AC.fileMgr().uploadFile(avatar, null, cb));
        MyDeviceActivity activity = openMyDevices();

        activity.findViewById(R.id.btn_share_device).performClick();
        ShareToTelActivity share = next(activity, ShareToTelActivity.class);
        ((EditText) share.findViewById(R.id.edittext_telephone)).setText(guest);
        share.findViewById(R.id.button_share).performClick();
        returnResult(activity, share, MyDeviceActivity.REQUEST_SHARE);
        // The share result makes the screen reload its users, and the guest is expected second,
        // after the owner.
        until(() -> activity.userAdapter.getCount() == 2);
        assertEquals(guestId, ((ACDeviceUser) activity.userAdapter.getItem(1)).getUserId());

        ListView users = activity.findViewById(R.id.lv_device_users);
        // Both rows are built once and kept, because their images are set later and the wait below
        // must poll these same views.
        ImageView ownerAvatar = users.getAdapter().getView(0, null, users).findViewById(R.id.iv_user_logo);
        ImageView guestAvatar = users.getAdapter().getView(1, null, users).findViewById(R.id.iv_user_logo);
        // The guest needs a decoded bitmap, while any drawable at all will do for the owner, who
        // has no uploaded picture.
        until(() -> guestAvatar.getDrawable() instanceof BitmapDrawable && ownerAvatar.getDrawable() != null);
        // With no file of its own, the owner's row shows the icon_avatar_test resource.
        assertEquals(R.drawable.icon_avatar_test, shadowOf(ownerAvatar.getDrawable()).getCreatedFromResId());
        // The guest's 32x16 picture, cropped to a 16x16 circle.
        assertEquals(16, ((BitmapDrawable) guestAvatar.getDrawable()).getBitmap().getWidth());
        // A fresh row for the guest; its delete control acts on the item at position 1.
        users.getAdapter().getView(1, null, users).findViewById(R.id.tv_user_delete).performClick();
        until(() -> activity.userAdapter.getCount() == 1);
        // Asks the cloud rather than the adapter, so the removal is shown to have reached the
        // server; the one user left is the owner.
        List<ACDeviceUser> inCloud = result(cb -> AC.bindMgr().listUsers("rowentaxl", device.getDeviceId(), cb));
        assertEquals(1, inCloud.size());
    }

    @Test
    public void emptyOrInvalidPhoneIsRefused() throws Exception {
        // Same login and bind as openMyDevices, but the share screen is built directly with the
        // deviceId extra, without going through My devices.
        login(newPhone());
        device = result(cb -> AC.bindMgr().bindDevice("rowentaxl", "PHY" + System.nanoTime(), "Living room", cb));
        ShareToTelActivity share = Robolectric.buildActivity(ShareToTelActivity.class,
                new Intent().putExtra("deviceId", device.getDeviceId())).setup().get();
        EditText phone = share.findViewById(R.id.edittext_telephone);
        TextView button = share.findViewById(R.id.button_share);
        // With the field empty the button starts disabled.
        assertFalse(button.isEnabled());
        // Letters among the digits keep the button disabled.
        phone.setText("12ab56789");
        assertFalse(button.isEnabled());
        // Digits only but too short still keep it disabled.
        phone.setText("12345");
        assertFalse(button.isEnabled());

        // A well-formed number nobody registered: the cloud refuses it and the screen stays.
        phone.setText("19999999999");
        // A number of digits only and of full length enables the button.
        assertTrue(button.isEnabled());
        button.performClick();
        // Waits for the failure toast, then checks the screen did not finish, so the user can
        // correct the number.
        until(() -> share.getString(R.string.share_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isFinishing());
    }
}
