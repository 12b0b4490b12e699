/*
 * Binds DeviceInfo entries to device rows, finding each device's product name and logo URL in the
 * shared ConstantCache.deviceModeList by matching subDomainId. Each row shows a title formatted
 * from that product name, a detail line built from two string resources followed by the device
 * name, and the logo loaded through Glide. Rows are reused through a DeviceItemHolder kept in the
 * view tag. The Ubuntu typeface from AppConstant is applied only when a row is first inflated.
 */
package com.dalrerel.suporairclear.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalin.service.ACObject;
import com.bumptech.glide.Glide;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private List<DeviceInfo> items = new ArrayList<>();

    private Context context;

    private int selectedPosition = -1;

    public DeviceListAdapter(List<DeviceInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Keeps the list by reference and triggers a redraw of all rows.
     */
    public void setItems(List<DeviceInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        try {
            DeviceItemHolder holder = null;
            if (view != null) {// 有ＣＡＣＨＥ：直接使用
                holder = (DeviceItemHolder) view.getTag();
            } else {// 首次创建
                holder = new DeviceItemHolder();
                view = LayoutInflater.from(context).inflate(R.layout.device_item_list, null);
                try {
                    holder.nameView = (TextView) view.findViewById(R.id.tv_device_name);
                    holder.detailView = (TextView) view.findViewById(R.id.tv_common_details);
                    holder.iconView = (ImageView) view.findViewById(R.id.iv_device_logo);
                    holder.nameView.setTypeface(AppConstant.ubuntuRegular);
                    holder.detailView.setTypeface(AppConstant.ubuntuRegular);

                } catch (Exception e) {
                }
                view.setTag(holder);
            }
            try {
                // Both stay empty when the cache is null or empty or no mode matches, giving a
                // title with an empty name and the placeholder logo.
                String devicename = "";
                String img = "";
                try {
                    if (ConstantCache.deviceModeList != null && !ConstantCache.deviceModeList.isEmpty()) {
                        for (ACObject deviceMode : ConstantCache.deviceModeList) {
                            // Matches only when the stored subDomainId equals the device id's
                            // decimal text, e.g. id 12 matches "12". The loop does not stop at a
                            // match, so the last matching mode wins.
                            if (deviceMode.contains("subDomainId")
                                    && deviceMode.get("subDomainId").equals(String.valueOf(items.get(i).getSubDomainId()))) {
                                devicename = deviceMode.get("name").toString();
                                img = deviceMode.get("img").toString();
                            }
                        }

                    }
                } catch (Exception e) {
                    // A failure during the lookup is printed, and the row keeps whatever name and
                    // image were found before it.
                    e.printStackTrace();
                }
                holder.nameView.setText(String.format(context.getString(R.string.SUC_037), devicename));
                // The detail line is SUC_034 formatted with SUC_030, with the device name appended
                // after the formatted text.
                holder.detailView.setText(String.format(context.getString(R.string.SUC_034), context.getString(R.string.SUC_030)) + items.get(i).getDeviceName());
                // Logo loading is skipped when no mode supplied an image; the row then shows the
                // placeholder, not the logo of the device it showed before.
                if (!"".equals(img)) {
                    // The "{size}" token in the URL is replaced with "original" before loading,
                    // and the placeholder also stands in when the load fails.
                    Glide.with(context)
                            .load(img.replace("{size}", "original"))
                            .placeholder(R.drawable.logo_placeholder)
                            .error(R.drawable.logo_placeholder)
                            .into(holder.iconView);
                } else {
                    // Clearing cancels any Glide load still pending on this recycled ImageView, so
                    // that load cannot later replace the placeholder.
                    Glide.clear(holder.iconView);
                    holder.iconView.setImageResource(R.drawable.logo_placeholder);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

}
