/*
 * Extends Presenter without declaring any methods of its own.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface HeaderView extends Presenter {
}
