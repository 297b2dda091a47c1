/*
 * Text watcher for the chat input that calls the activity's updateSendIcon on every text change
 * and ignores the two other callbacks.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sends text changes of the chat input to updateSendIcon.
 */
class InputTextWatcher implements TextWatcher {
    final ChatActivity_ activity;

    InputTextWatcher(ChatActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs once per edit, after the new characters are already in s, so updateSendIcon
        // can read the current text.
        activity.updateSendIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
