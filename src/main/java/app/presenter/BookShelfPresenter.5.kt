package app.presenter

import android.content.Intent
import android.os.Handler
import android.os.Message
import base.mvp.impl.BasePresenter
import app.logging.SessionStore
import app.logging.Logger
import app.config2.EventReporter
import app.config2.RedPacketManager
import app.reader.view.ReaderContentView
import app.book.remote.ReadApiModel
import app.book.remote.RechargeNetModel
import app.mvp.view.ReaderPageView
import app.res.StringRes
import com.pelritec.readbook.bean.AdPositionBean
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.ReadTaskBean
import com.pelritec.readbook.bean.chapterPointsGetBean
import com.pelritec.readbook.bean.chapterPointsPostBean
import com.pelritec.readbook.widget.contentview.BookContentView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.HashMap
import org.json.JSONArray

/**
 * Drives the reader page: shows cached chapter pages, reports chapter points, and starts chapter
 * purchases. Every public entry point catches and logs its own exceptions.
 */
class BookShelfPresenter : BasePresenter<ReaderPageView>(), ReaderContentView {
    var enabled = true
    var readTaskData: ReadTaskBean.DataBean? = null
    var adPosition: AdPositionBean? = null
    var adLoader: RedPacketManager? = null
    var readHistory: ReadHistoryBean? = null
    var chapterPoints: chapterPointsGetBean? = null
    var chapterPointsApi: ReadApiModel? = null

    private var chapterIndex = 0
    private var pageIndex = 0
    private var readMode = 1
    private var bookId = 0
    private var hasLoaded = false
    /**
     * Maps each chapter index to its pages, one JSONArray per page.
     */
    private val adCache = HashMap<Int, MutableList<JSONArray>>()
    /**
     * Maps each chapter index to the element count that marks an ad page.
     */
    private val chapterAdCount = HashMap<Int, Int>()
    private val disposables = CompositeDisposable()
    private var channelList: MutableList<String>? = null
    private var purchaseCallback: EventReporter? = null

