/*
 * Click listener for the clear-cache view that calls the fragment's onClearClick, ignoring which
 * view was clicked.
 */
package zalnevia.mobile.child.ui;

import android.view.View;

class SettingClearCacheListener implements View.OnClickListener {

    SettingClearCacheListener(SettingFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.onClearClick();
    }

    final SettingFragment_ fragment;
}
