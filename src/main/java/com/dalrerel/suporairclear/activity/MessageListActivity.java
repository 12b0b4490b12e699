/*
 * Lists the user's messages and opens one when its row is tapped. Loading is posted to the
 * ListView as a LoadMessagesRunnable, so it starts from the view's message queue rather than
 * inside onCreate. LoadMessagesCallback fills the list through showMessages. A tap posts a
 * LoadMessageRunnable with that row's "id", and its MessageCallback ends in showMessage. The
 * messages field must stay in step with the adapter's rows, since onItemClick indexes it by row
 * position.
 */
package com.dalrerel.suporairclear.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.adapter.FAQListAdapter;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.config.MessageManager;
import com.tordalor.loginmode.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages, newest list from the cloud; a row opens that message.
 */
public class MessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    MessageManager messageManager = new MessageManager();
    ListView listView;
    List<ACObject> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_page);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        setTitle(R.string.more_messages);
        listView = (ListView) findViewById(R.id.list_page);
        listView.setOnItemClickListener(this);
        listView.post(new LoadMessagesRunnable(this));
    }

    void showDialog() {
        showLoadingDialog();
    }

    void dimissDialog() {
        hideLoadingDialog();
    }

    void showMessages(List<ACObject> list) {
        // The cloud's list is kept as given, so row i of the adapter is always messages.get(i).
        messages = list;
        List<String> titles = new ArrayList<>();
        for (ACObject message : list) {
            // Each row reads the time, two spaces, then the title, in the order of the cloud's
            // list.
            titles.add(message.getString("time") + "  " + message.getString("title"));
        }
        listView.setAdapter(new FAQListAdapter(titles, this));
    }

    void showMessage(ACObject message) {
        // The only button is OK with a null listener, which just dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(message.getString("title")).setMessage(message.getString("content"))
                .setPositiveButton(R.string.dlg_ok, null).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listView.post(new LoadMessageRunnable(this, messages.get(position).getString("id")));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
