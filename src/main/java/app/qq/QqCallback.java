/*
 * A sign-in or share through QqManager ends in one of these three calls.
 */
package app.qq;

/**
 * Result of a QQ sign-in or share: the response JSON as text, a cancel, or the error message.
 */
public interface QqCallback {
    void onSuccess(String result);

    void onCancel();

    void onError(String error);
}
