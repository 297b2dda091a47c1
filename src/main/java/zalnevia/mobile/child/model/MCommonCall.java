/*
 * A callback with onSuccess, onError and onFinish, all of which receive the same type T.
 */
package zalnevia.mobile.child.model;

public interface MCommonCall<T> {
    void onSuccess(T data);

    /**
     * 失败时结果
     */
    void onError(T data);

    /**
     * 请求完成后结果
     */
    void onFinish(T data);
}
