/*
 * Lists the current trade account's messages from EsMessageData and lets a tap expand one
 * message's content and mark it read through EsSPHelper. initData subscribes to EventBus, asks the
 * server for messages, then reads whatever EsMessageData already holds. Each new-message event
 * rebuilds the list through loadMessages. The inner adapter reads mMessages and mOpenedMsgId
 * directly from the activity, so each change to them is followed by a notify.
 */
package com.zenbenia.ui.right.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.MessageData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the logged-in trade account (route /setting/messageActivity), newest first. A
 * tap opens a message's text and marks it read.
 */
public class EsMessageActivity extends EsBaseActivity {
    /** EsEventMessage action of a message that arrived. */
    private static final int ACTION_NEW_MESSAGE = 25;

    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    final List<MessageData> mMessages = new ArrayList<>();
    /**
     * Id of the one message whose content is expanded; -1 means none, since the tap handler resets
     * it to -1 when the open message is tapped again.
     */
    private long mOpenedMsgId = -1;
    private MessageAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_message;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_message_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_setting_message));
        mRecyclerView = findViewById(R.id.es_activity_message_rv);
        mTvEmpty = findViewById(R.id.es_activity_message_tv_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Subscribing before the query is sent means the announcement of the answer already finds
        // this activity registered.
        EventBus.getDefault().register(this);
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account != null) {
            // The answer lands in EsMessageData, which announces new messages.
            EsDataApi.qryMessage(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
        }
        // Shows what EsMessageData holds now, which may be empty until the query's answer arrives
        // and triggers another reload.
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The current account's messages, newest first; without a login the list is empty.
     */
    void loadMessages() {
        // Cleared and refilled rather than replaced, because the adapter keeps reading this same
        // list instance.
        mMessages.clear();
        mMessages.addAll(EsMessageData.getInstance().getCurrentUserMsgData());
        // Send times are compared as text, larger first; a null time counts as the empty string,
        // so untimed messages sort after every timed one.
        mMessages.sort((o1, o2) -> {
            String t1 = o1.getSendDateTime() == null ? "" : o1.getSendDateTime();
            String t2 = o2.getSendDateTime() == null ? "" : o2.getSendDateTime();
            return t2.compareTo(t1);
        });
        // The empty text tells a missing login apart from an account with no messages, but it only
        // shows when the list is empty.
        mTvEmpty.setText(EsLoginAccountData.getInstance().getCurrentAccount() == null
                ? R.string.es_message_no_login : R.string.es_message_empty);
        mTvEmpty.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage message) {
        // Other actions on the same event type are ignored.
        if (message.getAction() == ACTION_NEW_MESSAGE) {
            loadMessages();
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.es_message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MessageData data = mMessages.get(position);
            // Read state lives in EsSPHelper by message id, so it survives reloads of the list;
            // read titles turn gray, unread ones keep the main text color.
            boolean read = EsSPHelper.getMessageHasBeenRead(EsMessageActivity.this, data.getMsgId());
            holder.mTvTitle.setText(data.getTitle());
            EsSkinEngine.getInstance().setTextColor(holder.mTvTitle,
                    read ? R.color.es_theme_color_text_main_gray : R.color.es_theme_color_text_main_color);
            holder.mTvTime.setText(data.getSendDateTime());
            holder.mTvContent.setText(data.getContent());
            holder.mTvContent.setVisibility(data.getMsgId() == mOpenedMsgId ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // Tapping the expanded message collapses it; tapping another one expands it
                // instead, so at most one message is open at a time.
                mOpenedMsgId = data.getMsgId() == mOpenedMsgId ? -1 : data.getMsgId();
                EsSPHelper.setMessageHasBeenRead(data.getMsgId(), true);
                // A full rebind both collapses the previously open row and repaints the tapped
                // title in its read color.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView mTvTitle;
            final TextView mTvTime;
            final TextView mTvContent;

            Holder(View itemView) {
                super(itemView);
                mTvTitle = itemView.findViewById(R.id.es_message_item_tv_title);
                mTvTime = itemView.findViewById(R.id.es_message_item_tv_time);
                mTvContent = itemView.findViewById(R.id.es_message_item_tv_content);
            }
        }
    }
}
