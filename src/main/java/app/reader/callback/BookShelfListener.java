/*
 * Callback for a shelf asking for a refresh or reporting a selected local book.
 */
package app.reader.callback;

import com.pelritec.readbook.bean.LocBookShelfBean;

public interface BookShelfListener {
    void onRefresh();

    void onLocalBookSelected(LocBookShelfBean locBookShelfBean);
}
