/*
 * Extends Presenter with setters for a non-null font, an int speed, a start-to-end range, and
 * enabled and visible flags set per position.
 */
package app.reader.view;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface ReadConfigView extends Presenter {

    void setFontFamily(@NotNull String font);

    void setSpeed(int value);

    void setEnabledAt(int location, boolean isPass);

    void setRange(int start, int end);

    void setVisibleAt(int index, boolean visible);
}
