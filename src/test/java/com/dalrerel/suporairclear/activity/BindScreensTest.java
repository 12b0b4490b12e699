package com.dalrerel.suporairclear.activity;

import static com.dalrerel.suporairclear.AppCloud.click;
import static com.dalrerel.suporairclear.AppCloud.logIn;
import static com.dalrerel.suporairclear.AppCloud.open;
import static com.dalrerel.suporairclear.AppCloud.pick;
import static com.dalrerel.suporairclear.AppCloud.unbindAll;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.AppCloud;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.List;
import java.util.Map;

import stubs.purifier.Purifier;

/**
 * The chooser, the QR bind and the bind wizard its success page leads to, logged in against the
 * cloud stand-in, with the purifier stand-in waiting to be given the Wi-Fi network. Each ends when
 * the device is bound; its first command leads to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BindScreensTest {
    /**
     * The phone's SSID. giveWifiPassword checks that the screen filled it in, and nameAndBind
     * checks that the purifier joined it.
     */
    private static final String HOME = "HomeNet";
    private Purifier purifier;
    /**
     * The screen last started through start; every test calls start at least once, and tearDown
     * closes that screen.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        purifier = Purifier.start();
        // The purifier starts off any network, so finding it on HOME in nameAndBind shows that the
        // flow handed the network over.
        purifier.leave();
        logIn(HOME);
    }

    /**
     * Closing the screen stops its activator, and home's pushes and the purifier are let go, so
     * that nothing of this test reaches the next.
     */
    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        purifier.passwords.clear();
        unbindAll();
        AC.pushMgr().disconnect();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Replaces the previous controller, so tearDown closes only the most recent screen. For
        // that reason the QR test closes its QR screen itself.
        controller = Robolectric.buildActivity(screen, intent).setup();
        return screen.cast(controller.get());
    }

    @Test
    public void chooserOpensTheApFlowAndTheQrBind() {
        Activity chooser = start(AddDeviceActivity.class, null);
        click(chooser.findViewById(R.id.ap_mode_blk));
        assertEquals(APAddDeviceActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        click(chooser.findViewById(R.id.qr_mode_blk));
        Intent qr = shadowOf(chooser).getNextStartedActivity();
        assertEquals(DeviceBindQRActivity.class.getName(), qr.getComponent().getClassName());
        // The QR path is started with isap set to true.
        assertTrue(qr.getBooleanExtra("isap", false));
    }

    /**
     * Home loads the models; from its add button, the QR screen's success page leads to the wizard,
     * whose bound device home then shows.
     */
    @Test
    public void qrSuccessLinkOpensTheWizardThatBindsTheChosenModel() throws Exception {
        // Only the wizard's password lets the purifier join.
        purifier.passwords.put(HOME, "wizardpass");
        // Cleared so that the wait below passes only once home's load has filled the list again.
        ConstantCache.deviceModeList.clear();
        MainActivity home = start(MainActivity.class, null);
        // Waits until the first model entry carries subDomainId, which shows the models came from
        // the cloud.
        until(() -> !ConstantCache.deviceModeList.isEmpty() && ConstantCache.deviceModeList.get(0).contains("subDomainId"));
        click(home.findViewById(R.id.title_right));
        Activity chooser = open(home, AddDeviceActivity.class);
        click(chooser.findViewById(R.id.qr_mode_blk));
        DeviceBindQRActivity qr = start(DeviceBindQRActivity.class, shadowOf(chooser).getNextStartedActivity());
        scan(qr);
        giveWifiPassword(qr, "qrpass");
        click(qr.findViewById(R.id.bind_add_another));
        // The QR screen is destroyed before the wizard starts, so its finder lets go of its port
        // while the wizard is in use.
        controller.pause().stop().destroy();
        Intent link = shadowOf(qr).getNextStartedActivity();
        assertEquals(DeviceBindActivity.class.getName(), link.getComponent().getClassName());
        DeviceBindActivity wizard = start(DeviceBindActivity.class, link);
        ListView models = (ListView) wizard.findViewById(R.id.listview);
        assertEquals("Pure Air XL", ((Map<?, ?>) models.getItemAtPosition(0)).get("name"));
        pick(models, 0);
        click(wizard.findViewById(R.id.adddevice_category_btn_next));
        // Picking the first model stores its sub-domain, 1, in the shared cache.
        assertEquals(1, (int) ConstantCache.subDomainId);
        // Meanwhile, as the user reads the page, the QR screen's finder lets its port go.
        until(() -> {
            // Binding succeeds only once nothing else holds UDP port 8689. try-with-resources
            // closes the socket at once, so the test never keeps the port.
            try (DatagramSocket port = new DatagramSocket(8689)) {
                return true;
            } catch (SocketException e) {
                return false;
            }
        });
        giveWifiPassword(wizard, "wizardpass");
        nameAndBind(wizard, "Office");
        MainActivity after = open(wizard, MainActivity.class);
        // The bind is complete once home shows exactly one page, for the new device.
        until(() -> after.viewPager.getAdapter() != null && after.viewPager.getAdapter().getCount() == 1);
    }

    /** The wizard's pages turn by its buttons only: a swipe over the model list moves nothing. */
    @Test
    public void wizardPagesDoNotFollowASwipe() {
        DeviceBindActivity wizard = start(DeviceBindActivity.class, null);
        View pager = wizard.findViewById(R.id.vp_bind_fragments);
        long now = SystemClock.uptimeMillis();
        // DOWN at x=300, MOVE to 200, MOVE to 50, then UP at 50, all at y=200: a 250-pixel drag to
        // the left.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 50},
                {MotionEvent.ACTION_UP, 50}}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], step[1], 200, 0));
        }
        // scrollX is still 0, so the drag did not move the pager.
        assertEquals(0, pager.getScrollX());
    }

    @Test
    public void qrCodeOfTheDeviceIdIsReadAndTheDeviceBound() throws Exception {
        DeviceBindQRActivity activity = start(DeviceBindQRActivity.class, null);
        scan(activity);
        giveWifiPassword(activity, "qrpass");
        nameAndBind(activity, "Hall");
    }

    /** The host's camera: one preview frame showing the device's code; then the next step. */
    private void scan(DeviceBindQRActivity activity) throws Exception {
        // Encodes the purifier's physical id as a 240 by 240 QR code.
        BitMatrix code = new QRCodeWriter().encode(purifier.physicalDeviceId, BarcodeFormat.QR_CODE, 240, 240);
        // The buffer is the size of a YUV 4:2:0 frame: 240*240 brightness bytes and half as many
        // colour bytes, 86400 in all. Only the brightness bytes are filled, dark modules with 0
        // and light ones with 255.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                frame[y * 240 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size matches the buffer, so the decoder reads the frame as 240 by 240.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        // Hands the frame straight to the screen's preview callback, as the camera would.
        activity.onPreviewFrame(frame, camera);
        assertEquals(purifier.physicalDeviceId, ConstantCache.physicalDeviceId);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bind_info_layout).getVisibility());
        click(activity.findViewById(R.id.adddevice_category_btn_next));
    }

    private void giveWifiPassword(Activity activity, String password) {
        // The SSID field must already hold the phone's network before the password is typed.
        assertEquals(HOME, ((EditText) activity.findViewById(R.id.wificonfig_et_ssid)).getText().toString());
        ((EditText) activity.findViewById(R.id.wificonfig_et_pw)).setText(password);
        click(activity.findViewById(R.id.wificonfig_next_button));
    }

    /**
     * The device joins the network, is named and bound; the cloud then holds it under that name.
     */
    private void nameAndBind(Activity activity, String name) throws Exception {
        View input = activity.findViewById(R.id.bind_name_input);
        // The device joins and activates in the background, and the name field appears only after
        // that.
        until(() -> input.getVisibility() == View.VISIBLE);
        assertEquals(HOME, purifier.ssid);
        assertEquals(purifier.physicalDeviceId, ConstantCache.physicalDeviceId);
        View confirm = activity.findViewById(R.id.confirm_button);
        ((EditText) input).setText(name);
        ((EditText) input).setText("");
        // An emptied id is refused: the button is off again.
        assertFalse(confirm.isEnabled());
        ((EditText) input).setText(name);
        // click idles the looper, but the bind answers later, so the toast is waited for.
        click(confirm);
        until(() -> activity.getString(R.string.device_binding_success).equals(ShadowToast.getTextOfLatestToast()));
        // Each test logs in a new account, so this device is the only one on the list.
        ACUserDevice device = AppCloud.<List<ACUserDevice>>result(cb -> AC.bindMgr().listDevicesWithStatus(cb)).get(0);
        assertEquals(name, device.getName());
        assertEquals(purifier.physicalDeviceId, device.getPhysicalDeviceId());
    }
}
