/*
 * Marker view type that adds nothing to BaseView's contract.
 */
package app.mvp.view;

import base.mvp.BaseView;

public interface LoadingView extends BaseView {
}
