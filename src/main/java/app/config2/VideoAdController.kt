/*
 * Runs one rewarded video ad for an Activity and turns its events into analytics reports and
 * listener callbacks. A caller sets the placement type and up to three kinds of listener, then
 * loads. requestAd fetches ad data for videoType through AdRepository. The ad's events arrive at
 * the shared videoCallback, which forwards them to whichever listeners are set. The report methods
 * pick an event name by placementType and send it through the EventTracker held in reporter. The
 * companion object holds the placement type numbers and keeps a per-day share counter in
 * preferences as a "date|count" string.
 */
package app.config2

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import ad.listener.VideoEventListener
import app.ad.listener.HdVideoAdListener
import app.ad.video.HdVideoAdController
import app.reader.callback.AdListener2
import app.book.remote.AdRepository
import app.logging.CommonUtils
import app.logging.Logger
import app.logging.ReadBookPrefs
import com.pelritec.readbook.bean.AdBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Holds its Activity only weakly and keeps the current ad, listeners and placement as mutable
 * per-instance state that the callback reads when each event arrives.
 */
public class VideoAdController {

    /**
     * Shared by all instances; the type fields are the plain numbers 1 to 7 that every report
     * method matches against placementType.
     */
    companion object {

        private var typeFreeAd = 1

        private var typeSignPopup = 2
        private var typeShelfInfo = 3
        private var typeRedpackage = 4
        private var typeFreeAd2 = 5
        private var typeQuit = 6
        private var typeReadTask = 7

        /**
         * The getters expose the private numbers for setPlacementType; getTypeBenefit reads
         * typeFreeAd (1) while getTypeFreeAd reads typeFreeAd2 (5), so each getter's name differs
         * from the field it reads.
         */
        public fun getTypeBenefit(): Int{
            return typeFreeAd
        }

        public fun getTypeSignPopup(): Int{
            return  typeSignPopup
        }

        public fun getTypeShelfInfo(): Int{
            return  typeShelfInfo
        }

        public fun getTypeRedpackage(): Int{
            return  typeRedpackage
        }

        public fun getTypeFreeAd(): Int{
            return  typeFreeAd2
        }

        public fun getTypeQuit(): Int{
            return  typeQuit
        }

        public fun getTypeReadTask(): Int{
            return  typeReadTask
        }

        /**
         * The placement types under the names the shelf and reader presenters use: the shelf's
         * video is the shelf info placement; the reader's chapter-bottom video and its ad-free
         * video are the free-ad placement, the chapter-points video the red package placement,
         * any other reader video the quit placement.
         */
        val placementTypeId: Int
            get() = typeShelfInfo

        /**
         * chBotType and adVideoType both give 5, so those two placements are reported under the
         * same reader free-ad event names.
         */
        fun chBotType(): Int = typeFreeAd2

        fun chapterPointsType(): Int = typeRedpackage

        fun adVideoType(): Int = typeFreeAd2

        fun adVideoOtherType(): Int = typeQuit

        /**
         * 获取分享记录（日期|次数）
         */
        fun getShareCount(context: Context):String{
            // Gives the stored string, or an empty string when nothing is stored;
            // TextUtils.isEmpty treats null as empty, so a null from getString3 also ends up as an
            // empty string.
            var share = ReadBookPrefs.getString3(context, "share_video_count", "")
            var shareCount = ""
            if (!TextUtils.isEmpty(share)){
                shareCount = share!!
            }
            return shareCount
        }

        /**
         * Stored only; nothing in this class reads the maximum back.
         */
        public fun setMaxShareCount(context: Context, count: Int){
            ReadBookPrefs.putInt(context, "share_video_max_count", count)
        }

        /**
         * 记录分享次数
         */
        public fun recordShare(context: Context){
            // The record is today's formatted date and a counter joined by "|": with "D|3" stored
            // and today formatted as D it becomes "D|4"; on any other day, or with nothing stored,
            // it restarts at "D|1".
            try {

                val now = System.currentTimeMillis()
                val date = CommonUtils.formatDate(now)
                val share = getShareCount(context)

                if (share.isEmpty()){
                    ReadBookPrefs.putString(context, "share_video_count", date + "|" + "1")
                }else{
                    val infos = share.split("|")
                    val shareDate = infos[0]
                    // A stored value without "|" or with a non-numeric count throws here; the
                    // catch logs it and the stored value stays as it was.
                    val shareCount = infos[1].toInt()
                    if (date.contentEquals(shareDate)){
                        ReadBookPrefs.putString(context, "share_video_count", date + "|" + (shareCount + 1))
                    }else{
                        ReadBookPrefs.putString(context, "share_video_count", date + "|" + "1")
                    }
                }

            }catch (e: Exception){
                Logger.logError(e)
            }
        }
    }

