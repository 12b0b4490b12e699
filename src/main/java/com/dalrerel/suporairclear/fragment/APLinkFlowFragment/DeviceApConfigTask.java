/*
 * Sends the Wi-Fi ssid, the password and the activity's security type to NetworkAPI.deviceAPConfig
 * on a background thread, then reacts to the reply on the main thread. A status of 0 makes the
 * background step rejoin that Wi-Fi through APLinkFlowFragment.connectWifi before it returns. The
 * raw reply then decides between onConfigSuccess and LinkFailedFragment. The task holds the
 * fragment and reads its activity in both steps.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.AsyncTask;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.broadlink.BLResponse;
import com.broadlink.networkapi.APConfigRequest;
import com.google.gson.Gson;
import com.tordalor.loginmode.utils.DebugLog;
import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.activity.APAddDeviceActivity;
import com.dalrerel.suporairclear.R;

class DeviceApConfigTask extends AsyncTask {
  final APLinkFlowFragment fragment;

  final String password;

  final String ssid;

  DeviceApConfigTask(APLinkFlowFragment fragment, String ssid, String password) {
    this.fragment = fragment;
    this.ssid = ssid;
    this.password = password;
  }

  /**
   * Builds the request, serialises it with Gson and returns the reply text unchanged, so
   * handleConfigResponse can parse it again. A detached fragment makes getActivity() return null,
   * and the exception that follows is caught below.
   */
  protected String configureDevice(Void... params) {
    try {
      APConfigRequest request = new APConfigRequest(this.ssid, this.password, ((APAddDeviceActivity)this.fragment.getActivity()).securityType);
      String result = NetworkAPI.getInstanceBLNetwork(this.fragment.getActivity().getApplicationContext()).deviceAPConfig(new Gson().toJson(request));
      // Gson gives null for an empty reply, so the status read then throws and falls into the
      // catch.
      if (((BLResponse)new Gson().fromJson(result, BLResponse.class)).status == 0) {
        APLinkFlowFragment.connectWifi(this.fragment, this.fragment.getActivity(), this.ssid, this.password);
      }
      return result;
    } catch (Exception e) {
      // On failure, returns the joined messages instead of JSON, so handleConfigResponse ends on
      // the LinkFailedFragment path.
      return e.getLocalizedMessage() + e.getMessage();
    }
  }

  /**
   * AsyncTask calls this off the main thread, and its result is passed to onPostExecute.
   */
  protected String doInBackground(Object[] params) {
    return (String)configureDevice((Void[])params);
  }

  /**
   * Runs on the main thread. Success goes to onConfigSuccess even if the fragment is gone. Every
   * other outcome, including unparseable text, goes to LinkFailedFragment, but only while the
   * fragment is alive.
   */
  protected void handleConfigResponse(String result) {
    DebugLog.logInfo("BL：" + result);
    try {
      BLResponse response = new Gson().fromJson(result, BLResponse.class);
      // Success here is judged by isSuccessful, which is a separate check from the status == 0
      // test used before rejoining Wi-Fi.
      if ((response != null) && (response.isSuccessful())) {
        this.fragment.onConfigSuccess();
        return;
      }
      if (FragmentUtils.isFragmentAlive(this.fragment)) {
        this.fragment.dismissLoading();
        FragmentUtils.replaceFragment(this.fragment.getActivity(), R.id.p_content, new LinkFailedFragment(), this.fragment, "P14Fragment", true, false);
      }
    } catch (Exception e) {
      if (FragmentUtils.isFragmentAlive(this.fragment)) {
        this.fragment.dismissLoading();
        DebugLog.logInfo("startApLink:error：" + e.getMessage());
        FragmentUtils.replaceFragment(this.fragment.getActivity(), R.id.p_content, new LinkFailedFragment(), this.fragment, "P14Fragment", true, false);
      }
    }
  }

  protected void onPostExecute(Object result) {
    handleConfigResponse((String)result);
  }
}
