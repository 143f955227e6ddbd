/*
 * Extends Presenter with a single setter taking one boolean flag.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface NightModeView extends Presenter {
    void setNightMode(boolean enabled);
}
