/*
 * Callback delivering a recommended book entry from a BookDeatilInfo result.
 */
package app.reader.callback;

import com.pelritec.readbook.bean.BookDeatilInfo;

import org.jetbrains.annotations.NotNull;

public interface RecBookListener {
    void onRecBookSelected(@NotNull BookDeatilInfo.DataBean.RecBean recBean);
}
