/*
 * Extends Presenter with three setters that each take int arguments.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface SeekView extends Presenter {

    void scrollToPosition(int target, int position);

    void setItemHeight(int height);

    void setPageCount(int pageCount);
}
