/*
 * A presenter toggles loading, then delivers an audio track list or the empty state, can ask for a
 * refresh, and passes the book's shelf entry.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.BookShelfBean;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import org.jetbrains.annotations.NotNull;

public interface AudioBookView extends BaseView {

	void showAudioLoading();

	void hideAudioLoading();

	void showAudioList(@NotNull TrackList trackList);

	void showAudioEmpty();

	void refreshAudio();

	void showBookOnShelf(@NotNull BookShelfBean bookShelfBean);
}
