/*
 * Callback delivering a non-null SearchBean result to its receiver.
 */
package app.reader.callback;

import com.pelritec.readbook.bean.SearchBean;

import org.jetbrains.annotations.NotNull;

public interface SearchListener {
    void onSearchResult(@NotNull SearchBean searchBean);
}
