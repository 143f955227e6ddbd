/*
 * Callback for a ranking item click, with its position and data.
 */
package app.reader.callback;

import com.pelritec.readbook.bean.RankBook;

import org.jetbrains.annotations.NotNull;

public interface RankListener {
    void onRankItemClicked(int position, @NotNull RankBook.DataBean dataBean);
}
