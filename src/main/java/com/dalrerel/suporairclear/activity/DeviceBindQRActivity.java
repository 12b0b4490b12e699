/*
 * Runs the QR path of device binding as a fragment wizard in one container. The scan fragment's
 * preview surface drives the camera through the SurfaceHolder callbacks, and every preview frame
 * goes to the ZXing reader until one decodes; the text is stored in
 * ConstantCache.physicalDeviceId, the camera is stopped and the scan fragment shows its bind
 * model. The fragments then call back through FragmentStateListener: onCreateState opens the Wi-Fi
 * step, onSaveState frees the camera and onShowState opens the success step. Each later step
 * replaces the one before it and is added to the back stack.
 */
package com.dalrerel.suporairclear.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tordalor.loginmode.utils.ActivityStack;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.common.fragment.DeviceBindQRFragment;
import com.dalrerel.suporairclear.common.fragment.FragmentStateListener;
import com.dalrerel.suporairclear.common.fragment.SuccessFragment;
import com.dalrerel.suporairclear.common.fragment.WifiConfigFragment;
import com.dalrerel.suporairclear.config.ConstantCache;

import java.io.IOException;

/**
 * QR bind: the camera reads the device's code (its physical id), then the Wi-Fi password step
 * and the bind step follow, as in DeviceBindActivity.
 */
public class DeviceBindQRActivity extends FragmentActivity implements FragmentStateListener, SurfaceHolder.Callback,
        Camera.PreviewCallback {
    private DeviceBindQRFragment scanStep;
    private SuccessFragment thirdStep;
    private Camera camera;
    /**
     * One reader serves every frame; the reset in onPreviewFrame's finally block clears its state
     * between attempts.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindqr);
        ActivityStack.getInstance().pushActivity(this);
        scanStep = new DeviceBindQRFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.bindqr_content, scanStep).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface exists only once the fragment's view has been made; while it is null no
        // callback is added, so the camera is not opened on this resume.
        if (scanStep.getPreviewSurface() != null) {
            scanStep.getPreviewSurface().getHolder().addCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() takes the first back-facing camera; a failure to open or to attach the
            // holder is printed and the preview stays off.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    /**
     * Each preview frame (NV21: its first width x height bytes are the luminance) is searched for a
     * QR code; the first one read is the device's physical id.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read on every frame so the crop (origin 0,0, full width and height) covers
        // the whole luminance plane; a 640x480 preview, for example, uses the first 307200 bytes.
        // The final false means the image is not mirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // The camera is stopped before the id is stored, so no later frame can decode and
            // overwrite it.
            stopCamera();
            ConstantCache.physicalDeviceId = text;
            scanStep.showBindModel();
        } catch (ReaderException e) {
            // No code in this frame; the next one is tried.
        } finally {
            reader.reset();
        }
    }

    /**
     * Can be called more than once: after the first call camera is null, so surfaceDestroyed and
     * onSaveState may both call it. The preview callback is cleared first, so no frame reaches
     * onPreviewFrame while the camera is released.
     */
    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void showStep(Fragment step) {
        // executePendingTransactions runs the replace at once, so the new fragment's view exists
        // on return; onShowState relies on this to find bind_add_another right after.
        getSupportFragmentManager().beginTransaction().replace(R.id.bindqr_content, step).addToBackStack(null).commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onCreateState(Bundle paras) {
        showStep(new WifiConfigFragment());
    }

    @Override
    public void onSaveState(Bundle paras) {
        // Leaving the scan step frees the camera before the Wi-Fi step is shown.
        stopCamera();
    }

    @Override
    public void onShowState(Bundle paras) {
        thirdStep = new SuccessFragment();
        showStep(thirdStep);
        // Here the page's link offers the wizard instead of this screen.
        ((TextView) thirdStep.getView().findViewById(R.id.bind_add_another)).setText(R.string.add_device_model_mode);
        // The success page shows the sub-domain and model name that the earlier steps left in
        // ConstantCache.
        thirdStep.setDeviceInfo(ConstantCache.subDomainName, ConstantCache.bindModelName);
    }
}
