/*
 * Wires ChatActivity's annotations at runtime. onCreate swaps in a private view notifier, injects
 * the application and data service, reads the "to" and "name" extras, and then restores the
 * previous notifier. setContentView fires onViewChanged, which binds views and listeners and then
 * calls initViews. Background methods are handed to BackgroundExecutor, and updateSendStatus is
 * posted to a main-looper Handler. The options menu is inflated and its items are routed here.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.model.ChatMessage;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.view.RecordButton;

public final class ChatActivity_ extends ChatActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds this activity as its listener; each setContentView overload notifies it.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper so updateSendStatus always touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static ChatIntentBuilder newBuilder(Context context) {
        return new ChatIntentBuilder(context);
    }

    /**
     * Registers through the static notifier, which onCreate has just pointed at viewNotifier.
     */
    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        dataService = ChildRepositoryImpl.create(this);
        loadExtras();
    }
    /**
     * Only present keys overwrite fields: "to" sets chatJid and "name" sets peerName. setIntent
     * calls this again.
     */
    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            if (extras.containsKey("to")) {
                chatJid = extras.getString("to");
            }
            if (extras.containsKey("name")) {
                peerName = extras.getString("name");
            }
        }
    }

    @Override
    public void uploadVoiceFile(final String audioPath, final ChatMessage chatMessage) {
        // Queues the upload on BackgroundExecutor instead of running it on the caller's thread.
        BackgroundExecutor.execute(new VoiceUploadTask(this, "", 0, "", audioPath, chatMessage));
    }

    @Override
    public void updateSendStatus(final ChatMessage mChatMessage) {
        handler.post(new SendStatusRunnable(this, mChatMessage));
    }

    @Override
    public void loadChatSession() {
        BackgroundExecutor.execute(new LoadChatSessionTask(this, "", 0, ""));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap makes the registration in initFromBundle land on viewNotifier. Restoring
        // afterwards leaves other activities unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initFromBundle(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so initViews runs inside onCreate after super.onCreate
        // has finished.
        setContentView(R.layout.chat);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Items are offered to super first. Only items it leaves unhandled reach delete or
        // switchCall, and unknown ids return false.
        if (!super.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.delete:
                    confirmDeleteHistory();
                    break;
                case R.id.switchCall:
                    toggleAudioIcon(item);
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
        }
        return true;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id. The listeners are attached only when their view exists.
        this.chatList = ((ListView) hasViews.findViewById(R.id.chat_list));
        this.sendButton = ((ImageView) hasViews.findViewById(R.id.send));
        this.recordButton = ((RecordButton) hasViews.findViewById(R.id.record));
        this.inputEdit = ((EditText) hasViews.findViewById(R.id.content));

        if (this.sendButton != null) {
            this.sendButton.setOnClickListener(new ChatActivityClickListener(this));
        }
        TextView contentView = (TextView) hasViews.findViewById(R.id.content);
        if (contentView != null) {
            contentView.addTextChangedListener(new InputTextWatcher(this));
        }

        // Called last, so every field that initViews uses is already bound.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload forwards and then notifies, so any way of setting content triggers
        // binding.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps chatJid and peerName in step with the replacement intent.
        super.setIntent(newIntent);
        loadExtras();
    }

    void superUploadVoiceFile(String audioPath, ChatMessage chatMessage) {
        super.uploadVoiceFile(audioPath, chatMessage);
    }

    void superUpdateSendStatus(ChatMessage chatMessage) {
        super.updateSendStatus(chatMessage);
    }

    void superLoadChatSession() {
        super.loadChatSession();
    }
}
