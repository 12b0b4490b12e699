/*
 * Profile screen. onCreate shows the account, wires the avatar, name, change-password and log-out
 * rows, and starts the avatar download through PersonalAvatarCallback. Changing the avatar is a
 * chain of steps: requestPermission() hands the permission result to PersonalBooleanConsumer,
 * onPermissionGranted() opens SelectPicPopupWindow, and onActivityResult sends the choice to the
 * camera or the picker and passes the image it gets back to upload(). upload() and logout() each
 * run an RxJava Completable whose result is delivered on the main thread.
 */
package com.tordalor.loginmode.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACFileInfo;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.tordalor.loginmode.view.LoadingDialog;
import com.tordalor.loginmode.view.SelectPicPopupWindow;
import com.velrario.PermissionRequester;

import java.io.ByteArrayOutputStream;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The user's profile: avatar (changed from a photo taken or picked once the permissions are
 * granted), name (tap: change it) and account, change password, and log out.
 */
public class PersonalInfoActivity extends BaseActivity {
    /**
     * onActivityResult tells the three returning screens apart by these request codes, so they
     * must stay distinct.
     */
    static final int REQUEST_MODE = 1;
    static final int REQUEST_CAMERA = 2;
    static final int REQUEST_ALBUM = 3;

    LoadingDialog progressDialog;
    ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        setTitle(R.string.title_personal_info);
        progressDialog = new LoadingDialog(this);
        avatarView = (ImageView) findViewById(R.id.personal_avatar);
        ((TextView) findViewById(R.id.personal_account)).setText(MainApplication.userInfo.getAccount());
        avatarView.setOnClickListener(new PersonalClickListener(this));
        findViewById(R.id.personal_name).setOnClickListener(new PersonalNameClickListener(this));
        findViewById(R.id.personal_change_password).setOnClickListener(new PersonalPasswordClickListener(this));
        findViewById(R.id.personal_logout).setOnClickListener(new PersonalLogoutClickListener(this));
        AC.fileMgr().getDownloadUrl(avatarFile(), 0L, new PersonalAvatarCallback(this, avatarView));
    }

    /** The nickname may have changed on the name screen. */
    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.personal_name)).setText(MainApplication.userInfo.getNickName());
    }

    /** The avatar comes from the camera or the album: both permissions first. */
    void requestPermission() {
        new PermissionRequester(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new PersonalBooleanConsumer(this));
    }

    /**
     * Folder is the AVATAR string plus "_img", and the name is "header_" plus the user ID plus
     * ".jpg", e.g. user 7 gives "header_7.jpg". The same call is used for both download and
     * upload.
     */
    private ACFileInfo avatarFile() {
        return new ACFileInfo(getString(R.string.AVATAR) + "_img", "header_" + MainApplication.userInfo.getUserId() + ".jpg");
    }

    /** Camera and storage granted: ask where the new avatar comes from. */
    void onPermissionGranted() {
        startActivityForResult(new Intent(this, SelectPicPopupWindow.class), REQUEST_MODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, camera or picker ends here, and every branch below reads data, so
        // it must not be null.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_MODE) {
            // The chooser reports mode 1 for the camera. Any other value, including a missing
            // extra read as 0, opens the image picker.
            if (data.getIntExtra("mode", 0) == 1) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // ACTION_IMAGE_CAPTURE without an output URI returns only a small thumbnail bitmap
            // under the "data" extra.
            upload((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == REQUEST_ALBUM) {
            // Opening or decoding the picked URI can throw; any exception turns into the
            // upload-error toast and nothing is uploaded.
            try {
                upload(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
            } catch (Exception e) {
                ShowToast(getString(R.string.avatar_upload_error));
            }
        }
    }

    private void upload(Bitmap bitmap) {
        progressDialog.show();
        // JPEG at quality 90 out of 100, held in memory and attached to a fresh file info from
        // avatarFile().
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ACFileInfo fileInfo = avatarFile();
        fileInfo.setData(jpeg.toByteArray());
        // AvatarUploadObservable does the upload. observeOn moves the outcome to the main thread,
        // so AvatarSetAction (given the same bitmap) and AvatarUploadErrorConsumer run on the UI
        // thread.
        Completable.create(new AvatarUploadObservable(this, AC.fileMgr(), fileInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AvatarSetAction(this, bitmap), new AvatarUploadErrorConsumer(this));
    }

    void logout() {
        // Built like upload(): LogoutObservable does the work, and PersonalLogoutAction or
        // PersonalErrorToast then runs on the main thread.
        Completable.create(new LogoutObservable(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PersonalLogoutAction(this), new PersonalErrorToast(this));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
