/*
 * Binds a ranking list to a RecyclerView. The first headerCount rows show a header with three
 * slots filled from topBooks. Each following row shows one entry of items, and footerCount
 * trailing rows get a holder that is never filled. getItemViewType picks the row kind by position,
 * onCreateViewHolder inflates a holder per kind, and onBindViewHolder fills it by holder class.
 * Header slot taps go through this adapter's onClick to the RankListener, while each list row gets
 * its own RankBookClickListener carrying its position.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.bean.RankBook;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.logging.CommonUtils;
import app.logging.Logger;
import app.res.LayoutRes;
import app.res.ResDrawable;
import app.res.ResId;
import app.reader.callback.RankListener;

/**
 * 排行榜适配器：头部显示前三名，其余为列表条目
 */
public class RankAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    // 头部数量
    public int headerCount = 1;
    // 底部数量
    public int footerCount = 0;

    /**
     * These are the only values getItemViewType returns, and onCreateViewHolder switches on them.
     */
    private final static int ITEIMTYPE_HEADER = 1;
    private final static int ITEIMTYPE_NORMAL = 2;
    private final static int ITEIMTYPE_FOOTER = 3;

    /**
     * Stays null until setItemListener is called. Header taps check for null, so without a
     * listener they do nothing.
     */
    public RankListener itemListener = null;

    /**
     * Replaced by the constructor argument. List rows read it at position minus headerCount, and
     * it must not be null because getItemCount calls size on it.
     */
    public List<T> items = new ArrayList<>();
    /**
     * Header data: only the first three entries are shown, and a null or empty list hides the
     * whole header.
     */
    public List<T> topBooks = new ArrayList<>();

    /**
     * Held weakly. Once the context is collected, get() returns null and image loading receives
     * that null.
     */
    public WeakReference<Context> contextRef = null;
    public LayoutInflater inflater;

    /**
     * The inflater is created once here, so the context must be alive when the adapter is built.
     */
    public RankAdapter2(Context context, List<T> items) {
        this.contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(contextRef.get());
        this.items = items;
    }

    // 供条目点击监听器访问
    public static RankListener getItemListener(RankAdapter2 adapter) {
        return adapter.itemListener;
    }

    /**
     * These static accessors take the adapter as an argument and return its fields as raw types.
     */
    public static int getHeaderCount(RankAdapter2 adapter) {
        return adapter.headerCount;
    }

    public static List getItems(RankAdapter2 adapter) {
        return adapter.items;
    }

    @Override
    public int getItemCount() {
        // With headerCount 1, ten items and footerCount 0, this returns 11: row 0 is the header
        // and rows 1 to 10 are list entries.
        return headerCount + getDataCount() + footerCount;
    }

    /**
     * A position below headerCount is a header. A position at or past headerCount plus the item
     * count is a footer, but only when footerCount is nonzero. Everything else is a normal row.
     */
    @Override
    public int getItemViewType(int position) {
        // 头部
        if (isHeader(position)) {
            return ITEIMTYPE_HEADER;
        }

        // 尾部
        if (isFooter(position)) {
            return ITEIMTYPE_FOOTER;
        }

        return ITEIMTYPE_NORMAL;
    }

    /**
     * Dispatches on the holder's class, not the view type. A PlaceholderHolder reaches the empty
     * branch and stays as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopThreeHolder) {
            // 绑定头部数据
            try {
                // With the single header at position 0, topBooks entries 0, 1 and 2 fill the
                // first, second and third slots.
                if (topBooks != null && topBooks.size() > 0) {
                    ((TopThreeHolder) holder).wholeLayout.setVisibility(View.VISIBLE);
                    RankBook.DataBean bean = (RankBook.DataBean) topBooks.get(position);
                    // An empty cover address skips loading, so the icon keeps what it showed
                    // before.
                    if (!TextUtils.isEmpty(bean.getCover_img())) {
                        CommonUtils.loadRoundedImage(contextRef.get(), 10.0F, bean.getCover_img(), ResDrawable.default_book_icon, ((TopThreeHolder) holder).firstIcon);
                    }
                    ((TopThreeHolder) holder).firstName.setText(bean.getBook_title());
                    ((TopThreeHolder) holder).firstRedu.setText(bean.getHeatrate());
                    ((TopThreeHolder) holder).firstLayout.setOnClickListener(this);

                    // The second slot is filled only when topBooks has at least two entries; with
                    // one entry it is hidden.
                    if (position + 1 < topBooks.size()) {
                        RankBook.DataBean bean2 = (RankBook.DataBean) topBooks.get(position + 1);
                        if (!TextUtils.isEmpty(bean2.getCover_img())) {
                            CommonUtils.loadRoundedImage(contextRef.get(), 10.0F, bean2.getCover_img(), ResDrawable.default_book_icon, ((TopThreeHolder) holder).secondIcon);
                        }
                        ((TopThreeHolder) holder).secondName.setText(bean2.getBook_title());
                        ((TopThreeHolder) holder).secondRedu.setText(bean2.getHeatrate());
                        ((TopThreeHolder) holder).secondLayout.setOnClickListener(this);
                    } else {
                        ((TopThreeHolder) holder).secondLayout.setVisibility(View.GONE);
                    }

                    // The third slot needs at least three entries; with two, only the third slot
                    // is hidden.
                    if (position + 2 < topBooks.size()) {
                        RankBook.DataBean bean3 = (RankBook.DataBean) topBooks.get(position + 2);
                        if (!TextUtils.isEmpty(bean3.getCover_img())) {
                            CommonUtils.loadRoundedImage(contextRef.get(), 10.0F, bean3.getCover_img(), ResDrawable.default_book_icon, ((TopThreeHolder) holder).thirdIcon);
                        }
                        ((TopThreeHolder) holder).thirdName.setText(bean3.getBook_title());
                        ((TopThreeHolder) holder).thirdRedu.setText(bean3.getHeatrate());
                        ((TopThreeHolder) holder).thirdLayout.setOnClickListener(this);
                    } else {
                        ((TopThreeHolder) holder).thirdLayout.setVisibility(View.GONE);
                    }
                } else {
                    ((TopThreeHolder) holder).wholeLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A failure during header binding, such as a cast error when entries are not
                // RankBook.DataBean, is only logged.
                Logger.logError(e);
            }
        } else if (holder instanceof ListItemHolder) {
            // 绑定其他数据
            try {
                // Maps the position back to items by subtracting headerCount. With one header,
                // position 1 reads items[0] and is labelled "4." (position + 3), so numbering
                // continues after the three header books. A null author shows as an empty name.
                RankBook.DataBean bean = (RankBook.DataBean) items.get(position - headerCount);
                ((ListItemHolder) holder).wholeLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getCover_img())) {
                    CommonUtils.loadRoundedImage(contextRef.get(), 10.0F, bean.getCover_img(), ResDrawable.default_book_icon, ((ListItemHolder) holder).bookIcon);
                }
                ((ListItemHolder) holder).rankIcon.setVisibility(View.GONE);
                ((ListItemHolder) holder).nameText.setText((position + 3) + "." + bean.getBook_title());
                ((ListItemHolder) holder).authorText.setText((bean.getAuthor() != null ? bean.getAuthor().getAuthor_name() : "") + " · " + bean.getSerial_status());
                ((ListItemHolder) holder).reduText.setText(bean.getHeatrate());

                // 绑定点击事件
                setRankClick((ListItemHolder) holder, position);
            } catch (Exception e) {
                // A failed cast or index lookup is logged, and the row keeps whatever was set
                // before the failure.
                Logger.logError(e);
            }
        } else if (holder instanceof PlaceholderHolder) {
        }
    }

    /**
     * All three header slots share this handler and are told apart by view id. The RankListener
     * receives -1, -2 or -3 for the first, second or third book in place of a list position, along
     * with that book.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResId.ll_rank_first) {
                if (itemListener != null) {
                    itemListener.onRankItemClicked(-1, (RankBook.DataBean) topBooks.get(0));
                }
            } else if (v.getId() == ResId.ll_rank_second) {
                if (itemListener != null) {
                    itemListener.onRankItemClicked(-2, (RankBook.DataBean) topBooks.get(1));
                }
            } else if (v.getId() == ResId.ll_rank_third) {
                if (itemListener != null) {
                    itemListener.onRankItemClicked(-3, (RankBook.DataBean) topBooks.get(2));
                }
            }
        } catch (Exception e) {
            // A missing top book or a failed cast is logged rather than thrown.
            Logger.logError(e);
        }
    }

    /**
     * The footer reuses the header's layout but wraps it in a PlaceholderHolder, which binding
     * never fills.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEIMTYPE_HEADER:
                // 头部
                return new TopThreeHolder(inflater.inflate(LayoutRes.include_rank_top3, parent, false));

            case ITEIMTYPE_NORMAL:
                return new ListItemHolder(inflater.inflate(LayoutRes.item_paihangbang_content, parent, false));

            case ITEIMTYPE_FOOTER:
                return new PlaceholderHolder(inflater.inflate(LayoutRes.include_rank_top3, parent, false));

            default:
                return null;
        }
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView. The header shows the new
     * books after the next rebind, for example one caused by notifyDataSetChanged.
     */
    public void setTopBooks(List<T> list) {
        this.topBooks = list;
    }

    /**
     * With headerCount 1, only position 0 is a header; with headerCount 0, no position is.
     */
    public final boolean isHeader(int position) {
        return headerCount != 0 && position < headerCount;
    }

    public final int getDataCount() {
        return items.size();
    }
    /**
     * With headerCount 1, five items and footerCount 1, position 6 is the footer. With footerCount
     * 0, no position is a footer.
     */
    public final boolean isFooter(int position) {
        return footerCount != 0 && position >= getDataCount() + headerCount;
    }
    private static class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the list row's views once per holder. wholeLayout is also the tap target that
     * setRankClick wires up.
     */
    static class ListItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout wholeLayout = null;
        public ImageView bookIcon = null;
        public ImageView rankIcon = null;
        public TextView nameText = null;
        public TextView authorText = null;
        public TextView reduText = null;

        public ListItemHolder(View v) {
            super(v);
            wholeLayout = v.findViewById(ResId.rl_item_paiming_whole);
            bookIcon = v.findViewById(ResId.iv_item_paihang_book_icon);
            rankIcon = v.findViewById(ResId.iv_item_paiming_rank);
            nameText = v.findViewById(ResId.tv_item_paiming_name);
            authorText = v.findViewById(ResId.tv_item_paiming_author);
            reduText = v.findViewById(ResId.tv_item_paihang_redu);
        }
    }

    private static class TopThreeHolder extends RecyclerView.ViewHolder {
        public ImageView firstIcon = null;
        public TextView firstName = null;
        public TextView firstRedu = null;
        public ImageView secondIcon = null;
        public TextView secondName = null;
        public TextView secondRedu = null;
        public ImageView thirdIcon = null;
        public TextView thirdName = null;
        public TextView thirdRedu = null;


        public LinearLayout firstLayout = null;
        public LinearLayout secondLayout = null;
        public LinearLayout thirdLayout = null;

        public LinearLayout wholeLayout = null;

        public TopThreeHolder(View v) {
            super(v);

            // The three slot layouts carry the ids that onClick compares. wholeLayout is what
            // binding hides when topBooks is empty.
            firstLayout = v.findViewById(ResId.ll_rank_first);
            secondLayout = v.findViewById(ResId.ll_rank_second);
            thirdLayout = v.findViewById(ResId.ll_rank_third);
            wholeLayout = v.findViewById(ResId.ll_rank_top3_whole);

            firstIcon = v.findViewById(ResId.iv_item_rank_top1);
            firstName = v.findViewById(ResId.tv_item_rank_name1);
            firstRedu = v.findViewById(ResId.tv_item_rank_redu1);
            secondIcon = v.findViewById(ResId.iv_item_rank_top2);
            secondName = v.findViewById(ResId.tv_item_rank_name2);
            secondRedu = v.findViewById(ResId.tv_item_rank_redu2);
            thirdIcon = v.findViewById(ResId.iv_item_rank_top3);
            thirdName = v.findViewById(ResId.tv_item_rank_name3);
            thirdRedu = v.findViewById(ResId.tv_item_rank_redu3);
        }
    }

    /**
     * onClick reads this field on every tap, so replacing the listener takes effect on the next
     * header tap.
     */
    public void setItemListener(RankListener listener) {
        itemListener = listener;
    }

    /**
     * Runs on every bind, so a recycled row always gets a fresh RankBookClickListener built with
     * this adapter and its current position.
     */
    public final void setRankClick(ListItemHolder holder, int position) {
        holder.wholeLayout.setOnClickListener(new RankBookClickListener(this, position));
    }
}
