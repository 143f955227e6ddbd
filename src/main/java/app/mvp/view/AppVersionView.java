package app.mvp.view;

import com.pelritec.readbook.bean.VersionUpdateBean;

import org.jetbrains.annotations.NotNull;

public interface AppVersionView extends UserView {

	/**
	 * Unlike VersionUpdateView, the update bean here must be non-null.
	 */
	void showVersionCheck(@NotNull VersionUpdateBean versionUpdate);

	void hideVersionCheck();

	/**
	 * The ad positions were refreshed: the screen re-reads the ad flags, which it does in
	 * hideVersionCheck.
	 */
	default void refreshAdShelf() {
		hideVersionCheck();
	}
}
