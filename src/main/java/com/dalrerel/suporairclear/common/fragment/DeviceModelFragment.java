/*
 * Lists device models from ConstantCache.deviceModeList and passes the chosen one to the host.
 * Tapping a row (DeviceModelItemClickListener) hides the list, shows the selected panel and stores
 * subDomainId, subDomainName and modelName on this fragment. The next button
 * (NextStepClickListener) reads those fields and calls the host listener's onCreateState, so a row
 * must be picked before next is pressed.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.DeviceBindActivity;
import com.dalrerel.suporairclear.config.AppConstant;
import com.dalrerel.suporairclear.config.ConstantCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceModelFragment extends Fragment {
	/**
	 * Host callback, assigned in onAttach.
	 */
	public FragmentStateListener listener = null;
	LinearLayout modelListLayout;
	LinearLayout selectedLayout;
	private ListView deviceList;
	private Button nextButton;
	TextView selectedModelText;
	ImageView selectedModelImage;

	/**
	 * Filled by the item click listener from the chosen row, and null until a row is picked.
	 * NextStepClickListener reads these three fields.
	 */
	String subDomainId;
	String modelName;
	String subDomainName;
	
	public DeviceModelFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 这里初始化视图，比如按钮的点击监听器等
		View v = inflater.inflate(R.layout.activity_adddevice_select_model, container,
				false);
		// A failed lookup is printed, and the partly set up view is still returned.
		try {
			modelListLayout = (LinearLayout)v.findViewById(R.id.model_list_layout);
			selectedLayout = (LinearLayout)v.findViewById(R.id.bind_info_layout);
			deviceList = (ListView)v.findViewById(R.id.listview);
			nextButton = (Button)v.findViewById(R.id.adddevice_category_btn_next);
			selectedModelText = (TextView)v.findViewById(R.id.select_model_text);
			selectedModelImage = (ImageView)v.findViewById(R.id.device_category_info_img);
			nextButton.setTypeface(AppConstant.ubuntuRegular);
			selectedModelText.setTypeface(AppConstant.ubuntuRegular);
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return v;
	}

	/**
	 * 显示设备型号选择列表
	 */
	private void initViews(){
		try {
			// The screen starts with the model list visible and the selected-model panel hidden.
			modelListLayout.setVisibility(View.VISIBLE);
			selectedLayout.setVisibility(View.GONE);
			loadDeviceModels();
			nextButton.setOnClickListener(new NextStepClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 加载设备型号列表。
	 */
	private void loadDeviceModels() {
		// Each row map holds the model's "name" and "img" as strings. Rows keep the order of
		// deviceModeList, which the click listener relies on when it indexes both by the same
		// position. An empty deviceModeList gives an empty list.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (ACObject object : ConstantCache.deviceModeList) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("name", object.get("name").toString());
			item.put("img", object.get("img").toString());
			data.add(item);
		}

		// Only "name" is bound to the row text. "img" stays in the map for the click listener.
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), data,
				R.layout.list_station_adapter, new String[] { "name" },
				new int[] { R.id.list_station_adapter_text });
		deviceList.setAdapter(adapter);
		deviceList.setOnItemClickListener(new DeviceModelItemClickListener(this, data));
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 宿主Activity作为回调接口
		listener = (DeviceBindActivity) activity;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
}
