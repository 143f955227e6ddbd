/*
 * Shows the user's reading history as a sorted list and opens the chosen book in a reader screen.
 * initData shows a loading overlay, calls the presenter and binds the click listeners. The
 * overridden callbacks showHistory, hideLoading, destroy and clearHistory then switch between the
 * list, the empty view and the network-error view. onItemChosen remembers the tapped entry in
 * clickedBean and starts a reader with request code 5. A result of 6 writes the returned progress
 * back into that same entry. onConfirm and onCancel report the outcome to the presenter as
 * "record_success".
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.logging.Logger
import app.ui.adapter.HistoryAdapter
import app.reader.callback.CancelListener
import app.reader.callback.PositionListener
import app.reader.view.AccountView
import app.presenter.ReadHistoryPresenter
import app.mvp.view.HistoryView
import app.readbook.listener.ReadHistoryBackClickListener
import app.readbook.listener.ReadHistoryCleanClickListener
import app.readbook.listener.ReadHistoryMainClickListener
import app.readbook.listener.ReadHistoryRefreshClickListener
import app.core.res.R
import app.analytics.umeng.UmengAnalytics as EventTracker

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.receiver.ReadReceiver


import kotlinx.android.synthetic.main.activity_readbook_history.*

class ReadHistoryActivity : BaseActivity<AccountView>(), HistoryView, PositionListener, CancelListener {


    private var receiver: ReadReceiver? = null
    private var adapter: HistoryAdapter? = null
    // The adapter is built on this same list instance, so clear, addAll and sort here show on
    // screen after notifyDataSetChanged; sort() needs ReadHistoryBean to be Comparable.
    private var historyList = mutableListOf<ReadHistoryBean>()
    // The entry last opened from the list. It is the same object held in historyList, so progress
    // written into it in onActivityResult shows up in the list directly.
    private var clickedBean:ReadHistoryBean? = null

    override fun getAppContext(): Context {
        return this
    }
    // Replaces the whole list each call and builds a new adapter, so repeated calls never
    // duplicate entries.
    override fun showHistory(mList: List<ReadHistoryBean>) {
        try {
            if(ll_progress != null){
                ll_progress.visibility = View.GONE
            }
            // An empty result returns before the network-error container is hidden and before the
            // title is restored.
            if(mList.size <= 0){
                showEmptyView()
                return
            }
            ll_network_error_container.visibility = View.GONE
            tv_read_history_name.text = getString(R.string.read_history)

            if(historyList.size > 0){
                historyList.clear()
            }

            historyList.addAll(mList)

            // Orders entries by ReadHistoryBean's natural ordering before they are shown.
            historyList.sort()

            showListView()

            adapter = HistoryAdapter(getAppContext(), historyList)

            // Registers this activity as the PositionListener, so item taps reach onItemChosen.
            adapter!!.setPositionListener(this)

            val layoutManager = LinearLayoutManager(getAppContext())
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rcv_read_history_list.layoutManager = layoutManager
            rcv_read_history_list.adapter = adapter

        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    override  fun onItemRemoved(position: Int) {}

    override fun onItemChosen(position: Int) {
        try{
            // An out-of-range position still throws here; the catch below logs it and nothing
            // opens.
            if(historyList.size <= 0){
                return
            }
            clickedBean = historyList[position]
            when{
                // Local PDF books and books of type 2 open in the PDF reader
                clickedBean!!.tag.contentEquals("loc_pdf_book") || clickedBean!!.bookType == 2 ->{
                    val intent = Intent(getAppContext(), ReadBookPdfActivity::class.java)
                    // A noteUrl that is not numeric throws NumberFormatException, which is caught
                    // and logged, so no reader starts.
                    intent.putExtra("tag_book_id", clickedBean!!.noteUrl.toInt())
                    intent.putExtra("tag_book_url", clickedBean!!.chapterName)
                    intent.putExtra("tag_book_img", clickedBean!!.coverImg)
                    intent.putExtra("tag_book_name", clickedBean!!.bookName)
                    intent.putExtra("tag_book_author", clickedBean!!.author)
                    intent.putExtra("tag_book_position", clickedBean!!.durChapterPage)
                    intent.putExtra("tag_readbook_from", "history")
                    // Request code 5 is the value onActivityResult checks for.
                    startActivityForResult(intent, 5)
                }else ->{
                    val intent = Intent(getAppContext(), ReadBookActivity::class.java)
                    // Only "loc_ser_book" entries that carry a shelf bean are sent as key_book,
                    // with the history noteUrl copied in first. Every other entry is sent whole as
                    // key_history_book.
                    if(clickedBean!!.bookShelfBean != null && !TextUtils.isEmpty(clickedBean!!.tag) && clickedBean!!.tag.contentEquals("loc_ser_book")){
                        clickedBean!!.bookShelfBean.noteUrl = clickedBean!!.noteUrl
                        intent.putExtra("key_book", clickedBean!!.bookShelfBean)
                    }else{
                        intent.putExtra("key_history_book", clickedBean!!)
                    }
                    intent.putExtra("tag_readbook_from", "history")
                    startActivityForResult(intent, 5)
                    return
                }
            }

        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    // Shows the list and enables the clean button, marked by its colour and clickability.
    // showEmptyView below does the reverse.
    private fun showListView() {
        try{
            rcv_read_history_list.visibility = View.VISIBLE
            ll_read_history_null.visibility = View.GONE
            tv_read_history_clean.setTextColor(resources.getColor(R.color.read_history_clean_ok))
            tv_read_history_clean.isClickable = true
        }catch (e:Exception){
            Logger.logError(e)
        }
    }


    private fun showEmptyView() {
        try{
            rcv_read_history_list.visibility = View.GONE
            ll_read_history_null.visibility = View.VISIBLE
            tv_read_history_clean.setTextColor(resources.getColor(R.color.read_history_clean_not))
            tv_read_history_clean.isClickable = false
        }catch (e:Exception){
            Logger.logError(e)
        }
    }


    // Hiding the loader here always ends on the empty view, even when the list had entries.
    override  fun hideLoading() {
        try{
            ll_progress.visibility = View.GONE
            showEmptyView()
        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    // Puts an opaque white loading overlay over the screen and then calls the presenter. The click
    // listeners are bound only here, so they work once initData has run.
    fun showProgress() {
        try{
            ll_progress.visibility = View.VISIBLE
            ll_progress.setBackgroundColor(resources.getColor(R.color.white))
            tv_progress_des.text = getString(R.string.loading)
            presenter.showLogin()
            bindListeners()
        }catch (e: Exception){
            Logger.logError(e)
        }

    }

    /** The history starts loading as soon as the screen is up. */
    override fun initData() {
        showProgress()
    }

    /** The history was cleared: the list empties and the empty view shows. */
    override fun clearHistory() {
        try {
            historyList.clear()
            adapter?.notifyDataSetChanged()
            showEmptyView()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    // The presenter is typed as AccountView for BaseActivity, with ReadHistoryPresenter as its
    // concrete class.
    override fun createPresenter(): AccountView {
        return ReadHistoryPresenter()
    }

    // The layout must be set before any synthetic view property is read. statusBarColor and
    // fullScreen are set for the base activity, and a "readHistory_show" analytics event is sent.
    override fun initView() {
        try{
            setContentView(R.layout.activity_readbook_history)
            statusBarColor = R.color.white
            fullScreen = true
            EventTracker.getInstance(getAppContext()).onEvent("readHistory_show")
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    // Shows the network-error container and swaps the title for the no-network text. A later
    // non-empty showHistory hides it and restores the title.
    override  fun destroy() {
        try{
            ll_network_error_container.visibility = View.VISIBLE
            tv_read_history_name.text  = getString(R.string.not_network)
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reading progress handed back by the reader
        if(requestCode == 5 && resultCode == 6){
            try{
                // A null data intent throws here and is caught, which leaves the list unchanged.
                if(data!!.hasExtra("key_history_book")){
                    val readChapterImgPosBean =data!!.getParcelableExtra<ReadHistoryBean>("key_history_book")
                    if(readChapterImgPosBean != null){
                        // Copies the returned chapter, chapter id, page and chapter name into the
                        // opened entry and stamps it with the current time. The list is then
                        // re-sorted, because the changed fields can move the entry.
                        clickedBean!!.finalDate = System.currentTimeMillis()
                        clickedBean!!.durChapter = readChapterImgPosBean.durChapter
                        clickedBean!!.durChapterId = readChapterImgPosBean.durChapterId
                        clickedBean!!.durChapterPage = readChapterImgPosBean.durChapterPage
                        clickedBean!!.chapterName = readChapterImgPosBean.chapterName
                        historyList.sort()
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }catch (e:Exception){
                Logger.logError(e)
            }
        }
    }


    // With nothing listed, this only reports success. Otherwise it first clears the list locally,
    // shows the empty view and calls the presenter's hideLoading and retry, then reports success.
    override fun onConfirm() {
        try{
            if(historyList.size <= 0){
                presenter.onAccountChanged("record_success", true)
                return
            }

            historyList.clear()
            adapter!!.notifyDataSetChanged()
            showEmptyView()
            presenter.hideLoading()
            presenter.retry()

            presenter.onAccountChanged("record_success", true)

        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    override fun onCancel() {
        // Reports the same "record_success" key with false.
        presenter.onAccountChanged("record_success", false)
    }

    // Each listener gets this activity as its constructor argument.
    private fun bindListeners() {
        try{
            tv_read_history_go_mail.setOnClickListener(ReadHistoryMainClickListener(this))
            ll_read_history_back.setOnClickListener(ReadHistoryBackClickListener(this))
            tv_read_history_clean.setOnClickListener(ReadHistoryCleanClickListener(this))
            tv_network_error_refresh.setOnClickListener(ReadHistoryRefreshClickListener(this))
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try{
            // The receiver is unregistered only when it is non-null; a failure is logged, not
            // thrown.
            if(receiver != null){
                getAppContext().unregisterReceiver(receiver)
            }
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    companion object {
        @JvmStatic
        fun getPresenter(activity: ReadHistoryActivity) = activity.presenter
    }
}
