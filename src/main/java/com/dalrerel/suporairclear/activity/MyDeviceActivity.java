/*
 * Keeps two linked lists: the devices from listDevicesWithStatus, and the users of the device at
 * selectedPosition. MyDeviceListCallback feeds showDevices, which selects a device again and so
 * starts listUsers. DeviceUsersCallback feeds showUsers, which rebuilds the user adapter and gives
 * delete rights only to the owner. Rename and share run as child screens through
 * startActivityForResult, and onActivityResult patches the name in place or reloads the users.
 * While devices is not empty, selectedPosition must index it.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACDeviceUser;
import com.tordalor.loginmode.activity.BaseActivity;
import com.tordalor.loginmode.utils.ActivityStack;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.common.ui.DeviceListAdapter;
import com.dalrerel.suporairclear.common.ui.UserListAdapter;
import com.dalrerel.suporairclear.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * My devices: the user's devices and, for the chosen one, the users it is shared with. The owner
 * may rename the device, share it to a phone number and remove a user.
 */
public class MyDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that tell the two child results apart in onActivityResult.
     */
    static final int REQUEST_RENAME = 1;
    static final int REQUEST_SHARE = 2;

    List<DeviceInfo> devices = new ArrayList<>();
    List<ACDeviceUser> users = new ArrayList<>();
    /**
     * Index into devices of the device whose users are shown; it is kept across reloads unless the
     * list has become too short for it.
     */
    int selectedPosition = 0;
    /**
     * The adapter is made once over the first, empty list; later lists reach it through setItems.
     */
    DeviceListAdapter deviceAdapter;
    UserListAdapter userAdapter;
    private ListView deviceListView;
    private ListView userListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        ActivityStack.getInstance().pushActivity(this);
        setTitle(getString(R.string.title_my_device));
        setNavBtn(R.drawable.icon_back, 0);
        deviceListView = (ListView) findViewById(R.id.lv_my_devices);
        userListView = (ListView) findViewById(R.id.lv_device_users);
        deviceAdapter = new DeviceListAdapter(devices, this);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
        findViewById(R.id.btn_rename_device).setOnClickListener(this);
        findViewById(R.id.btn_share_device).setOnClickListener(this);
        loadDevices();
    }

    void loadDevices() {
        AC.bindMgr().listDevicesWithStatus(new MyDeviceListCallback(this));
    }

    void showDevices(List<DeviceInfo> list) {
        devices = list;
        deviceAdapter.setItems(list);
        // A shorter list resets the selection: with 3 devices (indices 0 to 2), a saved position
        // of 3 becomes 0.
        if (selectedPosition >= list.size()) {
            selectedPosition = 0;
        }
        // An empty list selects nothing, so the user list keeps what it showed before.
        if (!list.isEmpty()) {
            selectDevice(selectedPosition);
        }
    }

    /**
     * Lists the users of the device at position.
     */
    void selectDevice(int position) {
        selectedPosition = position;
        // position must lie within devices; callers pass an adapter row, or selectedPosition after
        // it has been reset to fit.
        DeviceInfo device = devices.get(position);
        AC.bindMgr().listUsers(device.getSubDomainName(), device.getDeviceId(), new DeviceUsersCallback(this));
    }

    void showUsers(List<ACDeviceUser> list) {
        users = list;
        // Only the owner may remove users.
        boolean owner = MainApplication.userInfo != null
                && devices.get(selectedPosition).getOwner() == MainApplication.userInfo.getUserId();
        // A new adapter is made for every user list, so the owner flag is worked out again for
        // each device.
        userAdapter = new UserListAdapter(this, users, owner);
        userAdapter.setDeleteListener(new UserDeleteListener(this));
        userListView.setAdapter(userAdapter);
    }

    void deleteUser(int position) {
        DeviceInfo device = devices.get(selectedPosition);
        // position indexes users, the list given to showUsers; selectedPosition picks the device
        // to unbind from.
        AC.bindMgr().unbindDeviceWithUser(device.getSubDomainName(), users.get(position).getUserId(),
                device.getDeviceId(), new UserDeleteCallback(this));
    }

    @Override
    public void onClick(View v) {
        // With no devices both buttons do nothing, since there is no selected device to act on.
        if (devices.isEmpty()) {
            return;
        }
        DeviceInfo device = devices.get(selectedPosition);
        switch (v.getId()) {
            case R.id.btn_rename_device:
                Intent rename = new Intent(this, ModifyNameActivity.class);
                rename.putExtra("flag", 1);
                rename.putExtra("deviceId", device.getDeviceId());
                rename.putExtra("deviceName", device.getDeviceName());
                // The answer comes back to onActivityResult under REQUEST_RENAME.
                startActivityForResult(rename, REQUEST_RENAME);
                break;
            case R.id.btn_share_device:
                Intent share = new Intent(this, ShareToTelActivity.class);
                share.putExtra("deviceId", device.getDeviceId());
                startActivityForResult(share, REQUEST_SHARE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ModifyNameActivity answers 1 with the device's id and (new) name.
        if (requestCode == REQUEST_RENAME && resultCode == 1 && data != null) {
            long deviceId = data.getLongExtra("deviceId", 0);
            // Every device with the returned id takes the new name, and the adapter redraws from
            // memory without asking the cloud again.
            for (DeviceInfo device : devices) {
                if (device.getDeviceId() == deviceId) {
                    device.setDeviceName(data.getStringExtra("deviceName"));
                }
            }
            deviceAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK && !devices.isEmpty()) {
            // After a share, the selected device's users are fetched again; the devices check
            // above stops selectDevice from indexing an empty list.
            selectDevice(selectedPosition);
        }
    }

    @Override
    protected void HandleTitleBarEvent(BaseActivity.TitleBar titleBar, View v) {
        if (titleBar == BaseActivity.TitleBar.LEFT) {
            finish();
        }
    }
}