    companion object {
        /**
         * Shared by all instances. Each message is handled for the presenter this handler was
         * built with.
         */
        var timerHandler: PresenterHandler? = null

        private var MSG_START = 10
        private var DEFAULT_LINE_COUNT = 20
        private var MSG_RED_PACKET = 30
        private var DELAY_MILLIS = 1000L
        private var chapterPointsType = 2
        private var secondaryPointsType = 4
        private var primaryPointsType = 2

        /**
         * 常量定义
         */
        fun getMsgShowPage(): Int {
            return getTypeTwo()
        }

        fun getMsgRedPacket(): Int {
            return getTypeThree()
        }

        fun getMsgLoadPoints(): Int {
            return getTypeFour()
        }

        fun getMsgType8(): Int {
            return getModeZero()
        }

        fun getMsgType4(): Int {
            return getModeOne()
        }

        fun getMsgType5(): Int {
            return getModeTwo()
        }

        fun getMsgType6(): Int {
            return getModeThree()
        }

        fun getMsgType7(): Int {
            return getModeFour()
        }

        fun getMsgType9(): Int {
            return getDefaultMode()
        }

        fun getMsgType10(): Int {
            return getStateOne()
        }

        fun getMsgType11(): Int {
            return getStateTwo()
        }

        /**
         * The presenter is held weakly so queued messages do not keep it alive. Once it is
         * collected, get()!! throws, and the catch below logs it instead of handling the message.
         */
        class PresenterHandler(presenter: BookShelfPresenter) : Handler() {
            private var presenterRef = WeakReference(presenter)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    when (msg.what) {
                        getTypeOne() -> {
                            loadPoints(presenterRef.get()!!)
                        }
                        getMsgRedPacket() -> {
                            // arg1 becomes the read mode. arg2 is passed on to setLineSpacing
                            // together with the presenter's current value.
                            setReadMode(presenterRef.get()!!, msg.arg1)
                            val arg2 = msg.arg2
                            getViewOf(presenterRef.get()!!).setLineSpacing(getIaOf(presenterRef.get()!!), arg2)
                        }
                        getMsgLoadPoints() -> {
                            val arg2 = msg.arg2
                            getViewOf(presenterRef.get()!!).setLineSpacing(msg.arg1, arg2)
                        }
                        getMsgShowPage() -> {
                            getViewOf(presenterRef.get()!!).refreshReader()
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }
    }

    fun showPage(page: Int, contentView: BookContentView?, chapterIndex: Int) {
        try {
            val adPages = adCache[chapterIndex]!!
            var currentPage = page
            // This is the last page index. An empty page list gives -1, so the lookup below throws
            // and is logged.
            val maxPage = adPages.size - 1
            var isAdPage = false

            // -1 means first page and -2 means last page. Only an explicit page number records the
            // chapter and page position and updates the brightness and read history.
            if (currentPage == -1) {
                currentPage = 0
            } else if (currentPage == -2) {
                currentPage = maxPage
            } else {
                // Only the upper bound is clamped. Any other negative value fails at the lookup
                // below.
                if (currentPage >= maxPage) {
                    currentPage = maxPage
                }

                view.setBrightness(chapterIndex)
                this.chapterIndex = chapterIndex
                pageIndex = currentPage
                readHistory!!.setDurChapter(this.chapterIndex)
                readHistory!!.setDurChapterId(
                    readHistory!!.getBookInfoBean().getChapterlist().get(chapterIndex).getDurChapterIndex()
                )
            }
            val pageContent = adCache[chapterIndex]!![currentPage]

            if (contentView != null) {
                // The last page is never marked as an ad page. Any other page counts as one when
                // its element count equals the count stored for its chapter.
                if (currentPage != maxPage && chapterAdCount.containsKey(chapterIndex)) {
                    if (pageContent.length() == chapterAdCount[chapterIndex]) {
                        isAdPage = true
                    }
                }
                val chapterName = readHistory!!.getBookInfoBean().getChapterlist().get(chapterIndex).durChapterName
                contentView.showContent(
                    chapterName, pageContent, chapterIndex,
                    readHistory!!.getBookInfoBean().getChapterlist().size,
                    currentPage, maxPage + 1, isAdPage
                )
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun updatePageRange(page: Int, pageIdx: Int) {
        try {
            readHistory!!.setDurChapter(page)
            readHistory!!.setDurChapterPage(pageIdx)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Falls back to "无章节" when the history or the book info is missing, or when the index lookup
     * throws.
     */
    override fun getChapterTitle(index: Int): String {
        return try {
            if (readHistory == null) {
                "无章节"
            } else {
                if (readHistory!!.getBookInfoBean() != null) {
                    readHistory!!.getBookInfoBean().getChapterlist().get(index).durChapterName
                } else {
                    "无章节"
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
            "无章节"
        }
    }

    override fun clearDisposables() {
        disposables.clear()
    }

    fun sendResultBroadcast(result: Boolean, count: Int) {
        try {
            // Status 1 means success and 2 means failure.
            var statusCode = 1
            var message: String = view.getContext().getString(StringRes.success)

            if (!result) {
                statusCode = 2
                message = view.getContext().getString(StringRes.fail)
            }

            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "redpackage_popup_video_click")
            intent.putExtra("type", statusCode.toString())
            intent.putExtra("name", message)

            // The count extras are sent only after chapter points have been loaded.
            if (chapterPoints != null) {
                intent.putExtra("count", 3)
                intent.putExtra("hicount", count)
            }

            view.getContext().sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun saveChapter(chapterId: Int, extra: Long, point: Boolean) {
        try {
            // Once today's reward is taken, no points request is sent.
            if (adLoader!!.isRewardedToday()) {
                Logger.logDebug("get All Read Red Packet Or Give Up")
            } else {
                val params = HashMap<String, String>()
                params["book_id"] = bookId.toString()
                params["chapter"] = chapterId.toString()
                params["duration"] = extra.toString()
                if (point) {
                    params["points"] = "1"
                }

                val call = chapterPointsApi!!.postChapterPoints(params)
                // The request runs on the io scheduler and its result arrives on the main thread.
                // The disposable is added so clearDisposables cancels it.
                call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ChapterPointsPostConsumer(this))
                    .run { disposables.add(this) }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun handlePointsResult(result: chapterPointsPostBean) {
        try {
            val version = result.getData().getChapters()
            val level = result.getData().getPoints()
            val wasEnabled = adLoader!!.isEnabled()
            readMode = 1

            // Maps (chapters, points) to a read mode. (0, -1) gives -1 and marks today as done.
            // (>0, 0) gives 1. (0, >0) gives 3 and changes the flip mode. Any other pair leaves
            // the mode at 1 and today's status unchanged.
            if (version == 0 && level == -1) {
                readMode = -1
                adLoader!!.setTodayStatus(true)
            } else if (version > 0 && level == 0) {
                readMode = 1
                adLoader!!.setTodayStatus(false)
            } else if (version == 0 && level > 0) {
                readMode = 3
                adLoader!!.setTodayStatus(false)
                setFlipMode(chapterPointsType, false)
            }

            // No spacing update and no timers when the loader was already enabled in mode 1, or
            // when the config turns chapter points "off".
            if (wasEnabled && readMode == 1) {
                Logger.logDebug("close read red packet chapter page")
            } else if (adPosition != null && adPosition!!.getConfig() != null &&
                adPosition!!.getConfig().getChapterPoints().contentEquals("off")
            ) {
                Logger.logDebug("read red packet chapter page off")
            } else {
                if (wasEnabled) {
                    adLoader!!.setEnabled(false)
                }

                view.setLineSpacing(readMode, version)

                if (readMode == 1 || readMode == 3) {
                    // In mode 3, the first message has arg1 4, what 20, and fires after 3 s. The
                    // second has arg1 6, what 30, and fires after 6 s. In mode 1, arg1 is 2 and
                    // then 5.
                    val msgType1 = if (readMode == 3) 6 else 5
                    val msgType2 = if (readMode == 3) 4 else 2
                    sendDelayedMessage(msgType2, version, DEFAULT_LINE_COUNT, 3000L)
                    sendDelayedMessage(msgType1, version, MSG_RED_PACKET, 6000L)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun sendDelayedMessage(msgType1: Int, version: Int, what: Int, delayMillis: Long) {
        try {
            val msg = Message()
            msg.arg1 = msgType1
            msg.arg2 = version
            msg.what = what
            // With no handler set, the message is dropped without error.
            timerHandler?.sendMessageDelayed(msg, delayMillis)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun loadChapter(
        chapterIndex: Int, chapterData: ChapterListBean,
        coinBalance: Int, useCoupon: Boolean, totalNum: Int,
        chapterId: Int, startPos: Int
    ) {
        try {
            // Records whether this purchase used a coupon, which is also sent as 1 or 0.
            hasLoaded = useCoupon
            RechargeNetModel(view.getContext()).getChapterPurchase(
                chapterData.durChapterIndex, coinBalance, if (useCoupon) 1 else 0
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChapterPurchaseSubscriber(
                    this, chapterIndex, coinBalance, chapterId, startPos, chapterData
                ))
                .run { disposables.add(this) }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun markText(position: Int, couponBalance: Int, retryCount: Int, chapterId: String) {
        try {
            var couponCount = couponBalance
            var enabled = true
            val coinCount: Int

            // Splits the cost between coupons and coins, using coupons first. A balance of 3
            // against a cost of 5 gives 3 coupons and 2 coins. A balance of 7 gives 5 coupons and
            // 0 coins.
            if (couponCount >= retryCount) {
                couponCount = retryCount
                coinCount = 0
            } else {
                coinCount = retryCount - couponBalance
            }

            // The event "30" is recorded only once per channel list. Later calls report with this
            // local enabled flag set to false. That flag is separate from the property.
            if (channelList!!.contains(30.toString())) {
                enabled = false
            } else {
                channelList!!.add(30.toString())
                SessionStore.getInstance(view.getContext()).appendEvent(30.toString())
            }

            purchaseCallback!!.reportPurchase(enabled, coinCount, couponCount, position, chapterId)

            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "chapter_purchase")
            intent.putExtra("type", position.toString())
            intent.putExtra("coin", coinCount)
            intent.putExtra("coupon", couponCount)
            view.getContext().sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
