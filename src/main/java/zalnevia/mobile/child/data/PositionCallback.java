/*
 * Declares a single callback that receives an integer position.
 */
package zalnevia.mobile.child.data;

public interface PositionCallback {
    void onPosition(int position);
}
