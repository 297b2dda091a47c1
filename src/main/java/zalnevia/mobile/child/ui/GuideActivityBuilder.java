/*
 * Builds an Intent for GuideActivity_ and starts it for a result. startForResult uses a support
 * fragment first, then a platform fragment, so the result comes back to that fragment; with
 * neither set it falls back to the context-based base start.
 */
package zalnevia.mobile.child.ui;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class GuideActivityBuilder extends ActivityIntentBuilder<GuideActivityBuilder>
{
  private Fragment fragment;
  private android.support.v4.app.Fragment supportFragment;

  public GuideActivityBuilder(Context context)
  {
    super(context, GuideActivity_.class);
  }

  @Override
  public void startForResult(int requestCode)
  {
    if (this.supportFragment != null)
      this.supportFragment.startActivityForResult(this.intent, requestCode);
    else if (this.fragment != null)
      this.fragment.startActivityForResult(this.intent, requestCode);
    else
      super.startForResult(requestCode);
  }
}
