/*
 * Subclass that stores the running instance in a static field, assigns userRepository before the
 * parent onCreate reads it, and sends loadInBackground's work to BackgroundExecutor.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.data.ChildRepositoryImpl;

public final class MApplication_ extends MApplication {
  private static MApplication instance;

  public static MApplication getInstance() {
    return instance;
  }

  private void initUserRepository() {
    userRepository = ChildRepositoryImpl.create(this);
  }

  static void callSuperLoadInBackground(MApplication_ application) {
    application.superLoadInBackground();
  }

  private void superLoadInBackground() {
    super.loadInBackground();
  }

  @Override
  public void loadInBackground() {
    BackgroundExecutor.execute(new ApplicationTask(this,"",0,""));
  }

  @Override
  public void onCreate() {
    // Set first, so getInstance returns this object for anything created during the parent
    // onCreate; before that it returns null.
    instance = this;
    initUserRepository(); 
    super.onCreate();
  }

}
