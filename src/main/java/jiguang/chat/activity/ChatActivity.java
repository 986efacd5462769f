/*
 * Opens a one-to-one text chat with the IM account named in the intent extras and lists its text
 * messages. initView reads the title, target id and app key, then creates the conversation. If
 * that gives null, it signs in with the current user's IM account and password, shows a progress
 * dialog while it waits, and then tries again. showMessages rebuilds the shared datas list behind
 * the ListView adapter from the conversation each time it runs. send sends the typed text through
 * the conversation and then calls showMessages again.
 */
package jiguang.chat.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import jiguang.chat.utils.JGUtils;
import jiguang.chat.utils.ToastUtil;

/**
 * 单聊：extras conv_title(标题)、targetId(对方 IM 账号)、targetAppKey。未登录 IM 时先用当前用户的 IM 账号登录
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    private NormalTitleBar ntb;
    private ListView lv_messages;
    private EditText et_input;

    private String targetId;
    private String targetAppKey;
    private Conversation mConversation;
    /**
     * Backs mAdapter directly. showMessages clears and refills this same list, so it must never be
     * replaced by a new list.
     */
    private List<String> datas = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.jg_chat_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        lv_messages = (ListView) findViewById(R.id.lv_messages);
        et_input = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        StatusBarUtils.setStatusBar(this, ntb, false);

        ntb.setTitleText(getIntent().getStringExtra("conv_title"));
        targetId = getIntent().getStringExtra("targetId");
        targetAppKey = getIntent().getStringExtra("targetAppKey");
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, datas);
        lv_messages.setAdapter(mAdapter);

        // A null result sends control to the login branch below. Until a later create succeeds,
        // mConversation stays null.
        mConversation = Conversation.createSingleConversation(targetId, targetAppKey);
        if (mConversation != null) {
            showMessages();
        } else {
            UserInfo user = ((AppApplication) getApplication()).getCurrentUser();
            startProgressDialog("正在连接...");
            JGUtils.loginJGIM(user.getIm_account(), user.getIm_pwd(), new JGUtils.JGLoginListener() {
                @Override
                public void onLoginSuccess() {
                    stopProgressDialog();
                    // The second create happens only after the login succeeds, and the list is
                    // shown from the result.
                    mConversation = Conversation.createSingleConversation(targetId, targetAppKey);
                    showMessages();
                }

                @Override
                public void onLoginFail() {
                    // On failure mConversation stays null, so any later send shows this same toast
                    // and returns.
                    stopProgressDialog();
                    ToastUtil.shortToast(mContext, "连接失败，请稍后再试");
                }
            });
        }
    }

    /**
     * 显示会话中的全部消息并清零未读数
     */
    private void showMessages() {
        // Runs on every refresh, including after each send, so the conversation's unread count is
        // zeroed whenever the list is shown.
        mConversation.resetUnreadCount();
        datas.clear();
        for (Message message : mConversation.getAllMessage()) {
            // Only text content is listed; other content types are skipped. For example, a message
            // from sender A with text "hi" becomes the row "A：hi" (full-width colon).
            if (message.getContent() instanceof TextContent) {
                datas.add(message.getFromName() + "：" + ((TextContent) message.getContent()).getText());
            }
        }
        // The adapter wraps datas itself, so this call alone makes the ListView pick up the
        // rebuilt rows.
        mAdapter.notifyDataSetChanged();
    }

    private void send() {
        // Trimmed first, so input made only of spaces gives length 0 and nothing is sent. The
        // field is also left as it is.
        String text = et_input.getText().toString().trim();
        if (text.length() <= 0) {
            return;
        }
        if (mConversation == null) {
            ToastUtil.shortToast(mContext, "连接失败，请稍后再试");
            return;
        }
        // The message is built from the open conversation and sent. The list is then rebuilt from
        // the conversation rather than having the text appended locally.
        JMessageClient.sendMessage(mConversation.createSendTextMessage(text));
        et_input.setText("");
        showMessages();
    }

    @Override
    public void onClick(View v) {
        // Only the back label and the send button are given this listener in initView.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_send:
                send();
                break;
        }
    }
}