    /**
     * While null, isReady gives false and closeAd and release do nothing.
     */
    private var videoAd: HdVideoAdController? = null
    private var adListener: HdVideoAdListener? = null
    /**
     * Weak, so the controller does not keep the Activity alive. requestAd dereferences it with !!,
     * so once the Activity is collected that call throws; the call is caught only when it comes
     * through showAd.
     */
    private var activityRef: WeakReference<Activity>
    private var videoType: String = "video"
    /**
     * Zero until setPlacementType is called; zero matches no type, so until then the report
     * methods send nothing.
     */
    private var placementType = 0
    private var placeId: String = ""
    private var adShown = false
    /**
     * While this is null, the !! in every report method throws and its empty catch drops the
     * event.
     */
    private var reporter: EventTracker? = null
    /**
     * Set from loadVideoAd's argument. The next impression clears it and tells adListener
     * onHdVideoAdReady, so that signal fires at most once per load.
     */
    private var playing = false

    private var shelfTopListener: AdListener2? = null

    /**
     * Told of the video's own events as the ad reports them (setAdListener with a
     * VideoEventListener).
     */
    private var videoEventListener: VideoEventListener? = null

    /**
     * True only when an HdVideoAdController exists and reports its ad as loaded.
     */
    public fun isReady(): Boolean{

        var ready = if (videoAd != null){
            videoAd!!.isAdLoaded
        }else{
            false
        }

        return ready
    }

    /**
     * Maps placementType to a click event name; an unmatched type such as 0 sends nothing.
     */
    fun reportClick(){
        try {
            when(placementType){
                typeFreeAd -> {
                    reporter!!.trackEvent("ad_click_benefit_video")
                }
                typeSignPopup -> {
                    reporter!!.trackEvent("ad_click_sign_popup_video")
                }
                typeShelfInfo -> {
                    reporter!!.trackEvent("ad_click_shelf_info")
                }
                typeRedpackage -> {
                    reporter!!.trackEvent("ad_click_reader_redpackage_video")
                }
                typeFreeAd2 -> {
                    reporter!!.trackEvent("ad_click_reader_freead_video")
                }
                typeQuit -> {
                    reporter!!.trackEvent("ad_click_reader_quit_video")
                }
                typeReadTask -> {
                    reporter!!.trackEvent("ad_click_readtask_popup_video")
                }
            }
        }catch (e: Exception){

        }
    }

    /**
     * One callback object serves every ad this instance drives. Its handlers read the instance's
     * current listeners and placementType when each event comes in, not when it was attached.
     */
    private var videoCallback: VideoAdEventListener = object :VideoAdEventListener(){

        override fun onFill(ad: AdBean) {
            reportFill()
        }

        override fun onError(errorType: VideoAdEventListener.VideoAdError) {
            // LOAD reports -200 and PLAY -100, and the code stays -99 for any error type not
            // matched here. The shelf-top listener is given -99 in both matched cases.
            var errorCode = -99
            when(errorType){
                VideoAdEventListener.VideoAdError.LOAD ->{
                    if (adListener != null){
                        adListener!!.onHdVideoAdError(VideoAdEventListener.VideoAdError.LOAD)
                    }

                    if (shelfTopListener != null){
                        shelfTopListener!!.onAppListener2Error(-99)
                    }

                    errorCode = -200
                }
                VideoAdEventListener.VideoAdError.PLAY ->{
                    if (adListener != null){
                        adListener!!.onHdVideoAdError(VideoAdEventListener.VideoAdError.PLAY)
                    }

                    if (shelfTopListener != null){
                        shelfTopListener!!.onAppListener2Error(-99)
                    }

                    errorCode = -100
                }
            }

            reportError(errorCode)
        }

        override fun onClicked(ad: AdBean) {
            reportClick()
        }

        // A reward tells adListener with today's formatted date, and the shelf-top listener with
        // no argument.
        override fun onReward() {
            if (adListener != null){
                adListener!!.onHdVideoAdFinished(CommonUtils.formatDate(System.currentTimeMillis()))
            }

            if (shelfTopListener != null){
                shelfTopListener!!.onAppListener2Finished()
            }
        }

        // Once the ad is torn down, requestAd fetches ad data again for the stored videoType.
        override fun onDestroy() {
            requestAd()
        }

        // The video's own events also go, as they come, to a VideoEventListener set here.
        override fun onReceiveAd() {
            super.onReceiveAd()
            videoEventListener?.onReceiveAd()
        }

        override fun onFailedToReceiveAd(errorCode: Int, msg: String) {
            super.onFailedToReceiveAd(errorCode, msg)
            videoEventListener?.onFailedToReceiveAd(errorCode, msg)
        }

        override fun onPresentScreen() {
            super.onPresentScreen()
            videoEventListener?.onPresentScreen()
        }

        override fun onClickAd() {
            super.onClickAd()
            videoEventListener?.onClickAd()
        }

        override fun onDismissScreen() {
            super.onDismissScreen()
            videoEventListener?.onDismissScreen()
        }

        override fun onVideoReady() {
            super.onVideoReady()
            videoEventListener?.onVideoReady()
        }

        override fun onVideoStart() {
            super.onVideoStart()
            videoEventListener?.onVideoStart()
        }

        override fun onVideoComplete() {
            super.onVideoComplete()
            videoEventListener?.onVideoComplete()
        }

        override fun onAdImpression(ad: AdBean) {
            // The ready signal is tied to the first impression after a load with playing true; the
            // impression itself is reported in every case.
            if (playing){
                playing = false
                if (adListener != null){
                    adListener!!.onHdVideoAdReady()
                }
            }

            reportImpression()
        }

    }

