/*
 * Lets the user edit either their own nickname or a device's name, with the mode chosen by the
 * integer "flag" intent extra read in initViews. onCreate inflates the layout, gets the account
 * manager and wires the views. The confirm button then sends the typed text to
 * DCPServiceUtils.changeNickName or to the bind manager's changeName, each with a callback object
 * built with this activity. Leaving through the title bar's left button or the back key finishes
 * the activity, and in device mode it first sets result code 1 carrying the device id and name.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACAccountMgr;
import com.tordalor.loginmode.activity.BaseActivity;
import com.tordalor.loginmode.activity.BaseActivity.TitleBar;
import com.tordalor.loginmode.utils.ActivityStack;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;
import com.dalrerel.suporairclear.config.DCPServiceUtils;

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        try {
            setContentView(R.layout.activity_modify_name);
            // Registers this instance on the ActivityStack singleton before any views are looked
            // up.
            ActivityStack.getInstance().pushActivity(this);
            accountMgr = AC.accountMgr();
            setNavBtn(R.drawable.icon_back, 0);
            // initViews must run after setContentView because it finds views by id. An exception
            // during setup is only printed, so the activity stays open with whatever had been set
            // up.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBarType, View v) {
        try {
            switch (titleBarType) {
            case LEFT:
                // Only device mode sets a result here, so in nickname mode the caller gets no
                // result from this path.
                if (editMode == 1) {
                    Intent intent = new Intent(ModifyNameActivity.this, MyDeviceActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceName", deviceName);
                    // Result code 1 hands back the id and the deviceName field as they stand when
                    // the screen is left.
                    this.setResult(1, intent);
                }
                finish();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Follows the same path as the title bar's left button. Returning true consumes the
            // key, so the base class does not handle it as well.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (editMode == 1) {
                    Intent intent = new Intent(ModifyNameActivity.this, MyDeviceActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceName", deviceName);
                    this.setResult(1, intent);
                }
                finish();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 控件
    EditText nameInput;
    Button confirmButton;
    ImageView clearButton;

    // 0 修改名字; 1 设备命名;
    private long editMode;
    /**
     * Only read from the intent in device mode, otherwise it keeps its default of 0.
     */
    long deviceId;
    private String deviceName;
    /**
     * Gates the confirm button. It starts false and nothing in this class sets it, so confirm
     * clicks do nothing until other code enables it.
     */
    boolean submitEnabled = false;
    Handler uiHandler = new ModifyNameHandler(this);
    TextWatcher textWatcher = new NameTypefaceWatcher(this);
    private String userName;
    private ACAccountMgr accountMgr;

    // 初始化窗体
    private void initViews() {
        try {
            // The int extra widens into the long field, and a missing "flag" gives 0, which is the
            // nickname mode.
            editMode = getIntent().getIntExtra("flag", 0);
            // 绑定控件
            nameInput = (EditText) findViewById(R.id.modify_name_inputtext);
            // Caps the input at 30 characters whatever the mode.
            nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30)
            });
            confirmButton = (Button) findViewById(R.id.confirm_button);
            clearButton = (ImageView) findViewById(R.id.btn_modify_name_clear);
            // The clear button starts hidden, and NameClearWatcher is added at the end of this
            // method.
            clearButton.setVisibility(View.GONE);
            // 设置字体
            nameInput.setTypeface(AppConstant.ubuntuLight);
            // Registered before NameClearWatcher, so on each text change this watcher is notified
            // first.
            nameInput.addTextChangedListener(textWatcher);

            confirmButton.setBackgroundResource(R.drawable.btn_confirm);
            confirmButton.setOnClickListener(this);

            if (editMode == 1) {
                // The id falls back to 0 when the extra is absent.
                deviceId = getIntent().getLongExtra("deviceId", 0);
                deviceName = getIntent().getStringExtra("deviceName");
                setTitle(getString(R.string.title_device_name));
                nameInput.setHint(getResources().getString(R.string.device_nike_name));
            } else {
                userName = getIntent().getStringExtra("userName");
                setTitle(getString(R.string.title_mymessge));
            }
            clearButton.setOnClickListener(this);
            nameInput.addTextChangedListener(new NameClearWatcher(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

            case R.id.confirm_button:
                // Clicks are ignored while submitEnabled is false.
                if (submitEnabled) {
                    if (editMode == 0) {
                        if ((nameInput.getText() != null && !"".equals(nameInput.getText()))) {
                            renameUser(nameInput.getText().toString());
                        } else {
                            if(nameInput.getText().toString().length() > 12){
                                ShowToast(getString(R.string.nickname_valid));
                            }
                            else{
                                ShowToast(getString(R.string.input_nickname_null));
                            }
                        }
                    } else {
                        if ((nameInput.getText() != null && !"".equals(nameInput.getText()))) {
                            changeDeviceName(nameInput.getText().toString());
                        } else {
                            ShowToast(getResources().getString(R.string.device_nike_name));
                        }
                    }
                }
                break;
            case R.id.btn_modify_name_clear:
                // Empties the field and hides the clear button in the same step.
                nameInput.setText("");
                clearButton.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 修改用户名
     * 
     * @param nickName
     * 
     */
    private void renameUser(String nickName) {
        // Passes the requested nickname to the callback along with this activity.
        DCPServiceUtils.changeNickName(nickName, new NickNameCallback(ModifyNameActivity.this, nickName));
    }

    /**
     * 修改设备名
     * 
     * @param name
     * 
     */
    private void changeDeviceName(String name) {
        // Renames the device through the bind manager with the deviceId read from the intent and a
        // fixed string as the first argument.
        AC.bindMgr().changeName("rowentaxl", deviceId, name, new DeviceNameCallback(ModifyNameActivity.this));

    }

    // Handler使用到的key
    enum handler_key {
        /**
         * Message keys for the two rename outcomes: one for the nickname and one for the device
         * name.
         */
        CHANGENAME_SUCCESS, CHANGEDEVICENAME_SUCCESS
    }
}
