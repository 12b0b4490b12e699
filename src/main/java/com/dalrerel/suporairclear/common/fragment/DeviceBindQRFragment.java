/*
 * Shows the QR binding screen with two panels. The scan panel is shown first, and showBindModel
 * switches to a bind-info panel with a model picture and name taken from ConstantCache. The host
 * activity, cast in onAttach, is the listener: the start button calls its onCreateState(null)
 * through StartClickListener, and onPause calls its onSaveState(null). The viewfinder view and
 * preview surface are handed out through getters so the host can run the camera scan on them.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.DeviceBindQRActivity;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.zxing.view.ViewfinderView;

public class DeviceBindQRFragment extends Fragment {
    /**
     * Set in onAttach(Activity) by casting the host to DeviceBindQRActivity. A failed cast is printed and
     * leaves this null.
     */
    public FragmentStateListener listener = null;
    private RelativeLayout scanLayout;
    private LinearLayout bindInfoLayout;
    private ListView listView;
    private ViewfinderView viewfinderView; // 自定义的扫描视图
    private SurfaceView previewSurface; // 用于摄像头预览的surface
    private Button startButton;
    private TextView modelNameText;
    private ImageView modelImage;

    public DeviceBindQRFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // 这里初始化视图，比如按钮的点击监听器等
        View v = inflater.inflate(R.layout.activity_bindqr_scan, container,
                false);

        // Any failed lookup or cast is printed, and the view is still returned with the later
        // fields left null.
        try {
            scanLayout = (RelativeLayout) v
                    .findViewById(R.id.bindqr_scan_layout);
            bindInfoLayout = (LinearLayout) v
                    .findViewById(R.id.bind_info_layout);
            listView = (ListView) v.findViewById(R.id.listview);
            listView = (ListView) v.findViewById(R.id.listview);
            startButton = (Button) v.findViewById(R.id.adddevice_category_btn_next);
            modelImage = (ImageView) v.findViewById(R.id.device_bind_success_img);
            modelNameText = (TextView) v.findViewById(R.id.select_model_text);
            // showScanView needs scanLayout, bindInfoLayout and startButton already set, so it
            // must stay after their lookups. If it throws, viewfinderView and previewSurface are
            // never looked up.
            showScanView();
            viewfinderView = (ViewfinderView) v.findViewById(R.id.viewfinder_view);
            previewSurface = (SurfaceView) v.findViewById(R.id.surface_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Null until onCreateView has run.
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public SurfaceView getPreviewSurface() {
        return previewSurface;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the host on every pause, passing no state bundle.
        listener.onSaveState(null);
    }

    /**
     * 显示扫描界面
     */
    private void showScanView() {
        scanLayout.setVisibility(View.VISIBLE);
        bindInfoLayout.setVisibility(View.GONE);
        // Each call to showScanView attaches a new StartClickListener.
        startButton.setOnClickListener(new StartClickListener(this));
    }

    /**
     * 显示绑定引导图及提示
     */
    public void showBindModel() {
        // An empty bindModelPic skips the picture and name, but the panels still switch. The
        // "{size}" token in the URL becomes "original", so "a/{size}/b.png" loads
        // "a/original/b.png".
        if (!"".equals(ConstantCache.bindModelPic)) {
            Picasso.with(getActivity()).load(ConstantCache.bindModelPic.replace("{size}", "original"))
                    .noFade().into(modelImage);
            // select_device_string is a format string that takes the bound model's name.
            modelNameText.setText(String.format(getString(R.string.select_device_string), ConstantCache.bindModelName));
        }
        scanLayout.setVisibility(View.GONE);
        bindInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 宿主Activity作为回调接口
        try {
            listener = (DeviceBindQRActivity) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
