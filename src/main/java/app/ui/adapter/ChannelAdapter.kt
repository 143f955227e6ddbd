/*
 * Binds a list of ranking entries to RecyclerView rows, where each row shows a ranking name, a
 * background and up to five book slots, and the last row shows only a "more" card.
 * onBindViewHolder clears the row's slots, fills them from the entry's book list and then attaches
 * click listeners built from this adapter and the row position. The navigation helpers start
 * PaiHangBangActivity with ranking ids or BookDetailActivity with a book id. trackMoreRankClick
 * sends an analytics event whose type and name depend on the value passed to setRankType. The
 * companion object gives static access to the private list and to the click and tracking handlers.
 */
package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.analytics.umeng.UmengAnalytics as AnalyticsTracker
import app.logging.CommonUtils
import app.logging.Logger
import com.pelritec.readbook.bean.TalveTixInfo
import com.pelritec.readbook.view.activity.BookDetailActivity
import com.pelritec.readbook.view.activity.PaiHangBangActivity
import java.lang.ref.WeakReference
import java.util.HashMap

class ChannelAdapter(context: Context, rankList: MutableList<TalveTixInfo.DataBean.RanksBean>) : RecyclerView.Adapter<ChannelAdapter.RankViewHolder>() {

    private val contextRef: WeakReference<Context?> = WeakReference(context)
    /**
     * Resolved once at construction and kept for inflating rows, loading covers, reading strings
     * and starting activities.
     */
    private val context = contextRef.get()!!
    private var rankList: MutableList<TalveTixInfo.DataBean.RanksBean>? = rankList
    /**
     * Only trackMoreRankClick reads this: 2, 3 and 4 each pick their own analytics type and name,
     * and any other value falls back to type 1.
     */
    private var rankType = 4 //精选榜单，默认

    fun setRankType(rankType: Int) {
        this.rankType = rankType
    }

    /**
     * This only replaces the list reference and makes no notify call, so the caller has to trigger
     * the redraw itself.
     */
    fun updateData(updateList: MutableList<TalveTixInfo.DataBean.RanksBean>) {
        rankList = updateList
    }

    /**
     * A null or empty list gives 0, so no rows are rendered.
     */
    override fun getItemCount(): Int {
        if (rankList != null && rankList!!.isNotEmpty()) {
            return rankList!!.size
        }
        return 0
    }

    /**
     * Each of the five book slots gets its own listener class, built with this adapter and the row
     * position. The more card, its text and its icon each get a RankAllClickListener. Running on
     * every bind replaces the listeners left on a recycled holder.
     */
    fun bindOnItemClickListener(itemViewHolder: RankViewHolder, position: Int) {
        itemViewHolder.rankLayout1!!.setOnClickListener(RankChannelTab0ClickListener(this, position))
        itemViewHolder.rankLayout2!!.setOnClickListener(RankChannelTab1ClickListener(this, position))
        itemViewHolder.rankLayout3!!.setOnClickListener(RankChannelTab2ClickListener(this, position))
        itemViewHolder.rankLayout4!!.setOnClickListener(RankChannelTab3ClickListener(this, position))
        itemViewHolder.rankLayout5!!.setOnClickListener(RankChannelTab4ClickListener(this, position))
        itemViewHolder.moreCard!!.setOnClickListener(RankAllClickListener(this, position))
        itemViewHolder.moreText!!.setOnClickListener(RankAllClickListener(this, position))
        itemViewHolder.moreIcon!!.setOnClickListener(RankAllClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_mall_paihangbang, parent, false)
        return RankViewHolder(itemView)
    }

