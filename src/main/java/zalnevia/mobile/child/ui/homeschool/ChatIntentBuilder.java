/*
 * Builds the intent that opens ChatActivity_, storing the peer address under the "to" extra and
 * the display name under "name". Each setter returns the builder, so calls can be chained.
 * startForResult checks for a support fragment first, then a platform fragment, and otherwise uses
 * the base builder's own start. The result therefore goes to whichever of these is set.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ChatIntentBuilder extends ActivityIntentBuilder<ChatIntentBuilder> {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public ChatIntentBuilder(Context context) {
        super(context, ChatActivity_.class);
    }

	public ChatIntentBuilder setTo(String to) {
		return super.extra("to", to);
	}
	public ChatIntentBuilder setName(String name) {
		return super.extra("name", name);
	}
    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
        	supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }
}
