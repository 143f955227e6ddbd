/*
 * Logs the outcome of a batch book-add request. Code 1 is logged as success, and any other code
 * logs the server message. Any exception while reading the status is logged as an error.
 */
package app.presenter;

import app.logging.Logger;
import com.pelritec.readbook.bean.ServerStatus;

import io.reactivex.functions.Consumer;

public final class BatchAddResultConsumer<T> implements Consumer<ServerStatus> {
    public static final BatchAddResultConsumer INSTANCE = new BatchAddResultConsumer<>();

    @Override
    public final void accept(ServerStatus it) {
        try {
            if (it.getCode() == 1) {
                Logger.logDebug("批量添加书籍成功");
            } else {
                Logger.logDebug("批量添加书籍失败:" + it.getMsg());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
