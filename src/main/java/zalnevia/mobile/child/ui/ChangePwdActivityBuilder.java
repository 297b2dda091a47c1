/*
 * Builds the Intent that opens ChangePwdActivity_, carrying a phone number and a user code as
 * extras, and starts it for a result. The start goes through a support fragment if one is set,
 * else a platform fragment, else the context-based base builder.
 */
package zalnevia.mobile.child.ui;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ChangePwdActivityBuilder extends ActivityIntentBuilder<ChangePwdActivityBuilder>
{
  private Fragment fragment;
  private android.support.v4.app.Fragment supportFragment;

  public ChangePwdActivityBuilder(Context context)
  {
    super(context, ChangePwdActivity_.class);
  }

  public ChangePwdActivityBuilder phoneNumber(String phoneNumber)
  {
    return super.extra("phoneNumber", phoneNumber);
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

  /**
   * Stored under the key "userCode"; like phoneNumber, it returns the builder so calls can chain.
   */
  public ChangePwdActivityBuilder userCode(String userCode)
  {
    return super.extra("userCode", userCode);
  }
}