    constructor(activity: Activity){
        activityRef = WeakReference(activity)
    }

    public fun requestAd(){
        if (placeId.contentEquals("883016957q5iym9")){
            return
        }

        // activity!! throws once the Activity has been collected; this method has no catch of its
        // own.
        var activity = activityRef.get()
        var repository = AdRepository(activity!!)

        var ads = repository.getAds(videoType)
        var requestConsumer = VideoRequestConsumer<AdBean>(this)

        // The fetch runs on the IO scheduler and its result is delivered on the main thread to a
        // VideoRequestConsumer that is given this controller.
        ads
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requestConsumer)


    }

    public fun release(){
        if (videoAd != null){
            videoAd!!.showAd()
        }
    }

    /**
     * Destroys the current ad but keeps the reference to it.
     */
    fun closeAd(){
        if (videoAd != null){
            videoAd!!.destroyAd()
        }
    }

    /**
     * Fetches ad data, destroys any current ad and loads again for the stored placeId with playing
     * false. adShown is set only if none of these steps throws, and any exception is dropped.
     */
    fun showAd(){
        try{

            requestAd()

            if (videoAd != null){
                videoAd!!.destroyAd()
            }
            loadAd(placeId,false)

            adShown = true

        }catch (e: Exception){

        }
    }



    /**
     * Stores placeId, videoType and playing before anything else, so later requestAd and showAd
     * calls use these values.
     */
    fun loadVideoAd(videoType: String, placeId: String,playing: Boolean){
        try {
            this.placeId = placeId
            this.videoType = videoType
            this.playing = playing

            if ("zhangshang".contentEquals("zhangshang")){
                return
            }

            videoAd = HdVideoAdController()
            videoAd!!.setListener(videoCallback)
            var activity = activityRef.get()
            videoAd!!.loadAd(activity!!,placeId)
            reporter = EventTracker.getInstance(activityRef.get()!!)
            reportRequest()
        }catch (e: Exception){

        }
    }

    /**
     * Fixes videoType to "video"; use loadVideoAd to load under another type.
     */
    public fun loadAd(placeId: String,playing: Boolean){
        loadVideoAd("video", placeId,playing)
    }

    /**
     * The three setAdListener overloads write separate fields, so one listener of each kind can be
     * set at once. The AdListener2 overload and setShelfTopListener write the same field, so the
     * later call replaces the earlier one.
     */
    public fun setAdListener(hdVideoAdListener: HdVideoAdListener){
        this.adListener = hdVideoAdListener
    }

    /**
     * A listener of the ad's server reply (an AdListener2) is told as the shelf-top listener is:
     * the error, or the AdBean the server returns once the video has been watched.
     */
    public fun setAdListener(adListener2: AdListener2){
        this.shelfTopListener = adListener2
    }

    public fun setAdListener(videoEventListener: VideoEventListener){
        this.videoEventListener = videoEventListener
    }

    /**
     * Gives the shelf-top listener as currently set, which may be null.
     */
    fun getShelfTopListener(): AdListener2? = shelfTopListener

    /**
     * Gives the weak reference itself, so a caller must check get() for null.
     */
    fun getActivityRef(): WeakReference<Activity> = activityRef

    public fun setShelfTopListener(shelfTopVideoListener: AdListener2){
        this.shelfTopListener = shelfTopVideoListener
    }

    /**
     * Sends the placement's error event with errorCode attached; onError passes -200 for load
     * failures and -100 for play failures.
     */
    public fun reportError(errorCode: Int){
        try {
            when(placementType){
                typeFreeAd -> {
                    reporter!!.trackEventWithCode("ad_error_benefit_video", errorCode)
                }
                typeSignPopup -> {
                    reporter!!.trackEventWithCode("ad_error_sign_popup_video", errorCode)
                }
                typeShelfInfo -> {
                    reporter!!.trackEventWithCode("ad_impression_shelf_info", errorCode)
                }
                typeRedpackage -> {
                    reporter!!.trackEventWithCode("ad_error_reader_redpackage_video", errorCode)
                }
                typeFreeAd2 -> {
                    reporter!!.trackEventWithCode("ad_error_reader_freead_video", errorCode)
                }
                typeQuit -> {
                    reporter!!.trackEventWithCode("ad_error_reader_quit_video", errorCode)
                }
                typeReadTask -> {
                    reporter!!.trackEventWithCode("ad_error_readtask_popup_video", errorCode)
                }
            }
        }catch (e: Exception){

        }
    }

    /**
     * Called from onFill; sends the placement's fill event, or nothing for an unmatched type.
     */
    fun reportFill(){
        try {
            when(placementType){
                typeFreeAd -> {
                    reporter!!.trackEvent("ad_fill_benefit_video")
                }
                typeSignPopup -> {
                    reporter!!.trackEvent("ad_fill_sign_popup_video")
                }
                typeShelfInfo -> {
                    reporter!!.trackEvent("ad_fill_shelf_info")
                }
                typeRedpackage -> {
                    reporter!!.trackEvent("ad_fill_reader_redpackage_video")
                }
                typeFreeAd2 -> {
                    reporter!!.trackEvent("ad_fill_reader_freead_video")
                }
                typeQuit -> {
                    reporter!!.trackEvent("ad_fill_reader_quit_video")
                }
                typeReadTask -> {
                    reporter!!.trackEvent("ad_fill_readtask_popup_video")
                }
            }
        }catch (e: Exception){

        }
    }

    /**
     * Called from onAdImpression after the ready check; sends the placement's impression event.
     */
    fun reportImpression(){
        try {
            when(placementType){
                typeFreeAd -> {
                    reporter!!.trackEvent("ad_impression_benefit_video")
                }
                typeSignPopup -> {
                    reporter!!.trackEvent("ad_impression_sign_popup_video")
                }
                typeShelfInfo -> {
                    reporter!!.trackEvent("ad_impression_shelf_info")
                }
                typeRedpackage -> {
                    reporter!!.trackEvent("ad_impression_reader_redpackage_video")
                }
                typeFreeAd2 -> {
                    reporter!!.trackEvent("ad_impression_reader_freead_video")
                }
                typeQuit -> {
                    reporter!!.trackEvent("ad_impression_reader_quit_video")
                }
                typeReadTask -> {
                    reporter!!.trackEvent("ad_impression_readtask_popup_video")
                }
            }
        }catch (e: Exception){

        }
    }



    /**
     * Sends the placement's request event; like the other report methods, it drops the event if
     * reporter is unset.
     */
    fun reportRequest(){
        try {
            when(placementType){
                typeFreeAd -> {
                    reporter!!.trackEvent("ad_request__benefit_video")
                }
                typeSignPopup -> {
                    reporter!!.trackEvent("ad_request__sign_popup_video")
                }
                typeShelfInfo -> {
                    reporter!!.trackEvent("ad_request__shelf_info")
                }
                typeRedpackage -> {
                    reporter!!.trackEvent("ad_request__reader_redpackage_video")
                }
                typeFreeAd2 -> {
                    reporter!!.trackEvent("ad_request__reader_freead_video")
                }
                typeQuit -> {
                    reporter!!.trackEvent("ad_request__reader_quit_video")
                }
                typeReadTask -> {
                    reporter!!.trackEvent("ad_request__readtask_popup_video")
                }
            }
        }catch (e: Exception){

        }
    }

    /**
     * Expected to be one of the companion's type numbers, and any other value silences every
     * report method. The value is read as each event arrives, so a change also affects an ad that
     * is already loading.
     */
    public fun setPlacementType(type:Int){
        this.placementType = type
    }
}
