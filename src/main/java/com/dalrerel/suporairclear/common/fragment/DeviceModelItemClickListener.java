/*
 * Handles a tap on a model row. It swaps the list for the selected-model panel, shows the model's
 * name and image, and stores the choice on the fragment for the next-step button.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.squareup.picasso.Picasso;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;

import java.util.List;
import java.util.Map;

class DeviceModelItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final DeviceModelFragment fragment;
    /**
     * The adapter's row maps, in the same order as ConstantCache.deviceModeList.
     */
    final List models;

    DeviceModelItemClickListener(DeviceModelFragment devicemodelfragment, List list) {
        this.fragment = devicemodelfragment;
        this.models = list;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        this.fragment.modelListLayout.setVisibility(View.GONE);
        this.fragment.selectedLayout.setVisibility(View.VISIBLE);
        this.fragment.selectedModelText.setText(String.format(this.fragment.getString(R.string.select_device_string), ((Map) this.models.get(i)).get("name")));
        // The image URL's "{size}" token is replaced with "original" before Picasso loads it
        // without a fade into the selected-model image.
        String s = ((String) ((Map) this.models.get(i)).get("img")).toString();
        Picasso.with(this.fragment.getActivity()).
                load(s.replace("{size}", "original")).
                noFade().
                into(this.fragment.selectedModelImage);
        // The ids come from deviceModeList at the same position i, not from the row map, so both
        // lists must keep matching order.
        fragment.subDomainId = ConstantCache.deviceModeList.get(i).get("subDomainId").toString();
        fragment.subDomainName = ConstantCache.deviceModeList.get(i).get("subDomainName").toString();
        fragment.modelName = ConstantCache.deviceModeList.get(i).get("name").toString();
    }
}
