/*
 * Builds one HomeFragment page per device from its id, name and sub-domain id. Each build also
 * stores the new fragment in MainActivity.currentFragment, so that field holds the last page
 * built, which is not necessarily the one on screen.
 */
package com.dalrerel.suporairclear.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalrerel.suporairclear.common.fragment.HomeFragment;
import com.dalrerel.suporairclear.model.DeviceInfo;

import java.util.List;

public class DevicePagerAdapter extends FragmentStatePagerAdapter {
    /** The count when the adapter was built; it does not follow later changes to the list. */
    private int pageCount;
    private List<DeviceInfo> devices;

    public DevicePagerAdapter(FragmentManager supportFragmentManager, List<DeviceInfo> list) {
        super(supportFragmentManager);
        this.pageCount = list.size();
        this.devices = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public Fragment getItem(int i) {
        MainActivity.currentFragment = HomeFragment.newInstance(this.devices.get(i).getDeviceId(), this.devices.get(i).getDeviceName(), this.devices.get(i).getSubDomainId());
        return MainActivity.currentFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes FragmentStatePagerAdapter drop and re-create each
        // fragment on notifyDataSetChanged, so pages never keep stale device data.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // The title comes only from the position, e.g. "Page 0" for the first device.
        return "Page " + i;
    }
}
