/*
 * Fetches the catalogue of device models into ConstantCache.deviceModeList and tells
 * MainActivity's handler the outcome. Each model is reduced to an ACObject with name, id and, when
 * present, the first media thumbnail under "img". On failure the cache becomes an empty list
 * before GETDEVICEMODELLIST_FAIL is sent. Error code 8888 instead posts TOKEN_INVALID, which makes
 * the handler log out and open the login screen.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.config.ConstantCache;

import java.util.ArrayList;
import java.util.Iterator;

class DeviceModelListCallback extends PayloadCallback {

  private final MainActivity activity;

  DeviceModelListCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void success(Object data) {
    handleDeviceModels((ACMsg) data);
  }

  @Override
  public void error(ACException error) {
    if (error.getErrorCode() == 8888) {
      activity.handler.sendEmptyMessage(MainActivity.handler_key.TOKEN_INVALID.ordinal());
      return;
    }
    ConstantCache.deviceModeList = new ArrayList();
    activity.handler.sendEmptyMessage(MainActivity.handler_key.GETDEVICEMODELLIST_FAIL.ordinal());
  }

  public void handleDeviceModels(ACMsg content) {
    try {
      // The reply must hold content.objects as a list of ACObject. A missing key or wrong type
      // throws; the catch only logs it, so the cache keeps its old value and no message is sent.
      ArrayList data = ((ArrayList) ((ACObject) content.getObjectData().get("content")).get("objects"));
      ArrayList models = new ArrayList();
      Iterator iterator = data.iterator();
      while (iterator.hasNext()) {
        ACObject item = (ACObject) iterator.next();
        ACObject model = new ACObject();
        model.put("name", item.get("name").toString());
        model.put("id", item.get("id").toString());
        // "img" is set only when medias is a non-empty list. For example, medias with two entries
        // gives the thumbs of the first entry.
        if ((item.get("medias") != null) && (((ArrayList) item.get("medias")).size() > 0)) {
          model.put("img", ((ACObject) ((ArrayList) item.get("medias")).get(0)).get("thumbs").toString());
        }
        System.out.println("dev name = " + item.get("name").toString() + ",id =" + item.get("id").toString());
        models.add(model);
      }
      // The cache is replaced in one assignment after the loop, so a reader sees either the old
      // list or the complete new one.
      ConstantCache.deviceModeList = models;
      activity.handler.sendEmptyMessage(MainActivity.handler_key.GETDEVICEMODELLIST_SUCCESS.ordinal());
      return;
    } catch (Exception e) {
      Log.e("DeviceModelList", String.valueOf(e.getMessage()));
    }
  }
}
