/*
 * Keeps received messages in memory, grouped under a key built as userNo#companyNo#addressNo, and
 * turns them into EventBus notifications and an optional sound. setMessageData normalises a
 * message's title and date and files it under its key. When the message belongs to the current
 * login account and GuoMiManager allows it, it also posts a UI refresh and, if the message is
 * unread, a popup event. setIsEndMessage raises the same popup for the current account's first
 * unread message. Read state comes from EsSPHelper through mContext, so initMessageData must run
 * before unread checks, popups, level text or sounds.
 */
package com.zenbenia.ui.dm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.MessageData;
import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.data.util.guomi.GuoMiManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.api.event.MessageEvent;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.EstarFieldTransformation;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsMessageData{
    private static EsMessageData instance = null;
    private Context mContext;
    private List<ReceiveMessageListener> mReceiverMessageListenerList = new ArrayList<>();
    private List<UpdateNoticeListener> mUpdateNoticeListenerList = new ArrayList<>();
    private List<NoticeDialogListener> mNoticeDialogListenerList = new ArrayList<>();
    private List<MessageData> mMessageDataList = new ArrayList<>();
    /**
     * Maps userNo#companyNo#addressNo to that account's messages in arrival order.
     * getCurrentUserMsgData also reads any list stored under the empty key.
     */
    private HashMap<String,List<MessageData>> mAllMessageList= new HashMap<>();

    private EsMessageData() {
    }

    public interface ReceiveMessageListener {
        void receiveMessage(MessageData data);
    }

    public interface UpdateNoticeListener {
        void updateNotice();
    }

    public interface NoticeDialogListener {
        void showReceiveUnReadMessageByDialog(MessageData data);
    }

    public static EsMessageData getInstance()
    {
        if(null == instance)
        {
            instance = new EsMessageData();
        }
        return instance;
    }

    public void initMessageData(Context context)
    {
        mContext = context;
    }

    /**
     * A message missing any of the three key parts is ignored. Other messages are stored even when
     * they belong to another account. Events and the dialog follow only for the current account,
     * only when GuoMiManager.showMessage allows them and only when showDialog is true.
     */
    public void setMessageData(MessageData data, boolean showDialog) {
        if (null != data
                && null != data.getUserNo()
                && null != data.getCompanyNo()
                && null != data.getAddressNo()) {
            // preDealMessage changes data in place and returns the same object, so data and
            // messageData refer to one instance.
            data = preDealMessage(data);
            MessageData messageData = data;
            addMessageToList(messageData);
            EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
            // The message's addressNo is matched against the account's getAddrTypeNo, the same
            // third key part that getCurrentUserMsgData uses.
            if (account != null
                    && data.getUserNo().equals(account.getUserNo())
                    && data.getCompanyNo().equals(account.getCompanyNo())
                    && data.getAddressNo().equals(account.getAddrTypeNo())) {
                if (GuoMiManager.getInstance().showMessage(account.getCompanyNo(),
                        account.getUserNo(), account.getAddrTypeNo())) {

                    if (true == showDialog) {
                        UpdateUIAndShowDialogAfterReceivingMsg(messageData);
                    }
                }
            }
        }
    }

    /**
     * Plays the raw fill resource once on the music stream, and only when the ringer is in normal
     * mode. In silent or vibrate mode, or when loading the sound fails, the player is released
     * without playing.
     */
    private void startAlarm(Context context){

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean vibrate = false;
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            vibrate = true;
        } else {
            vibrate = false;
        }

        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Frees the player once playback is done.
                mp.release();
            }
        });

        AssetFileDescriptor file = context.getResources().openRawResourceFd(
                R.raw.fill);
        try {
            mp.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                    file.getLength());
            // MediaPlayer keeps its own reference after setDataSource, so the asset descriptor can
            // be closed before prepare.
            file.close();
            mp.prepare();
        } catch (IOException ioe) {
            mp.release();
            mp = null;
        }

        // A started player releases itself through the completion listener, while one that is not
        // started is released here.
        if (vibrate && null != mp) {
            mp.start();
        } else if (null != mp) {
            mp.release();
        }
    }

    /**
     * Appends data to its key's list unless an equal message is already there; for example, user
     * U1, company C1, address A1 is filed under U1#C1#A1.
     */
    private void addMessageToList(MessageData data)
    {
        // Also leaves mMessageDataList pointing at this account's list, which
        // messagePositionInFirstOrLast falls back to when the message's own list is missing.
        mMessageDataList = mAllMessageList.get(data.getUserNo() + "#"
                + data.getCompanyNo() + "#" + data.getAddressNo());
        if(null == mMessageDataList)
        {
            mMessageDataList = new ArrayList<>();
            mMessageDataList.add(data);
        }
        else if(!mMessageDataList.contains(data))
        {
            mMessageDataList.add(data);
        }

        // The put only matters for a new list, because an existing list was already changed in
        // place.
        mAllMessageList.put(data.getUserNo() + "#"
                + data.getCompanyNo() + "#" + data.getAddressNo(), mMessageDataList);
    }

    /**
     * A blank or null title is filled with the name of the first cloud trade company found for the
     * message's company number. Every title then gets the level text appended, so running this
     * twice on one message appends it twice. A blank or null send time becomes today's date as
     * yyyy-MM-dd, with no time part.
     */
    private MessageData preDealMessage(MessageData data)
    {
        if ("".equals(data.getTitle()) || data.getTitle() == null)
        {
            List<CloudTradeCompany> companyList = EsDataApi.getCloudTradeCompanyData(data.getCompanyNo(), "");
            if (null != companyList && companyList.size() > 0)
                data.setTitle(companyList.get(0).getCompanyName());
        }
        data.setTitle(data.getTitle() + EstarFieldTransformation.MessageLevelType2String(mContext, data.getLevel()));

        if ("".equals(data.getSendDateTime()) || data.getSendDateTime() == null)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            data.setSendDateTime(sdf.format(new Date(System.currentTimeMillis())));
        }
        return data;
    }

    /**
     * Returns the live map, so callers that change it change the stored messages.
     */
    public HashMap<String,List<MessageData>> getMsgData() {
        return mAllMessageList;
    }

    /**
     * Counts the messages from getCurrentUserMsgData whose id EsSPHelper has not marked read,
     * skipping null entries. With no current account the count is 0.
     */
    public int getUnReadMessageCount(Context context)
    {
        int unReadMsgCount = 0;
        for (MessageData item : getCurrentUserMsgData())
        {
            if (null != item)
            {
                if(!EsSPHelper.getMessageHasBeenRead(context, item.getMsgId()))
                {
                    ++unReadMsgCount;
                }
            }
        }
        return unReadMsgCount;
    }

    /**
     * Builds a fresh list on each call: the account's own messages first, then those under the
     * empty key. It is empty when there is no account or when the account's user or company number
     * is null.
     */
    public List<MessageData> getCurrentUserMsgData()
    {
        List<MessageData> messageList = new ArrayList<>();
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        String loginUserNo = account != null ? account.getUserNo() : null;

        HashMap<String, List<MessageData>> msgMap = getInstance().getMsgData();
        if (loginUserNo != null &&
                account.getCompanyNo() != null && msgMap != null) {
            if (null != msgMap.get(account.getUserNo() + "#"
                    + account.getCompanyNo() + "#" + account.getAddrTypeNo()))
                messageList.addAll(msgMap.get(account.getUserNo() + "#"
                    + account.getCompanyNo() + "#" + account.getAddrTypeNo()));
            if (null != msgMap.get(""))
                messageList.addAll(msgMap.get(""));
        }
        return messageList;
    }

    /**
     * Returns 0 when data's id matches the first message of its key's list, 1 when it matches the
     * last one and 2 otherwise, so a one-element list gives 0. When the key has no list, the list
     * last touched by addMessageToList is checked instead. Assumes the chosen list is non-empty.
     */
    public int messagePositionInFirstOrLast(MessageData data)
    {
        List<MessageData> list = mAllMessageList.get(data.getUserNo() + "#"
                + data.getCompanyNo() + "#" + data.getAddressNo());
        if (null == list)
        {
            list = mMessageDataList;
        }
        if (list.get(0).getMsgId() == data.getMsgId())
        {
            return 0;
        }
        else if (list.get(list.size() - 1).getMsgId() == data.getMsgId())
        {
            return 1;
        }
        else
        {
            return 2;
        }
    }

    /**
     * The argument is used directly as a map key, which addMessageToList builds as
     * userNo#companyNo#addressNo.
     */
    public void removeData(String userNo) {
        mAllMessageList.remove(userNo);
    }

    /**
     * Acts only when the given triple matches the current account. A refresh event is posted
     * first. Then, if any of that account's messages is unread, a popup event for the first unread
     * one follows, possibly with the alarm.
     */
    public void setIsEndMessage(String companyNo, String userNo, String addressNo) {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account != null) {
            if (userNo.equals(account.getUserNo())
                    && companyNo.equals(account.getCompanyNo())
                    && addressNo.equals(account.getAddrTypeNo())) {

                // Same sender and action as the refresh in UpdateUIAndShowDialogAfterReceivingMsg,
                // but with no message attached.
                MessageEvent messageEvent = new MessageEvent.MessageEventBuilder().
                        setSender(11)
                        .setAction(26)
                        .buildEvent();
                EventBus.getDefault().post(messageEvent);
                if (null != mContext && getInstance().getUnReadMessageCount(mContext) > 0) {
                    // The unread count above was taken over the same getCurrentUserMsgData list,
                    // so the loop finds an unread entry. For example, with messages read, unread,
                    // unread, the index becomes 1.
                    int showPopIndex = 0;
                    List<MessageData> messageData = getCurrentUserMsgData();
                    for(int i = 0; i < messageData.size(); i++) {
                        if(!EsSPHelper.getMessageHasBeenRead(mContext, messageData.get(i).getMsgId())) {
                            showPopIndex = i;
                            break;
                        }
                    }
                    // Sender 11 and action 25 are the pair also posted for an unread new message
                    // in UpdateUIAndShowDialogAfterReceivingMsg.
                    EsEventMessage esMessageData = new EsEventMessage(11,
                            25, "", messageData.get(showPopIndex));
                    EventBus.getDefault().post(esMessageData);

                    // Sound needs the ringtone setting on and EsNetStateNotification not reporting
                    // background. startAlarm then adds its own ringer-mode check.
                    boolean playAlarm = EsSPHelper.getIsUseMessageRington(mContext) && !EsNetStateNotification.getInstance().isBackground();
                    if(playAlarm) {
                        startAlarm(mContext);
                    }
                }
            }
        }
    }

    /**
     * The refresh event carrying the message is posted every time. The popup event and sound
     * follow only when mContext is set and the message id is not yet marked read.
     */
    private void UpdateUIAndShowDialogAfterReceivingMsg(MessageData messageData)
    {
        // 更新UI
        MessageEvent messageEvent = new MessageEvent.MessageEventBuilder().
                setSender(11)
                .setAction(26)
                .setData(messageData)
                .buildEvent();
        EventBus.getDefault().post(messageEvent);

        // 未读消息则通知显示
        if (null != mContext && !EsSPHelper.getMessageHasBeenRead(mContext, messageData.getMsgId())) {
            EsEventMessage esMessageData = new EsEventMessage(11,
                    25, "", messageData);
            EventBus.getDefault().post(esMessageData);
            boolean playAlarm = EsSPHelper.getIsUseMessageRington(mContext) && !EsNetStateNotification.getInstance().isBackground();
            if(playAlarm)
                startAlarm(mContext);
        }
    }

    /**
     * Calls each registered update-notice listener in list order, and does nothing when none is
     * registered.
     */
    public void ShowUpdateNotice()
    {
        if (null != mUpdateNoticeListenerList && mUpdateNoticeListenerList.size() > 0)
        {
            for (UpdateNoticeListener listener : mUpdateNoticeListenerList)
            {
                listener.updateNotice();
            }
        }
    }
}