    /**
     * The last position is kept for the more card. With 5 entries, positions 0 to 3 show ranking
     * cards and position 4 shows only the more card, and the data of that last entry is not
     * displayed.
     */
    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        if (rankList == null) return
        val size = rankList!!.size
        if (position == size - 1) {
            holder.moreCard!!.visibility = View.VISIBLE
            holder.itemCard!!.visibility = View.GONE
        } else {
            holder.moreCard!!.visibility = View.GONE
            holder.itemCard!!.visibility = View.VISIBLE
            val ranksBean = rankList!![position]
            val booksBeanXList = ranksBean.books
            when (position) {
                0 -> {
                    //0=男频，1=女频，2=出版，3=飙升
                    holder.rootLayout!!.setBackgroundResource(R.drawable.icon_mall_paihang_nanpin_bg)
                }
                1 -> {
                    holder.rootLayout!!.setBackgroundResource(R.drawable.icon_mall_paihang_nvpin_bg)
                }
                2 -> {
                    holder.rootLayout!!.setBackgroundResource(R.drawable.icon_mall_paihang_chuban_bg)
                }
                3 -> {
                    holder.rootLayout!!.setBackgroundResource(R.drawable.icon_mall_paihang_biaosheng_bg)
                }
            }

            //榜单名称
            if (ranksBean.rank_name != null) {
                holder.rankNameView!!.text = ranksBean.rank_name
            } else {
                // An entry without a name hides its whole card, but its book slots are still
                // filled below.
                holder.itemCard!!.visibility = View.GONE
            }

            //每个榜单5本书籍
            holder.bookCover!!.setImageResource(R.drawable.default_book_icon)
            // Clearing every slot first means a recycled holder shows no leftover titles when this
            // ranking has fewer than five books.
            holder.bookName1!!.text = ""
            holder.bookName2!!.text = ""
            holder.bookName3!!.text = ""
            holder.bookName4!!.text = ""
            holder.bookName5!!.text = ""
            holder.bookAuthor!!.text = ""
            holder.bookType!!.text = ""
            if (booksBeanXList != null && booksBeanXList.size > 0) {
                // Only the first five books are shown. Slots without a book, and an empty cover,
                // were reset above.
                val bookSize = booksBeanXList.size
                // Every book is visited, but indexes above 4 match no branch, so nothing is
                // written for them.
                for (i in 0 until bookSize) {
                    val bookInfo = booksBeanXList[i]
                    if (i == 0) {
                        //榜单第一本书
                        if (!TextUtils.isEmpty(bookInfo.cover_img)) {
                            // Only the first book's cover is loaded, with radius 10f and
                            // default_book_icon. An empty URL leaves the default icon set above.
                            CommonUtils.loadRoundedImage(context, 10f, bookInfo.cover_img, R.drawable.default_book_icon, holder.bookCover!!)
                        }
                        holder.bookName1!!.text = bookInfo.book_title
                        // A null author or category passes null through the safe call, so the text
                        // is empty.
                        holder.bookAuthor!!.text = bookInfo.author?.author_name
                        holder.bookType!!.text = bookInfo.category?.cat_l2_name
                    } else if (i == 1) {
                        holder.bookName2!!.text = bookInfo.book_title
                    } else if (i == 2) {
                        holder.bookName3!!.text = bookInfo.book_title
                    } else if (i == 3) {
                        holder.bookName4!!.text = bookInfo.book_title
                    } else if (i == 4) {
                        holder.bookName5!!.text = bookInfo.book_title
                    }
                }
            }
        }

