/*
 * Extends Presenter with two setters, each taking one int value.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface PageTurnView extends Presenter {
    void setPageOrientation(int mode);

    void setPageGap(int index);
}
