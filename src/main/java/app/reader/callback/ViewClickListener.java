/*
 * Click callback with separate methods for a plain View and a LeftSlideView, both non-null.
 */
package app.reader.callback;

import android.view.View;

import com.pelritec.readbook.widget.LeftSlideView;

import org.jetbrains.annotations.NotNull;

public interface ViewClickListener {
    void onViewClicked(@NotNull View view);

    void onSlideViewClicked(@NotNull LeftSlideView leftSlideView);
}
