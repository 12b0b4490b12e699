/*
 * Lists device users with their name, an optional delete control and a round avatar fetched from
 * the cloud file store. getView reuses rows through a UserItemHolder in the view tag and shows the
 * delete control only when the adapter is editable. Taps on that control go to the
 * OnItemDeleteListener set through setDeleteListener. loadAvatar tags the ImageView with the user
 * id and requests a download URL; the callback draws only if the view still carries that id, so
 * late answers for a recycled row are dropped.
 */
package com.dalrerel.suporairclear.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACException;
import com.bradalin.service.ACFileInfo;
import com.bradalin.service.ACFileMgr;
import com.tordalor.loginmode.utils.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private List<ACDeviceUser> users = new ArrayList<>();

    private Boolean editable = false;
    private int selectedPosition = -1;
    private ACFileMgr fileMgr = AC.fileMgr();
    Context context;
    OnItemDeleteListener deleteListener;

    public UserListAdapter(Context context, List<ACDeviceUser> users, Boolean editable) {
        this.editable = editable;
        this.users = users;
        this.context = context;
    }


    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            UserItemHolder holder = null;
            if (view != null) {// 有ＣＡＣＨＥ：直接使用
                holder = (UserItemHolder) view.getTag();
            } else {// 首次创建
                holder = new UserItemHolder();
                view = LayoutInflater.from(context).inflate(R.layout.user_item_list, null);
                try {
                    holder.nameView = (TextView) view.findViewById(R.id.tv_user_name);
                    holder.detailView = (TextView) view.findViewById(R.id.tv_user_delete);
                    holder.iconView = (ImageView) view.findViewById(R.id.iv_user_logo);
                    holder.nameView.setTypeface(AppConstant.ubuntuRegular);
                    holder.detailView.setTypeface(AppConstant.ubuntuRegular);

                } catch (Exception e) {
                }
                view.setTag(holder);
            }
            try {
                holder.nameView.setText(users.get(i).getName());
                if (editable) {
                    // A new listener bound to this row's position replaces the old one on each
                    // bind, so a recycled delete control reports the current position.
                    holder.detailView.setOnClickListener(new DeleteClickListener(i));
                    holder.detailView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the control's space, so rows lay out the same whether or not
                    // deleting is allowed.
                    holder.detailView.setVisibility(View.INVISIBLE);
                }
                // A fresh URL request is sent on every bind, including rebinds of the same user.
                loadAvatar(holder.iconView, users.get(i).getUserId());


            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    protected void loadAvatar(final ImageView iconView, Long userId) {
        // Looks up header_<userId>.jpg in the bucket named by the AVATAR string plus "_img"; for
        // user 42 the file is header_42.jpg.
        ACFileInfo fileInfo = new ACFileInfo(context.getResources().getString(R.string.AVATAR) + "_img", "header_" + userId + "." + "jpg");
        // The callback compares against this tag, so it is set before the request goes out.
        iconView.setTag(userId);
        AC.fileMgr().getDownloadUrl(fileInfo, 0L, new AvatarLoadCallback(iconView, userId));
    }

    /**
     * DeleteClickListener calls this listener directly on tap, so set it before an editable list
     * is shown.
     */
    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;

    }

    class DeleteClickListener implements View.OnClickListener {
        /**
         * Position captured when the row was bound.
         */
        final int position;

        DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            deleteListener.onDelete(position);
        }
    }

    /**
     * Shows the downloaded avatar cropped by CircleTransformation, or the default icon when the
     * URL request fails; not once the row has been recycled for another user.
     */
    private class AvatarLoadCallback extends PayloadCallback<String> {
        final ImageView avatarView;
        final Long userId;

        AvatarLoadCallback(ImageView avatarView, Long userId) {
            this.avatarView = avatarView;
            this.userId = userId;
        }

        @Override
        public void success(String url) {
            // Long.equals holds only if the tag is still a Long with the same value; a row since
            // rebound to another user fails this test.
            if (userId.equals(avatarView.getTag())) {
                showAvatar(url);
            }
        }

        public void showAvatar(String url) {
            Picasso.with(context).load(url).transform(new CircleTransformation()).into(avatarView);
        }

        @Override
        public void error(ACException e) {
            if (userId.equals(avatarView.getTag())) {
                avatarView.setImageResource(R.drawable.icon_avatar_test);
            }
        }
    }
}
