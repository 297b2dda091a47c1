/*
 * Builds intents that target ChatService_, so starting the service through it runs that class's
 * dependency setup and background dispatch.
 */
package zalnevia.mobile.child.service;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public class ChatServiceIntentBuilder
        extends
        ServiceIntentBuilder<ChatServiceIntentBuilder> {

    public ChatServiceIntentBuilder(Context context) {
        super(context, ChatService_.class);
    }
}
