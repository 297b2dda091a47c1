/*
 * A two-method callback for success or error, where both methods take the same type T.
 */
package zalnevia.mobile.child.model;

public interface CommonCall <T> {
	void onSuccess(T data);

	void onError(T data);

}
