/*
 * Binds a list of ChapterListBean entries to chapter rows in a BaseAdapter. Rows whose type is
 * "title" show only a volume heading. Other rows show the chapter name plus either a status text
 * or a VIP icon. Row looks come from three setters: setSelectedPosition picks the bold,
 * highlighted row, setNightMode picks the heading colors and setVolumeHidden hides headings. Rows
 * are reused through a ViewHolder stored in the view tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logging.Logger;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResId;
import app.res.StringRes;
import app.config2.ReadTextConfig;

import com.pelritec.readbook.bean.ChapterListBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChapterListAdapter extends BaseAdapter {
    /**
     * Read once from contextRef in the constructor. It is used for inflation, colors and strings,
     * so every bind needs it non-null.
     */
    public Context context;
    public List<ChapterListBean> items;
    /**
     * Index of the highlighted chapter row; it starts at the first row.
     */
    public int selectedPosition = 0;
    public boolean nightMode = false;
    public boolean hideVolume = false;
    public WeakReference<Context> contextRef = null;

    /**
     * Caches a row's child views so that a recycled row skips findViewById. The holder travels
     * with the view as its tag.
     */
    class ViewHolder {
        public LinearLayout catalogContainer;
        public TextView nameText;
        public TextView statusText;
        public TextView volumeText;
        public ImageView vipIcon;

        public ViewHolder() {
        }
    }

    public ChapterListAdapter(Context context, List<ChapterListBean> list) {
        this.items = list;
        this.contextRef = new WeakReference<>(context);
        this.context = this.contextRef.get();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        List<ChapterListBean> list = this.items;
        if (list == null || list.size() <= 0) {
            return 0;
        }
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public ChapterListBean getItem(int i) {
        // Unlike getCount, this has no null-list guard, and it throws for an index outside the
        // list.
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        try {
            // A fresh row is inflated without a parent, and its child views are cached in a new
            // holder. A recycled row brings its holder back from the tag.
            if (view == null) {
                view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(LayoutRes.item_chapter, (ViewGroup) null);
                viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) view.findViewById(ResId.tv_chapter_item_name);
                viewHolder.statusText = (TextView) view.findViewById(ResId.tv_chapter_item_status);
                viewHolder.volumeText = (TextView) view.findViewById(ResId.tv_chapter_volume_name);
                viewHolder.catalogContainer = (LinearLayout) view.findViewById(ResId.ll_catalog_name_container);
                viewHolder.vipIcon = (ImageView) view.findViewById(ResId.iv_chapter_item_vip);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            ChapterListBean bean = this.items.get(i);
            // A bean with a null type makes equals throw here. The catch below logs the error, and
            // the row is returned as far as it was bound.
            if (bean.getType().equals("title")) {
                // Volume header row
                if (this.hideVolume) {
                    viewHolder.volumeText.setVisibility(View.GONE);
                } else {
                    viewHolder.volumeText.setVisibility(View.VISIBLE);
                }
                viewHolder.catalogContainer.setVisibility(View.GONE);
                viewHolder.volumeText.setText(bean.getDurChapterName());
                // Heading colors follow the nightMode field. Chapter rows below instead query
                // ReadTextConfig on every bind.
                if (this.nightMode) {
                    viewHolder.volumeText.setTextColor(this.context.getResources().getColor(ColorRes.catalog_item_volume_yewan));
                } else {
                    viewHolder.volumeText.setTextColor(this.context.getResources().getColor(ColorRes.catalog_item_volume_nor));
                }
            } else {
                viewHolder.volumeText.setVisibility(View.GONE);
                viewHolder.catalogContainer.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(bean.getDurChapterName());
                // Only the name changes for the selected row, to bold with the check color. The
                // status color is left as the row last had it.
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
                // Status order: a bought chapter shows the bought text; otherwise a VIP chapter
                // shows only the icon; otherwise a cached chapter shows the download-finished
                // text; otherwise neither shows. For example, a bean that is both VIP and cached
                // shows the VIP icon and no text.
                if (bean.getIsBuy()) {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(this.context.getString(StringRes.buyed));
                    viewHolder.vipIcon.setVisibility(View.GONE);
                } else if (bean.getIsVip()) {
                    viewHolder.statusText.setVisibility(View.GONE);
                    viewHolder.vipIcon.setVisibility(View.VISIBLE);
                } else if (bean.getHasCache()) {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(this.context.getString(StringRes.download_finish));
                    viewHolder.vipIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.statusText.setVisibility(View.GONE);
                    viewHolder.vipIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Binding errors are logged, not rethrown. If inflation itself failed, the view
            // returned is null.
            Logger.logError(e);
        }
        return view;
    }

    /**
     * This only stores the flag; heading rows change the next time they are bound.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * notifyDataSetChanged is called before the index is stored. Rows take the highlight from
     * whatever selectedPosition holds when getView next binds them.
     */
    public void setSelectedPosition(int i) {
        notifyDataSetChanged();
        this.selectedPosition = i;
    }

    public void setVolumeHidden(boolean hidden) {
        // Like setNightMode, this triggers no refresh by itself.
        this.hideVolume = hidden;
    }
}
