/*
 * Extends Presenter with item selection by index and a checked state set per position.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface ChapterView extends Presenter {

    void selectItem(int index);

    void setItemChecked(int position, boolean isSelected);
}
