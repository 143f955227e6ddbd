/*
 * Shows a ranking screen made of a vertical list of rank names and a vertical list of ranked
 * books. createView reads channel, rankId and sortId from the arguments. initData then shows the
 * loading panel and passes those values to the presenter. The RankView callbacks fill the two
 * lists. showRankNames picks the entry matching rankId, broadcasts its id and hands that id to the
 * presenter. showRankBooks hides the loading panel, sets the first three books apart as top books
 * and scrolls to sortId. onDestroyView drops both adapters so that the next view builds new ones.
 */
package app.talvetix.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.view.RankView
import app.presenter.RankPresenter
import app.reader.view.ChapterLoadView
import app.logging.Logger
import app.ui.adapter.RankAdapter2
import app.ui.adapter.RankNameAdapter
import base.mvp.impl.BaseFragment
import com.pelritec.readbook.R
import com.pelritec.readbook.bean.RankBook
import com.pelritec.readbook.bean.RankName
import com.pelritec.readbook.view.activity.BookDetailActivity

class RankListFragment :BaseFragment<ChapterLoadView>(),RankView {
    private var rankNameAdapter: RankNameAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    private var rankBookAdapter: RankAdapter2<RankBook.DataBean>? = null
    private var viewCache: HashMap<*, *>? = null
    val rankNames: MutableList<RankName.DataBean> = ArrayList()
    private val rankBooks: MutableList<RankBook.DataBean> = ArrayList()
    var channel:Int = 1
    var rankId:Int = -1
    private var sortId:Int = -1

    private var nameClickListener: RankItemClickListener? = RankItemClickListener(this)
    private var bookClickListener: ShelfRankBookListener? = ShelfRankBookListener(this)

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View {
        try {
            // arguments!! throws when the fragment has no arguments; the catch logs it and the
            // defaults 1, -1 and -1 stay. A bundle lacking one of the keys yields 0 for it, not
            // -1.
            val bundle = arguments!!
            channel = bundle.getInt("tag_rank_channel")
            rankId = bundle.getInt("tag_rank_id")
            sortId = bundle.getInt("tag_sort_id")
        } catch (e: Exception) {
            Logger.logError(e)
        }

        val view: View =
            inflater!!.inflate(R.layout.fragment_nanpin_paihangbang, container, false)
        return view
    }

