/*
 * Shows a list of strings tagged with an integer type.
 */
package app.mvp.view;

import base.mvp.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TextListView extends BaseView {

	void showTextList(@NotNull List<String> textList, int type);
}
