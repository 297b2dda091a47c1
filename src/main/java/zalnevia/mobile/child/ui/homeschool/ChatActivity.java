/*
 * Runs a chat screen with one peer: it shows paged message history, sends text and voice messages
 * over a chat session, and saves them to the local store. initViews runs once the views are bound.
 * It counts the stored messages, registers a receiver, starts opening the session on a background
 * thread and loads the first page. sendMessage adds each message to the shared messages list that
 * the adapter renders. Text is sent and saved at once. Voice goes through uploadVoiceFile and then
 * updateSendStatus on the UI thread. Both send paths need chatConnection, which is set by the
 * background loadChatSession.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.ChatAdapter;
import zalnevia.mobile.child.data.ChatMessageStore;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.model.ChatMessage;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.service.ChatService;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.DensityUtils;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ImageFileCache;
import zalnevia.mobile.child.util.ImageMemoryCache;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.ScreenInfo;
import zalnevia.mobile.child.util.SdCardFileUtil;
import zalnevia.mobile.child.util.XmppConnectionHolder;
import zalnevia.mobile.child.view.RecordButton;

@OptionsMenu(R.menu.delete)
@EActivity(R.layout.chat)
public class ChatActivity extends BaseActivity {
    @ViewById
    EditText inputEdit;
    @ViewById
    ListView chatList;
    @ViewById
    ImageView sendButton;
    @ViewById
    RecordButton recordButton;

    @Bean
    ChildDataService            dataService;
    @App
    MApplication                app;
    @Extra
    String                      peerName;
    @Extra
    String                      chatJid;
    ChatAdapter                 adapter;
    List<ChatMessage>           messages;
    /**
     * Assigned only by loadChatSession on a background thread, so it stays null until that call
     * finishes.
     */
    private Chat       chatConnection;
    private String              ownJid;
    ChatMessageStore            messageStore;
    /**
     * Ceiling of messageTotal / pageSize; for example, 23 stored messages with pageSize 10 give 3
     * pages.
     */
    int                         pageCount;
    private int                 messageTotal;
    InputMethodManager          inputMethodManager;

    /**
     * Flipped by onSendClick when the input is empty; true means the record button is shown in
     * place of the text field.
     */
    private boolean             voiceMode              = false;

    int                         pageSize               = 10;
    int                         pageIndex              = 1;

    private Bitmap              avatar                 = null;
    private BroadcastReceiver   receiver;

    {
        // Created in the instance initializer so the receiver already exists when initViews
        // registers it and when onDestroy unregisters it.
        receiver = new NewMessageReceiver(this);
    }

    /**
     * type indexes ChatMessage.TYPE. Value 1 is handled as voice: it is marked
     * RECEIVE_STATUS[3] and sent only after the upload. Any other value is sent and stored
     * immediately.
     */
    final void sendMessage(String message, int type, int voiceTime, String audioPath) throws XMPPException {
        // Any status other than 1 aborts the send. The text goes back into the field with the
        // cursor at its end, the connection is reset and a reconnect broadcast is sent. Nothing is
        // added to the list.
        if (app.getChatLoginStatus() != 1) {
            MessageUtils.showInfoCrouton(this, "连接错误，正在尝试重连");
            inputEdit.setText(message);
            inputEdit.setSelection(message.length());
            XmppConnectionHolder.disconnect();
            Intent intent = new Intent();
            intent.setAction("child.again.connect");
            sendBroadcast(intent);
        } else {
            // the session loads in the background; a send before it has loaded opens it here
            if (chatConnection == null) {
                chatConnection = XmppConnectionHolder.getConnection().getChatManager().createChat(chatJid, null);
            }
        	inputEdit.setText("");

            String sendTime = CommonUtils.formatCalendarWithPattern(Calendar.getInstance(),
                    "yyyy-MM-dd HH:mm:ss");
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setMsgType(1);
            chatMessage.setFromSubJid(ownJid);
            chatMessage.setContent(message);
            chatMessage.setTime(sendTime);
            chatMessage.setType(ChatMessage.TYPE[type]);
            if (type == 1) {
                chatMessage.setReceiveStatus(ChatMessage.RECEIVE_STATUS[3]);
            }
            chatMessage.setVoiceTime(voiceTime);
            chatMessage.setFilePath(audioPath);
            chatMessage.setStatus(0);
            // The message joins the list before any network call so it appears at once, with
            // status 0 until updateSendStatus changes it.
            messages.add(chatMessage);
            adapter.setMessages(messages);
            if (type == 1) {
                uploadVoiceFile(audioPath, chatMessage);
            } else {
            	// The JSON is sent with ownJid as sender. The sender is then overwritten with
            	// chatJid before saving, so the stored row carries the peer jid that
            	// countMessagesFrom and queryMessages are queried with.
            	chatConnection.sendMessage(ChatMessage.toJson(chatMessage));
            	chatMessage.setFromSubJid(chatJid);
            	ChatMessageStore.getInstance(this).saveMessage(chatMessage);
            }
        }
    }

    @AfterViews
    void initViews() {
        setTitleText(peerName);
        // The avatar is loaded only when a current user with a group name exists. Its cache key is
        // "group:filename".
        if (app.getCurrentUser()!=null && 
        		!StringUtil.isEmpty(app.getCurrentUser().getGroupname()) &&
                !StringUtil.isEmpty(app.getCurrentUser().getFilename()) ) {
            loadAvatar(app.getCurrentUser().getGroupname() + ":" + app.getCurrentUser().getFilename());
        }

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        messageStore = ChatMessageStore.getInstance(this);
        messageTotal = messageStore.countMessagesFrom(chatJid);
        pageCount = (messageTotal + pageSize - 1) / pageSize;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("child.action.newmessage");
        intentFilter.addAction("child.openfire.success");
        registerReceiver(this.receiver, intentFilter);
        // Built from the phone number of the first entry in the user list, so that list must not
        // be empty here.
        ownJid = app.getUserList().get(0).getPhonenumber() + "@" + XmppConnectionHolder.DOMAIN;
        // Sets status 0 on this conversation's stored messages. The next line records chatJid in
        // ChatService.openChatJid until onDestroy resets it to "".
        messageStore.updateStatus(chatJid, Integer.valueOf(0));
        ChatService.openChatJid = chatJid;
        // Returns before the session exists, because the work runs in the background.
        loadChatSession();
        // Only the newest page is read here: offset 0, pageSize rows, with pageIndex starting at
        // 1.
        messages = messageStore.queryMessages(chatJid, 0, pageSize);
        // avatar is already final at this point, because loadAvatar ran synchronously earlier in
        // this method.
        adapter = new ChatAdapter(this, messages, chatList, peerName, avatar);
        chatList.setAdapter(adapter);
        adapter.setMessages(messages);
        chatList.setOnScrollListener(new ChatScrollListener(this));
        chatList.setOnTouchListener(new ChatTouchListener(this));

        recordButton.setOnFinishedRecordListener(new ChatVoiceListener(this));
    }

    @OptionsItem
    void toggleAudioIcon(MenuItem menuItem) {
    	// The icon is chosen from the mode before the flip: not earpiece gives audio_normal, then
    	// toggleEarpieceMode switches the mode.
    	if(!adapter.earpieceMode){
    		menuItem.setIcon(R.drawable.audio_normal);
    	}else{
    		menuItem.setIcon(R.drawable.audio_in_call);
    	}
    	adapter.toggleEarpieceMode();
    }

    /**
     * Runs off the UI thread. The file path becomes a server URL only when the upload returns
     * exactly two parts; otherwise it is emptied, which marks the message failed. A
     * SystemException is reported. updateSendStatus is always called
     * afterwards.
     */
    @Background
    void uploadVoiceFile(String audioPath, ChatMessage chatMessage) {
        try {
            String[] fileId = SdCardFileUtil.uploadFile(new File(audioPath));
            if ((fileId != null) && (fileId.length == 2)) {
                chatMessage.setFilePath("http://file.homeschool.example" + "/" + fileId[0] + "/" + fileId[1]);
            } else {
                chatMessage.setFilePath("");
            }
        } catch (SystemException e) {
            ErrorReporter.showErrorAlert(this, e);
            chatMessage.setFilePath("");
        }
        updateSendStatus(chatMessage);
    }

    /**
     * 判断是否发送成功
     */
    @UiThread
    void updateSendStatus(ChatMessage mChatMessage) {
        try {
    		// An empty file path marks the message RECEIVE_STATUS[2]. Otherwise the JSON is sent,
    		// the message is marked RECEIVE_STATUS[0] and it is saved under chatJid, the same as a
    		// text send.
    		if(StringUtil.isEmpty(mChatMessage.getFilePath())){
    			mChatMessage.setReceiveStatus(ChatMessage.RECEIVE_STATUS[2]);
    			adapter.setMessages(messages);
    		}else{
    			chatConnection.sendMessage(ChatMessage.toJson(mChatMessage));
    			mChatMessage.setReceiveStatus(ChatMessage.RECEIVE_STATUS[0]);
        		adapter.setMessages(messages);
        		mChatMessage.setFromSubJid(chatJid);
        		ChatMessageStore.getInstance(this).saveMessage(mChatMessage);
    		}
    	
    	} catch (XMPPException e) {
    		// A send exception also ends in RECEIVE_STATUS[2], and in that case the message is not
    		// saved.
    		mChatMessage.setReceiveStatus(ChatMessage.RECEIVE_STATUS[2]);
    		adapter.setMessages(messages);
    	}
    }

    /**
     * 加载聊天会话
     */
    @Background
    void loadChatSession() {
        // Opens the chat for chatJid through the shared connection holder. The result replaces
        // chatConnection for later sends.
        chatConnection = XmppConnectionHolder.getConnection().getChatManager().createChat(chatJid, null);
    }

    void loadAvatar(String key) {
        this.avatar = CommonUtils.loadBitmap(key, new ImageMemoryCache(this), new ImageFileCache());
        if (this.avatar != null) {
            // The bitmap is scaled to a square of 48 density units; at density 2.0 that is 96 by
            // 96 pixels. It is then given rounded corners with radius 2.
            int size = DensityUtils.roundToInt(48.0F, ScreenInfo.getInstance(this).density);
            this.avatar = ThumbnailUtils.extractThumbnail(this.avatar, size, size);
            this.avatar = CommonUtils.toRoundedBitmap(this.avatar, 2.0F);
        }
    }

    @Click
    void onSendClick() {
        String message = inputEdit.getText().toString();
        // Non-empty text is sent as type 0. Any exception restores the text and the cursor
        // position.
        if (!StringUtil.isEmpty(message)) {
            try {
                sendMessage(message, 0, 0, null);
            } catch (Exception e) {
                MessageUtils.showInfoCrouton(this, "消息发送失败");
                inputEdit.setText(message);
                inputEdit.setSelection(message.length());
            }
        } else if (!voiceMode) {
            // With empty input, the button toggles between text and voice input and hides or shows
            // the soft keyboard to match.
            inputEdit.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            sendButton.setImageResource(R.drawable.im_text);
            voiceMode = true;
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        } else{
            inputEdit.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            sendButton.setImageResource(R.drawable.im_voice);
            voiceMode = false;
            inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    
	@TextChange
    void updateSendIcon() {
        String message = inputEdit.getText().toString();
        // Shows the voice icon when the field is empty and the send icon otherwise, matching what
        // onSendClick will do.
        if (StringUtil.isEmpty(message)) {
            sendButton.setImageResource(R.drawable.im_voice);
        } else {
            sendButton.setImageResource(R.drawable.im_send);
        }
    }

    @OptionsItem
    void confirmDeleteHistory() {
    	// The history is cleared by ClearHistoryClickListener, which is attached to the "确定"
    	// button.
    	new AlertDialog.Builder(this).setTitle("是否删除聊天记录？")  
        .setNegativeButton("确定", new ClearHistoryClickListener(this))   
        .setPositiveButton("取消", new ChatDialogDismissListener(this)).show()
        .setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing openChatJid and unregistering the receiver undo what initViews set up. The
        // adapter check covers teardown before initViews ran.
        ChatService.openChatJid = "";
        if (adapter != null) {
            adapter.releasePlayer();
        }
        unregisterReceiver(receiver);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// After finish(), control continues into default, so super also receives the key.
		case KeyEvent.KEYCODE_BACK:
			finish();
		default:
			return super.onKeyDown(keyCode, event);
		}

	}
}
