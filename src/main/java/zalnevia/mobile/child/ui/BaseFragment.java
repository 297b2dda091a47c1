/*
 * Common base for the app's fragments; it adds nothing to SherlockFragment.
 */
package zalnevia.mobile.child.ui;

import com.actionbarsherlock.app.SherlockFragment;

public class BaseFragment extends SherlockFragment {
}
