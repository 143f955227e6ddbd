/*
 * Extends Presenter with an int font size setter and a boolean toggle.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface ReadSettingView extends Presenter {

    void setFontSize(int dpFontSize);

    void setAutoScroll(boolean data);

}
