/*
 * Callback that receives a finished recording's file path and duration.
 */
package zalnevia.mobile.child.view;

public interface RecordResultListener {

    public void onResult(String filepath, int duration);
}