        //set on click listener
        bindOnItemClickListener(holder, position)
    }

    /**
     * Each view is looked up once per holder. The fields are nullable but the bind code
     * dereferences them with !!, so the layout must contain every id.
     */
    class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: LinearLayout? = itemView.findViewById(R.id.ll_mall_paihangbang)
        val rankLayout1: LinearLayout? = itemView.findViewById(R.id.ll_item_mall_paihang_1)
        val rankLayout2: LinearLayout? = itemView.findViewById(R.id.ll_item_mall_paihang_2)
        val rankLayout3: LinearLayout? = itemView.findViewById(R.id.ll_item_mall_paihang_3)
        val rankLayout4: LinearLayout? = itemView.findViewById(R.id.ll_item_mall_paihang_4)
        val rankLayout5: LinearLayout? = itemView.findViewById(R.id.ll_item_mall_paihang_5)
        val itemCard: CardView? = itemView.findViewById(R.id.cv_item_paihang)
        val moreCard: CardView? = itemView.findViewById(R.id.cv_more_paihang)
        val rankNameView: TextView? = itemView.findViewById(R.id.tv_mall_paihangbang_name)
        val bookCover: ImageView? = itemView.findViewById(R.id.iv_paihang_book_icon) //榜单第1本书封面
        val bookName1: TextView? = itemView.findViewById(R.id.tv_paihang_book_name1) //榜单第1本书名称
        val bookType: TextView? = itemView.findViewById(R.id.tv_paihang_book_type)
        val bookAuthor: TextView? = itemView.findViewById(R.id.tv_paihang_book_author)
        val bookName2: TextView? = itemView.findViewById(R.id.tv_paihang_book_name2)
        val bookName3: TextView? = itemView.findViewById(R.id.tv_paihang_book_name3)
        val bookName4: TextView? = itemView.findViewById(R.id.tv_paihang_book_name4)
        val bookName5: TextView? = itemView.findViewById(R.id.tv_paihang_book_name5)

        //更多榜单
        val moreText: TextView? = itemView.findViewById(R.id.tv_mall_paihangbang_more)
        val moreIcon: ImageView? = itemView.findViewById(R.id.iv_mall_paihangbang_more)
    }

    /**
     * The entry's rank_cat_id and rank_id are sent as extras. A null entry throws at the !!.
     */
    fun openRankList(ranksBean: TalveTixInfo.DataBean.RanksBean?) {
        val intent = Intent(context, PaiHangBangActivity::class.java)
        intent.putExtra("tag_cat_id", ranksBean!!.rank_cat_id)
        intent.putExtra("tag_rank_id", ranksBean.rank_id)
        context.startActivity(intent)
    }

    /**
     * is_book_detail_video is true when the video string is non-empty. Any exception while
     * building or starting the intent is logged rather than thrown.
     */
    fun openBookDetail(booksBean: TalveTixInfo.DataBean.RanksBean.BooksBeanX) {
        try {
            val intent = Intent(context, BookDetailActivity::class.java)
            intent.putExtra("book_id", booksBean.book_id)
            intent.putExtra("is_book_detail_video", booksBean.video.length > 0)
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * rankType 2 maps to type 2, 3 to type 5, 4 to type 3, and any other value keeps type 1 with
     * the nanpin string. For example, the default 4 at position 2 sends type 3, the jingxuan name
     * and listid 2.
     */
    fun trackMoreRankClick(position: Int) {
        try {
            var type = 1
            var name = context.getString(R.string.nanpin)
            if (rankType == 2) {
                name = context.getString(R.string.nvpin)
                type = 2
            } else if (rankType == 3) {
                name = context.getString(R.string.chuban)
                type = 5
            } else if (rankType == 4) {
                name = context.getString(R.string.jingxuan)
                type = 3
            }

            val hashMap: HashMap<String, Any> = HashMap()
            hashMap["type"] = type
            hashMap["name"] = name
            hashMap["listid"] = position
            AnalyticsTracker.getInstance(context).trackEventWithMap("mall_moreRank_click", hashMap)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * index picks a book inside the entry at position. The list lookup sits outside the try, so a
     * null list or a bad position throws. A null rank_name or an out-of-range book index inside
     * the try is only logged.
     */
    fun handleRankClick(index: Int, position: Int) {
        val rankItem = rankList!![position]
        try {
            //index: 0 第1本书，1 第2本书
            val rankName = rankItem.rank_name!!
            // An entry with this exact name opens the ranking screen without the ids that
            // openRankList adds.
            if (rankName.contentEquals("tag_mall_more_paihang")) {
                val intent = Intent(context, PaiHangBangActivity::class.java)
                context.startActivity(intent)
            } else {
                val bookItem = rankItem.books[index]
                openBookDetail(bookItem)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * These static forwarders take the adapter explicitly, so outside code can reach its private
     * list and handlers.
     */
    companion object {
        @JvmStatic
        fun getRankList(adapter: ChannelAdapter) = adapter.rankList

        @JvmStatic
        fun dispatchRankClick(adapter: ChannelAdapter, index: Int, position: Int) = adapter.handleRankClick(index, position)

        @JvmStatic
        fun dispatchTrackMoreRank(adapter: ChannelAdapter, rankId: Int) = adapter.trackMoreRankClick(rankId)
    }
}
