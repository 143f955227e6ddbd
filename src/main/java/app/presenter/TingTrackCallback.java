/*
 * Receives one page of audio book tracks for TrackEvents. A fresh load replaces the stored track
 * list, and loading more appends the new tracks to it. If the saved shelf chapter lies past the
 * last loaded track, it requests the next page instead of showing the list. Pages therefore keep
 * loading until that chapter is present, and then the view shows the whole list. Errors are logged
 * and hide the loading.
 */
package app.presenter;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.logging.Logger;
import app.mvp.view.AudioBookView;

public final class TingTrackCallback implements IDataCallBack<TrackList> {

	public final TrackEvents presenter;

	public final boolean loadMore;

	@Override
	public void onSuccess(@Nullable TrackList trackList) {
		if (trackList != null) {

			try {
				if (loadMore) {
					// Appends to the list held by the stored track list, so loadMore relies on an
					// earlier fresh load having set it.
					List tracks = TrackEvents.getCommonTrackList(presenter).getTracks();
					List<Track> newTracks = trackList.getTracks();
					tracks.addAll(newTracks);
				} else {
					TrackEvents.setTrackList(presenter, trackList);
				}
				// the saved chapter lies beyond the loaded tracks, so load the next page first
				if (TrackEvents.getBookShelfBean(presenter) != null) {
					int chapter = TrackEvents.getBookShelfBean(presenter).getDurChapter();
					CommonTrackList commonTrackList = TrackEvents.getCommonTrackList(presenter);
					// Chapter indices start at zero: with 20 tracks the last index is 19, so a
					// saved chapter of 20 triggers another page load.
					if (chapter > commonTrackList.getTracks().size() - 1) {
						presenter.loadBook(TrackEvents.getBookUrl(presenter), true);
						Logger.logDebug("load ting book next chapter page");
						return;
					}
				}
				AudioBookView view = TrackEvents.getView(presenter);
				// The stored list is cast to TrackList because showAudioList takes that type.
				TrackList currentList = (TrackList) TrackEvents.getCommonTrackList(presenter);
				if (currentList == null) {
					throw new NullPointerException();
				}
				view.showAudioList(currentList);
				Logger.logDebug("success");
			} catch (Exception e) {
				Logger.logError(e);
			}
		}

	}

	@Override
	public void onError(int i, @NotNull String msg) {
		try {
			String text = "error load ting book";
			StringBuilder builder = new StringBuilder();
			builder.append(text);
			Logger.logDebug(builder.toString());
			TrackEvents.getView(presenter).hideAudioLoading();

		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	public TingTrackCallback(TrackEvents presenter, boolean loadMore) {
		this.presenter = presenter;
		this.loadMore = loadMore;
	}

}
