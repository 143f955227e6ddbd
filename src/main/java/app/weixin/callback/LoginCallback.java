/*
 * Two-outcome callback where implementers only write onStart and onSuccess, because onFailure
 * forwards to onStart.
 */
package app.weixin.callback;

/**
 * Result of a WeChat request that only succeeds or fails (a payment, a share). onStart is the
 * failed outcome: the implementers show their failure message there.
 */
public interface LoginCallback {
    void onStart();

    void onSuccess();

    /**
     * The entry activities report a failure by this name; it is the same outcome as onStart.
     */
    default void onFailure() {
        onStart();
    }
}
