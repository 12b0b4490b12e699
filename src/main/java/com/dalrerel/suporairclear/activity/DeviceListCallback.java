/*
 * Receives the user's device list from the cloud, stores it on MainActivity and posts
 * GETALLDEVICE_SUCCESS to the activity's handler, which rebuilds the device pages. Success and
 * error both hide the loading dialog and post that same message. After an error, the handler
 * therefore redraws from the deviceInfoList already held.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.model.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DeviceListCallback extends PayloadCallback {

  private final MainActivity activity;

  DeviceListCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void success(Object data) {
    handleDevices((List) data);
  }

  /**
   * Copies seven fields of each ACUserDevice into a fresh DeviceInfo in list order, and the
   * handler later uses that order as page order. userDevices gets the raw list before the loop.
   */
  public void handleDevices(List<ACUserDevice> devices) {
    if (this.activity.loadingDialog != null) {
      this.activity.hideLoadingDialog();
    }
    try {
      this.activity.userDevices = devices;
      // A new list is assigned rather than the old one cleared, so a list an existing pager
      // adapter already holds is not changed during the loop.
      this.activity.deviceInfoList = new ArrayList();
      Iterator iterator = devices.iterator();
      while (iterator.hasNext()) {
        ACUserDevice device = (ACUserDevice) iterator.next();
        DeviceInfo info = new DeviceInfo();
        info.setDeviceId(device.getDeviceId());
        info.setDeviceName(device.getName());
        info.setSubDomainId(device.getSubDomainId());
        info.setSubDomainName(device.getSubDomain());
        info.setStatus(device.getStatus());
        info.setPhysicalDeviceId(device.getPhysicalDeviceId());
        info.setOwner(device.getOwner());
        this.activity.deviceInfoList.add(info);
      }
      // If any copy above throws, this line is skipped: no message is sent, the old pages stay on
      // screen, and deviceInfoList holds only the devices copied so far.
      this.activity.handler.sendEmptyMessage(MainActivity.handler_key.GETALLDEVICE_SUCCESS.ordinal());
      return;
    } catch (Exception e) { Log.e("listDevicesWithStatus", "error:" + e.getMessage() + "-->" + e.toString());}
  }

  @Override
  public void error(ACException error) {
    if (this.activity.loadingDialog != null) {
      this.activity.hideLoadingDialog();
    }
    Log.e("listDevicesWithStatus", "error:" + error.getMessage() + "-->" + error.toString());
    this.activity.handler.sendEmptyMessage(MainActivity.handler_key.GETALLDEVICE_SUCCESS.ordinal());
  }
}
