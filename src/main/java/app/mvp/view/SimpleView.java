/*
 * Marker view type with no methods beyond BaseView.
 */
package app.mvp.view;

import base.mvp.BaseView;

public interface SimpleView extends BaseView {
}
