/*
 * Builds the intent that opens KnowledgeBookActivity_, with a Book stored under the extra key
 * "book". startForResult launches through the support fragment if one is set, then through the
 * plain fragment, and otherwise through the base builder.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import zalnevia.mobile.child.model.Book;

public class KnowledgeBookIntentBuilder extends ActivityIntentBuilder<KnowledgeBookIntentBuilder> {

	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public KnowledgeBookIntentBuilder(Context context) {
		super(context, KnowledgeBookActivity_.class);
	}

	public KnowledgeBookIntentBuilder setBook(Book book) {
		// Returns this builder, so calls can be chained before starting.
		return super.extra("book", book);
	}

	@Override
	public void startForResult(int requestCode) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null){
			fragment.startActivityForResult(intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}

}