    override fun initData() {
        super.initData()
        try {
            // The loading panel is made visible with a white background and the loading text
            // before any request goes out; showRankBooks hides it again.
            rootView.findViewById<LinearLayout>(R.id.ll_progress).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.ll_progress)
                .setBackgroundColor(resources.getColor(R.color.white))
            rootView.findViewById<TextView>(R.id.tv_progress_des).text =
                appContext.getString(R.string.loading)

            presenter.preloadChapter(channel)
            presenter.loadPages(channel,rankId)
        }catch (e:Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Empties both backing lists and drops both adapters, so the next showRankBooks builds a new
     * book adapter and layout manager instead of reusing the old one.
     */
    fun clearData() {
        try {
            if (rankBooks.size > 0)
                rankBooks.clear()
            if (rankNames.size > 0)
                rankNames.clear()
            if (rankBookAdapter != null) {
                rankBookAdapter = null
            }
            if (rankNameAdapter != null) {
                rankNameAdapter = null
            }
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    override fun showRankNames(mList: List<RankName.DataBean>) {
        try {
            if (rankNames.size > 0)
                rankNames.clear()
            rankNames.addAll(mList)

            // select stays 0 when rankId is -1 or nothing matches, and the loop keeps going after
            // a match, so with duplicate ids the last one wins; ids [3, 7, 9] with rankId 7 give
            // select 1.
            var select = 0
            if (rankId != -1) {
                val size = rankNames.size
                for (i in 0 until size) {
                    if (rankNames[i].getId() == rankId) {
                        select = i
                    }
                }
            }
            // A new name adapter and layout manager are built on every call, with the chosen row
            // marked as selected.
            rankNameAdapter = RankNameAdapter(appContext, rankNames)
            rankNameAdapter!!.setSelectedPosition(select)
            rankNameAdapter!!.setItemListener(nameClickListener!!)
            val defaultManager = LinearLayoutManager(appContext)
            defaultManager.orientation = LinearLayoutManager.VERTICAL
            rootView.findViewById<RecyclerView>(R.id.rcv_book_paihangbang_name).adapter =
                rankNameAdapter
            rootView.findViewById<RecyclerView>(R.id.rcv_book_paihangbang_name).layoutManager =
                defaultManager
            // With an empty list no row is chosen, so neither the presenter call nor the broadcast
            // happens.
            if (rankNames.size > 0) {
                presenter.loadChapterAt(mList[select].getId())
                sendListIdBroadcast(rankNames[select].getId())
            }
        }catch (e:Exception) {
            Logger.logError(e)
        }
    }

    override fun showRankBooks(mList: List<RankBook.DataBean>) {
        try {
            if (rankBooks.size > 0)
                rankBooks.clear()
            // If the loading panel is not found, the method returns after rankBooks was cleared,
            // leaving the book list empty.
            if (rootView.findViewById<LinearLayout>(R.id.ll_progress) == null)
                return
            rootView.findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE

            val bookTopBean: MutableList<RankBook.DataBean> = ArrayList()
            // The first three books go to the adapter as top books and the rest to rankBooks: 10
            // books give 3 top books and 7 in rankBooks, and 3 or fewer all become top books.
            if (mList.size > 3) {
                rankBooks.addAll(mList.subList(3, mList.size))
                bookTopBean.addAll(mList.subList(0, 3))
            } else {
                bookTopBean.addAll(mList.subList(0, mList.size))
            }
            // The adapter is built over rankBooks only once; later calls refill that list in
            // place, replace the top books and call notifyDataSetChanged.
            if (rankBookAdapter == null) {
                rankBookAdapter = RankAdapter2<RankBook.DataBean>(appContext, rankBooks)
                rankBookAdapter!!.setTopBooks(bookTopBean)
                rankBookAdapter!!.setItemListener(bookClickListener)

                layoutManager = LinearLayoutManager(appContext)
                layoutManager!!.orientation = LinearLayoutManager.VERTICAL
            } else {
                rankBookAdapter!!.setTopBooks(bookTopBean)
                rankBookAdapter!!.notifyDataSetChanged()
            }
            rootView.findViewById<RecyclerView>(R.id.rcv_book_paihangbang_content).adapter =
                rankBookAdapter
            rootView.findViewById<RecyclerView>(R.id.rcv_book_paihangbang_content).layoutManager =
                layoutManager
            // Subtracting 3, the number of books held apart as top books, makes sortId 8 scroll to
            // position 5 with no offset; a sortId of 3 or less leaves the scroll position alone.
            if (sortId != -1 && sortId > 3) { //此处做滚动到相应的位置
                (rootView.findViewById<RecyclerView>(R.id.rcv_book_paihangbang_content).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    sortId - 3,
                    0
                )
            }
        }catch (e:Exception) {
            Logger.logError(e)
        }
    }

    //上报进入哪个分页事件
    fun sendListIdBroadcast(listid: Int) {
        // channel 2 selects the nvpin string and any other value selects nanpin; all extras go out
        // as strings in an implicit broadcast, and any exception is silently ignored.
        try {
            var ctiName = getString(R.string.nanpin)
            if (channel == 2) {
                ctiName = getString(R.string.nvpin)
            }
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "Rank_show") //page信息
            intent.putExtra("name", ctiName) //name
            intent.putExtra("type", channel.toString()) //type
            intent.putExtra("listid", listid.toString())
            appContext.sendBroadcast(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Clearing after the view is gone means a recreated view gets fresh adapters rather than ones
     * bound to the destroyed RecyclerViews.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearData()
        clearViewCache()
    }


    override fun createPresenter(): ChapterLoadView {
        return RankPresenter()
    }

    /**
     * context!! throws when the fragment is not attached to a host.
     */
    override fun getAppContext(): Context {
        return context!!
    }

    /**
     * Opens BookDetailActivity for the book's book_id; an exception while starting it is ignored.
     */
    fun startBookDetail(bean: RankBook.DataBean) {
        try {
            val intent = Intent(appContext, BookDetailActivity::class.java)
            intent.putExtra("book_id", bean.book_id)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    private fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Static, Java-callable access to the fragment's presenter, rank data, channel and rankId, and
     * to its broadcast and detail actions; setRankId changes which entry the next showRankNames
     * selects.
     */
    companion object {
        @JvmStatic
        fun getPresenter(fragment: RankListFragment) = fragment.presenter

        @JvmStatic
        fun getRankNames(fragment: RankListFragment) = fragment.rankNames

        @JvmStatic
        fun getChannel(fragment: RankListFragment) = fragment.channel

        @JvmStatic
        fun getRankId(fragment: RankListFragment) = fragment.rankId

        @JvmStatic
        fun setRankId(fragment: RankListFragment, rankId: Int) {
            fragment.rankId = rankId
        }

        @JvmStatic
        fun sendListId(fragment: RankListFragment, listId: Int) = fragment.sendListIdBroadcast(listId)

        @JvmStatic
        fun openBookDetail(fragment: RankListFragment, bean: RankBook.DataBean) = fragment.startBookDetail(bean)
    }
}
