/*
 * List adapter that shows device types, each row with a name and an icon that Glide loads from the
 * type's icon URL. The given list is copied at construction, so later changes to the caller's list
 * do not show. Positions, ids and rows all map one to one onto that copy.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerel.suporairclear.config.DeviceTypebean;
import com.dalrerel.suporairclear.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceTypeAdapter
  extends BaseAdapter
{
  private Context context;
  private List<DeviceTypebean> devices = new ArrayList();
  private ImageView icon;
  private TextView nameView;
  
  public DeviceTypeAdapter(SoftReference<Context> contextRef, List<DeviceTypebean> devices)
  {
    // Only the application context is kept, so the adapter holds no reference to an activity; if
    // the soft reference is already cleared, context stays null.
    Context context = contextRef.get();
    if (context != null) {
      this.context = context.getApplicationContext();
    }
    this.devices.clear();
    this.devices.addAll(devices);
  }
  
  @Override
  public int getCount()
  {
    return this.devices.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.devices.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // A row's id is just its position in the copied list.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (this.context != null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.device_type_item, parent, false);
      this.icon = ((ImageView)convertView.findViewById(R.id.device_type_icon));
      this.nameView = ((TextView)convertView.findViewById(R.id.device_type_name));
      this.nameView.setText(this.devices.get(position).getDeviceName());
      this.nameView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/Ubuntu-R.ttf"));
      // The {size} token in the URL is replaced with "original" before loading; the placeholder
      // drawable shows while loading and again on failure.
      Glide.with(this.context).load(this.devices.get(position).getDeivceIconUrl().replace("{size}", "original")).placeholder(R.drawable.logo_placeholder).error(R.drawable.logo_placeholder).dontAnimate().into(this.icon);
      return convertView;
    }
    return null;
  }
}
