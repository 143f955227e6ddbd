/*
 * Handles QQ share outcomes by logging them at debug level: success with its result text,
 * cancellation, or the error text; a null result or error string fails the parameter check.
 */
package app.config2;

import app.qq.QqCallback;

import app.logging.Logger;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class ShareCallback implements QqCallback {
    @Override
    public void onSuccess(@NotNull String result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        Logger.logDebug("onComplete " + result);
    }

    @Override
    public void onCancel() {
        Logger.logDebug("onCancel ");
    }

    @Override
    public void onError(@NotNull String error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        Logger.logDebug("onError " + error);
    }
}
