/*
 * Callback delivering a selected PictureBean data item, never null.
 */
package app.reader.callback;

import com.pelritec.readbook.bean.PictureBean;

import org.jetbrains.annotations.NotNull;

public interface PictureListener {
    void onPictureSelected(@NotNull PictureBean.DataBean dataBean);
}
