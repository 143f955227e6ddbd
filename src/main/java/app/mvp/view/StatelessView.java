/*
 * Marker view type declaring nothing beyond BaseView.
 */
package app.mvp.view;

import base.mvp.BaseView;

public interface StatelessView extends BaseView {
}
