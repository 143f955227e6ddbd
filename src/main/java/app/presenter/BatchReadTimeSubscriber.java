/*
 * Stateless shared consumer for the server reply to a batch read-time upload. It only writes debug
 * logs, adding the server message when the status code is not 1, and it logs any exception instead
 * of rethrowing it.
 */
package app.presenter;

import app.logging.Logger;
import com.pelritec.readbook.bean.ServerStatus;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class BatchReadTimeSubscriber<T> implements Consumer<ServerStatus> {
    public static final BatchReadTimeSubscriber INSTANCE = new BatchReadTimeSubscriber();

    @Override
    public final void accept(ServerStatus status) {
        try {
            Intrinsics.checkExpressionValueIsNotNull(status, "it");
            if (status.getCode() == 1) {
                Logger.logDebug("批量上传阅读时间成功");
            } else {
                Logger.logDebug("批量上传阅读时间成功:" + status.getMsg());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
