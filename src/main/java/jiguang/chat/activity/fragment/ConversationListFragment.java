package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import jiguang.chat.activity.ChatActivity;

/**
 * 当前 IM 账号的会话列表：标题、未读数、最后一条消息；点击打开单聊
 */
public class ConversationListFragment extends Fragment {
    private ListView lv_conversations;
    private TextView tv_empty;
    private List<Conversation> conversations = new ArrayList<>();
    private List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jg_conversation_list_fragment, container, false);
        lv_conversations = (ListView) view.findViewById(R.id.lv_conversations);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows);
        lv_conversations.setAdapter(mAdapter);
        lv_conversations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Conversation conversation = conversations.get(position);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("conv_title", conversation.getTitle());
                intent.putExtra("targetId", conversation.getTargetId());
                intent.putExtra("targetAppKey", conversation.getTargetAppKey());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        conversations.clear();
        rows.clear();
        List<Conversation> list = JMessageClient.getConversationList();
        if (list != null) {
            conversations.addAll(list);
        }
        for (Conversation conversation : conversations) {
            String row = conversation.getTitle();
            if (conversation.getUnReadMsgCnt() > 0) {
                row += " (" + conversation.getUnReadMsgCnt() + ")";
            }
            Message latest = conversation.getLatestMessage();
            if (latest != null && latest.getContent() instanceof TextContent) {
                row += "\n" + ((TextContent) latest.getContent()).getText();
            }
            rows.add(row);
        }
        mAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
