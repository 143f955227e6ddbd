/*
 * Binds a list of Track objects to rows built from the chapter item layout. Each row shows the
 * track title, bold and highlighted when it is the selected position. A status text is visible
 * only when the download manager reports that track's download as finished. Rows reuse a
 * ViewHolder kept in the view tag, and setSelectedPosition refreshes the list and moves the
 * highlight.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logging.Logger;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResId;
import app.config2.ReadTextConfig;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager;
import com.ximalaya.ting.android.sdkdownloader.downloadutil.DownloadState;

import java.lang.ref.WeakReference;
import java.util.List;

public class TrackListAdapter extends BaseAdapter {
    /**
     * Taken from contextRef in the constructor. Inflation and color lookups during binding need it
     * non-null.
     */
    public Context context;
    public List<Track> tracks;
    public int selectedPosition = 0;
    public boolean nightMode = false;
    public boolean volumeHidden = false;
    public WeakReference<Context> contextRef = null;

    /**
     * Holds the child views found once per inflated row, so recycled rows skip those lookups.
     */
    class ViewHolder {
        public LinearLayout catalogContainer;
        public TextView nameText;
        public TextView statusText;
        public TextView volumeText;

        public ViewHolder() {
        }
    }

    public TrackListAdapter(Context context, List<Track> list) {
        this.tracks = list;
        this.contextRef = new WeakReference<>(context);
        this.context = this.contextRef.get();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // A null list and an empty list both yield zero rows.
        List<Track> list = this.tracks;
        if (list == null || list.size() <= 0) {
            return 0;
        }
        return this.tracks.size();
    }

    @Override // android.widget.Adapter
    public Track getItem(int i) {
        // No null guard here, unlike getCount; an index outside the list throws.
        return this.tracks.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        try {
            if (view == null) {
                view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(LayoutRes.item_chapter, (ViewGroup) null);
                viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) view.findViewById(ResId.tv_chapter_item_name);
                viewHolder.statusText = (TextView) view.findViewById(ResId.tv_chapter_item_status);
                viewHolder.volumeText = (TextView) view.findViewById(ResId.tv_chapter_volume_name);
                viewHolder.catalogContainer = (LinearLayout) view.findViewById(ResId.ll_catalog_name_container);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            Track track = this.tracks.get(i);
            // Every row is a track row, so the volume heading is hidden and the name container
            // shown on each bind.
            viewHolder.volumeText.setVisibility(View.GONE);
            viewHolder.catalogContainer.setVisibility(View.VISIBLE);
            viewHolder.nameText.setText(track.getTrackTitle());
            // The selected row only changes the name style and color. The status text keeps
            // whatever color it had before.
            if (this.selectedPosition == i) {
                viewHolder.nameText.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.nameText.setTextColor(this.context.getResources().getColor(ColorRes.catalog_item_txt_check));
            } else {
                viewHolder.nameText.setTypeface(Typeface.DEFAULT);
                if (ReadTextConfig.getInstance(this.context).isNightMode()) {
                    viewHolder.nameText.setTextColor(this.context.getResources().getColor(ColorRes.catalog_item_txt_yewan));
                    viewHolder.statusText.setTextColor(this.context.getResources().getColor(ColorRes.catalog_item_status_yewan));
                } else {
                    viewHolder.nameText.setTextColor(this.context.getResources().getColor(ColorRes.catalog_item_txt_nor));
                    viewHolder.statusText.setTextColor(this.context.getResources().getColor(ColorRes.catalog_item_status_nor));
                }
            }
            // Only the status text's visibility is set here; its text is never set in this
            // adapter.
            if (isDownloaded(Long.valueOf(track.getDataId())).booleanValue()) {
                viewHolder.statusText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors are logged and the row is returned as far as it was bound. A failed inflation
            // returns null.
            Logger.logError(e);
        }
        return view;
    }

    /**
     * Returns true only when the track's download state value equals FINISHED. A null id, a null
     * status or any thrown error is caught and gives false. For example, a track still downloading
     * yields false, and its status text is hidden.
     */
    public final Boolean isDownloaded(Long l) {
        try {
            return Boolean.valueOf(XmDownloadManager.getInstance().getSingleTrackDownloadStatus(l.longValue()).value() == DownloadState.FINISHED.value());
        } catch (Exception e) {
            Logger.logError(e);
            return false;
        }
    }

    /**
     * The list is told to refresh before the new index is stored. getView reads selectedPosition
     * when it next binds rows.
     */
    public void setSelectedPosition(int i) {
        notifyDataSetChanged();
        this.selectedPosition = i;
    }
}
