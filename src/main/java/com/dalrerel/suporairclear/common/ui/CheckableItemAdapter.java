/*
 * Adapts a list of ACObject entries to list rows that show each entry's "name" string and mark the
 * entry as chosen when its "check" boolean is true. getView inflates checkable_item_list only when
 * no view is handed in and stores a holder in the view's tag, so recycled views skip the
 * findViewById lookups. setItems swaps the backing list and asks the list to redraw.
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
import com.dalrerel.suporairclear.R;

import java.util.ArrayList;
import java.util.List;

public class CheckableItemAdapter extends BaseAdapter {

    private List<ACObject> items = new ArrayList<ACObject>();
    private Context context;

    public CheckableItemAdapter(List<ACObject> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Keeps the passed list by reference rather than copying it, so later edits to that list show
     * only after another notifyDataSetChanged.
     */
    public void setItems(List<ACObject> items) {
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
        // Ids are plain positions, so they shift whenever setItems replaces the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            CheckableItemHolder holder = null;
            if (view != null) {// 有ＣＡＣＨＥ：直接使用
                holder = (CheckableItemHolder) view.getTag();
            } else {// 首次创建
                holder = new CheckableItemHolder();
                view = LayoutInflater.from(context).inflate(R.layout.checkable_item_list, null);
                try {
                    holder.nameView = (TextView) view.findViewById(R.id.tv_tag_name);
                    holder.checkIcon = (ImageView) view.findViewById(R.id.icon_check);
                } catch (Exception e) {
                }
                view.setTag(holder);
            }
            try {
                // Any exception while binding is printed and the view is still returned, possibly
                // still showing a previous row's content.
                holder.nameView.setText(items.get(i).getString("name"));

                // A checked entry shows the tick icon and blue text. An unchecked one hides the
                // icon with GONE and resets the text to black, which a recycled view needs because
                // it may still carry another row's checked styling.
                if (items.get(i).getBoolean("check")) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.project_blue));
                } else {
                    holder.checkIcon.setVisibility(View.GONE);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.common_black));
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

    private class CheckableItemHolder {
        TextView nameView;
        ImageView checkIcon;
    }
}
