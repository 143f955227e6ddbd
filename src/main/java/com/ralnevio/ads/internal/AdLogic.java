/*
 * Forms the abstract base that each ad kind extends, sharing request, logging, download and
 * callback handling. The constructor stores the context weakly, reads the publisher id and app
 * version from the manifest into static fields shared by all instances, starts the logger,
 * registers with the download client and loads config. loadAd checks the device and network, marks
 * a refresh, and request runs a LoadAdTask on a new thread. mResponseListener then clears the
 * refresh flag, creates an AdContainer if needed and hands the response to the subclass's
 * loadAdWithWebview. Messages posted to mHandler, such as page, click, install and listener
 * events, are routed by myHandler to listener callbacks or subclass hooks. destroy sends a pending
 * counter report, removes the views and unregisters from the client.
 */
package com.ralnevio.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralnevio.ads.Ad;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.data.StringPair;
import com.ralnevio.engine.AdInfo;
import com.ralnevio.engine.PunchBoxClient;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.ReturnListener;
import com.ralnevio.util.EnvironmentUtil;
import com.ralnevio.util.LogUtil;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.PrefsUtil;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.config.ConfigLoader;
import com.ralnevio.v4.model.AdItem;
import com.ralnevio.v4.model.AdResponse;
import com.ralnevio.v4.strings.AdStrings;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdLogic {

    public static final String TAG = AdLogic.class.getName();

    /**
     * A static field, so all instances share it; it is filled by getAppInfo(Context) and holds ""
     * if the version lookup fails.
     */
    public static String mAppVersion;
    /**
     * Holds the hashCode of each instance registered with the download client; initDownloadClient
     * adds to it and destroy removes from it, so an instance is registered at most once.
     */
    public static ArrayList<Integer> mRegisterList = new ArrayList<Integer>();
    public static ArrayList<AdInfo> mPreDownAds;

    /**
     * The manifest meta-data key for the publisher id, also read by AdWrapper.getPublisherID.
     */
    public final static String META_DATA_KEY = "chance_publisherid";

    /**
     * Values for Message.what; myHandler acts on only some of them and ignores the rest.
     */
    public static final int AD_ON_RECEIVED = 10004;
    public static final int AD_ON_PRESENT = 10005;
    public static final int AD_DOWNLOAD_APP = 10011;
    public static final int AD_LOAD_MORE = 10012;
    public static final int AD_MOREGAME_IS_VISIBLE = 10013;
    public static final int AD_ASSCOCIATE_WITH_LOCAL_APPS = 10014;
    public static final int AD_ON_DISMISSSCREEN = 10006;
    public static final int AD_ON_FAILED_TO_RECEIVE = 10007;
    public static final int AD_ON_INSTALL_MARKET = 10008;

    public static final int AD_DISMISS = 10009;
    public static final int AD_INSTALL_PREDOWN_APP = 10010;
    public static final int AD_INSTALL_DOWNLOADED_APP = 10015;
    public static final int AD_ON_CLICK = 10016;
    public static final int AD_ON_PAGE_FINISH = 10017;
    public static final int AD_DISMISS_INTERSTITAL_AD = 10018;
    public static final int AD_OFFER_WALL_GET_TASK_DETAIL = 10019;
    public static final int AD_ON_CONFIRM_CLICK_FIRST = 10021;
    public static final int AD_ON_PAGE_TIMEOUT = 10020;
    public static final int AD_MOREGAME_UPDATE_ADINFOR = 10022;
    public static final int AD_LOAD_AD = 10023;
    public static final int AD_DOWNLOADED_LOG = 10024;

    public static final int AD_GOTO_MINISHOP = 10025;
    public static final int AD_WEBVIEW_CLICK = 10026;

    public static final int AD_LOAD_DETAIL = 10027;
    public static final int AD_HIDE_CLOSE_BUTTON = 10028;
    public static final int AD_REPLAY = 10029;

    public static final int AD_RETURN_SUCCESS = 10001;
    public static final int AD_RETURN_FAILED = 10002;
    public static final int AD_RETURN_MORE = 10003;

    public static final String MARKET_NAME = "com.shen.market";

    public static final int TRIGGER_CACHE_AD_TYPE_NO = 0;
    public static final int TRIGGER_CACHE_AD_TYPE_REQUEST_FAILED = 1;
    public static final int TRIGGER_CACHE_AD_TYPE_NO_NETWORK = 2;
    public static final int TRIGGER_CACHE_AD_TYPE_NO_AD = 3;
    public static final int TRIGGER_CACHE_AD_TYPE_LAUNCH = 4;

    public static final int CACHE_AD_TYPE_NOT_INSTALL = 1;
    public static final int CACHE_AD_TYPE_INNER = 2;

    /**
     * Set to true only by GetPreDownloadListRunnable.
     */
    public static boolean mHasGetPreDownList = false;

    public AdListener mListener = null;
    public Ad mAd = null;
    public AdItem mAdItem;
    /**
     * Static: once any instance has an id, later constructors skip reading the manifest and
     * setPublisherID changes the id for every instance.
     */
    public static String mPublisherID;
    /**
     * Held weakly so this object doesn't keep an Activity alive; getContext returns null after the
     * context is collected.
     */
    public WeakReference<Context> mContext = null;
    public String mAdInfo = null;

    public int mystyle;

    /**
     * True while a request is in flight; loadAd ignores new requests until onRequestReturn resets
     * it.
     */
    public boolean mIsRefreshing = false;
    public boolean mIsReady = false;
    public boolean mAdVisible = true;

    public ViewGroup mParent = null;

    public AdRequest mAdRequest = null;
    public long mLoadStartTime = 0;
    public long mShowStartTime = 0;
    public String mLogUrl = null;
    public PunchBoxClient mClient = null;
    public String mPlacementID = null;

    /**
     * destroy reports this count only when it is non-zero, then resets it.
     */
    public int mNoNetWorkTimes = 0;
    public LogUtil mLogUtil = null;

    public AdContainer mView = null;
    public boolean mIsRealTime = false;

    public static String mGDTAppId = "YOUR_GDT_APP_ID";
    public static String mGDTPlacementId = "YOUR_GDT_PLACEMENT_ID";

    public boolean isReLoadByVendor = true;

    public AdLogic() {
    }

    /**
     * Needs a non-null context, since getContext().getApplicationContext() is called before the
     * method returns. The manifest must be read before mLogUtil.initialize so that the logger gets
     * the id and version.
     */
    public AdLogic(Ad ad, Context context, String placementID, ViewGroup parent) {

        mAd = ad;
        mContext = new WeakReference<Context>(context);
        mParent = parent;
        mPlacementID = placementID;
        PrefsUtil.init(context);
        Utils.closeAndroidPDialog();
        EnvironmentUtil.init(context);
        if (TextUtils.isEmpty(mPublisherID)) {
            getAppInfo(context);
        }
        mLogUtil = LogUtil.getInstance(getContext().getApplicationContext());
        mLogUtil.initialize(getPublisherID(), getAppVersion());

        initDownloadClient();

        getConfig();

    }

    public abstract void dismiss();

    /**
     * Builds the shared query fragment, e.g. id "abc" and version "1.2" give "pid=abc&appv=1.2".
     */
    private String getAppInfo() {
        return "pid=" + getPublisherID() + "&appv=" + getAppVersion();
    }

    /**
     * On failure both values become "", so getPublisherID retries this manifest read on every
     * later call while the id stays empty.
     */
    private void getAppInfo(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            mPublisherID = bundle.getString(META_DATA_KEY);
            PBLog.d(TAG, "publisherid:" + mPublisherID);

        } catch (Exception e) {
            mPublisherID = "";
            PBLog.d(TAG, "get publisherID from AndroidManifest.xml failed:" + e.getMessage());
        }
        try {
            mAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            mAppVersion = "";
            PBLog.d(TAG, "get app versionname from PackageInfo failed.");
        }
    }

    /**
     * Synchronized on this instance only, so separate instances can load config at the same time.
     */
    private synchronized void getConfig() {
        ConfigLoader.load(getContext().getApplicationContext(), mPublisherID);
    }

    /**
     * The APK is found in the download folder by the last path segment of its URL, e.g.
     * ".../files/game.apk" gives "game.apk". Nothing happens if that file is missing, and parse or
     * install exceptions are swallowed, which also skips the click log.
     */
    final void installPreDownApp(AdInfo item) {
        String apkUrl = item.getApkUrl();
        String apkName = Uri.parse(apkUrl).getLastPathSegment();
        String adInfo = item.getAdInfo();
        String path = Utils.getDownloadFolderPath(getContext()) + File.separator + apkName;
        File apkFile = new File(path);
        if (apkFile.exists()) {
            try {
                String packageName = Utils.parseAPK(getContext(), apkFile).packageName;
                installApp(packageName, apkName, adInfo, false);

                mLogUtil.sendPreAdLog(getAdType(), 10, adInfo + "&" + getAppInfo() + "&"
                        + "clicktype" + "=1", "ClickList", mPlacementID);

            } catch (Exception e) {
            }
        }

    }

    /**
     * Handler's no-arg constructor binds to the constructing thread's Looper, so instances must be
     * created on a thread that has one.
     */
    public Handler mHandler = new myHandler(this);

    /**
     * Receives the result of request. Clearing the refresh flag first lets later loadAd calls
     * proceed, and the container is created once and reused.
     */
    public ReturnListener mResponseListener = new ReturnListener() {

        public void onRequestReturn(AdResponse response) {
            setRefresh(false);
            if (mView == null) {
                mView = new AdContainer(getContext());
            }
            loadAdWithWebview(response);
        }

        public void onRequesting() {
        }
    };

    /**
     * Only ensures the static list exists and sets the flag; it adds no entries.
     */
    public Runnable GetPreDownloadListRunnable = new Runnable() {

        @Override
        public void run() {
            if (mPreDownAds == null) {
                mPreDownAds = new ArrayList<AdInfo>();
            }
            mHasGetPreDownList = true;
        }
    };

    public void setPlacementID(String placementID) {
        mPlacementID = placementID;
    }

    /**
     * info is a URI whose "apps" query parameter lists package names separated by commas and whose
     * "callback" parameter names a page JavaScript function. Each listed package counts as
     * installed if PackageManager knows it, otherwise as downloaded if a finished download parses
     * to that name. Packages still downloading are listed whatever "apps" holds. E.g. apps=a,b
     * with a installed and b downloaded sends {"installed":"a","download":"b"} to the callback.
     */
    public void associatWithLocalApps(String info) {
        Uri uri = Uri.parse(info);
        String apps = uri.getQueryParameter("apps");
        String callback = uri.getQueryParameter("callback");
        ArrayList<StringPair> pairs = null;
        ArrayList<String> downloadingPackages = null;

        if (mClient != null) {
            pairs = mClient.getDownloadedApps();
            downloadingPackages = mClient.getDownloadingPackages();
        }
        JSONObject json = new JSONObject();
        String[] group = apps.split(",");
        if (group.length > 0) {
            if (mContext != null) {
                List<String> downloadlist = new ArrayList<String>();
                // Download files that fail to parse or have no package name are skipped silently.
                if (null != pairs && pairs.size() > 0) {
                    for (StringPair pair : pairs) {
                        String path = Utils.getDownloadFolderPath(getContext()) + File.separator + pair.getFirst();
                        try {
                            String packageName = Utils.parseAPKPackage(path, getContext());
                            if (packageName != null) {
                                downloadlist.add(packageName);
                            }
                        } catch (Exception e) {
                        }

                    }
                }

                PackageManager manager = getContext().getPackageManager();
                StringBuilder installedBuilder = new StringBuilder();
                StringBuilder downloadedBuilder = new StringBuilder();
                StringBuilder downingBuilder = new StringBuilder();

                if (null != downloadingPackages) {
                    for (String packageName : downloadingPackages) {
                        downingBuilder.append(packageName);
                        downingBuilder.append(",");
                    }
                }

                for (String packageName : group) {
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = manager.getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    if (packageInfo != null) {
                        installedBuilder.append(packageName);
                        installedBuilder.append(",");
                    } else if (downloadlist.contains(packageName)) {
                        downloadedBuilder.append(packageName);
                        downloadedBuilder.append(",");
                    }
                }

                // subSequence drops the trailing comma that each append loop leaves; empty lists
                // are left out of the JSON.
                if (installedBuilder.length() > 0) {
                    try {
                        json.put("installed", installedBuilder.subSequence(0, installedBuilder.length() - 1));
                    } catch (JSONException e) {
                        PBLog.d(TAG, "construct installed list failed");
                    }
                }
                if (downloadedBuilder.length() > 0) {
                    try {
                        json.put("download", downloadedBuilder.subSequence(0, downloadedBuilder.length() - 1));
                    } catch (JSONException e) {
                        PBLog.d(TAG, "construct downloaded list failed");
                    }
                }
                if (downingBuilder.length() > 0) {
                    try {
                        json.put("downing", downingBuilder.subSequence(0, downingBuilder.length() - 1));
                    } catch (JSONException e) {
                        PBLog.d(TAG, "construct downloaded list failed");
                    }
                }

                // The JSON is URI-encoded so quotes in it can't end the single-quoted JavaScript
                // string; without a view, nothing is sent back.
                if (mView != null) {
                    String url = "javascript:" + callback + "('" + Uri.encode(json.toString()) + "')";
                    mView.loadUrl(url);
                }
            }
        }
    }

    public abstract int getAdType();

    public AdRequest getAdRequest() {
        return mAdRequest;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    /**
     * Registers with the client on first use if the constructor or destroy left it null.
     */
    public PunchBoxClient getClient() {
        if (mClient == null) {
            initDownloadClient();
        }
        return mClient;
    }

    public Context getContext() {
        if (mContext == null) {
            return null;
        }
        return mContext.get();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public int getMystyle() {
        return mystyle;
    }

    public String getPlacementId() {
        return mPlacementID;
    }

    /**
     * Goes back to the manifest on every call while the static id is empty.
     */
    public String getPublisherID() {
        if (TextUtils.isEmpty(mPublisherID)) {
            getAppInfo(getContext());
        }
        return mPublisherID;
    }

    /**
     * Returns -1 when no ad item has been set.
     */
    public int getTargetType() {
        if (mAdItem == null) {
            return -1;
        }
        return mAdItem.getTargetType();
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isReady() {
        return mIsReady;
    }

    /**
     * A null request clears the stored request and stops. A non-null request is stored even when
     * it is then skipped because a load is running or the ad is ready. Exceptions are logged, not
     * rethrown.
     */
    public synchronized void loadAd(AdRequest request) {
        try {
            if (request == null) {
                mAdRequest = null;
                return;
            }

            mAdRequest = request;
            if (mIsRefreshing || isReady()) {
                return;
            }

            if (!preCheck()) {
                return;
            }
            if (mAdRequest == null) {
                return;
            }

            // Clearing ready and setting refresh before the thread starts blocks a second loadAd
            // from starting a duplicate request.
            mIsReady = false;
            setRefresh(true);

            if (mClient == null) {
                initDownloadClient();
            }
            PBLog.d(TAG, "loadAd");
            request(mResponseListener);
            boolean hasGetPreDownList = mHasGetPreDownList;

        } catch (Exception e) {
            PBLog.e("view", e);
        }

    }

    public abstract void loadAdWithWebview(AdResponse response);

    /**
     * The elapsed time is measured from mShowStartTime. Ad type 40 is cast to VideoLogic, so only
     * VideoLogic subclasses may return 40, or a ClassCastException follows.
     */
    public void onClick(String string, String packageName) {
        long timeSpan = System.currentTimeMillis() - mShowStartTime;
        if (getAdType() == 40) {
            mLogUtil.sendVideoWebClicked((VideoLogic) this, string, String.valueOf(timeSpan));
        } else {
            mLogUtil.sendClickLog(timeSpan, string, packageName, mPlacementID);

            String info = String.valueOf(packageName) + string;

        }
        if (mListener != null) {
            mListener.onClickAd();
        }

    }

    public abstract void onPageFinished(String url);

    public abstract void onRequestReturnError(PBException exception);

    public abstract void onRequestReturnSuccess();

    /**
     * Returns true only when the SDK level is 8 or higher, the context is still reachable and a
     * network is connected. Failures report 2003, 2000 or 2009 to the listener, and only the
     * network failure also calls onRequestReturnError.
     */
    public boolean preCheck() {
        if (Build.VERSION.SDK_INT < 8) {
            errorCallBack(2003, "android sdk level below 8");
            return false;
        }
        if (mContext != null) {
            if (mContext == null || mContext.get() != null) {
                if (!Utils.isNetworkConnected(getContext())) {
                    PBException exception = new PBException(2000,
                            "There isn't any activate network connection in your mobile");

                    errorCallBack(exception.getErrorCode(), exception.getErrorMsg());

                    onRequestReturnError(exception);

                    return false;
                }
                return true;
            }
            errorCallBack(2009, "Activity has been destroyed");
            return false;

        }
        errorCallBack(2009, "Activity has been destroyed");
        return false;
    }

    /**
     * Calls the listener directly on the current thread rather than through mHandler, and does
     * nothing when no listener is set.
     */
    public void errorCallBack(int errorCode, String msg) {
        PBException exception = new PBException(errorCode, msg);

        if (mListener != null) {
            mListener.onFailedToReceiveAd(exception);
        }
    }

    /**
     * Puts type, full-screen flag, publisher id and version on the stored request, then starts a
     * new thread named "loadad" on every call. Requires mAdRequest to be non-null.
     */
    public void request(ReturnListener listener) {
        mLoadStartTime = System.currentTimeMillis();
        mAdRequest.setAdType(getAdType());
        mAdRequest.setFullScreen(isFullScreen());
        mAdRequest.setPublisherID(getPublisherID());
        mAdRequest.setAppVersion(mAppVersion);
        Thread runnable = new Thread(new LoadAdTask(getContext(), mAdRequest, this, listener), "loadad");
        runnable.start();
    }

    public void setAdListener(AdListener adListener) {
        mListener = adListener;
    }

    public void setContext(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    /**
     * Acts only for ad type 1, which is cast to BannerLogic.
     */
    private void setMoreGameVisible(boolean isVisiable) {
        if (getAdType() == 1) {
            ((BannerLogic) this).setMoreGameVisible(isVisiable);
        }

    }

    public void setMystyle(int style) {
        mystyle = style;
    }

    /**
     * Writes into the meta-data bundle returned by PackageManager; a missing bundle is skipped and
     * exceptions are only printed.
     */
    private void saveAppInfo(Context context, String publisherId) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (null != bundle) {
                bundle.putString(META_DATA_KEY, publisherId);
                PBLog.d(TAG, "save publisherid:" + publisherId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mLogUtil, which only the four-argument constructor sets; re-initialises logging with
     * the new id.
     */
    public void setPublisherID(String publisherID) {
        mPublisherID = publisherID;
        saveAppInfo(getContext(), publisherID);
        mLogUtil.initialize(getPublisherID(), getAppVersion());
    }

    public void setRefresh(boolean isRefreshing) {
        mIsRefreshing = isRefreshing;
    }

    /**
     * Interstitial ads (type 2) are dismissed first. The stored context must be an Activity
     * because of the casts; a PBException from showing the view is only printed.
     */
    public void showDetail(String name, String url) {
        if (getAdType() == 2) {
            dismiss();
        }
        AdRequest request = new AdRequest();

        InterstitialLogic logic = new DetailLogic(null, (Activity) getContext(), "", url, getAdType());
        try {
            logic.showFloatView((Activity) getContext());
        } catch (PBException e) {
            e.printStackTrace();
        }
    }

    /**
     * The counter report must go out before mClient is cleared below, since it is sent through the
     * client.
     */
    public synchronized void destroy() {
        PBLog.e("showFloatView", "showFloatView_destroy");
        if (mNoNetWorkTimes != 0) {

            String url = "https://service.example/core/counter" + "?" + "tt" + "=" + mNoNetWorkTimes + "&"
                    + "evt" + "=" + 111 + "&" + "adtype" + "=" + getAdType() + "&" + "pid" + "="
                    + getPublisherID() + "&" + "appv" + "=" + getAppVersion();

            if (mClient != null) {
                mClient.submitReport(url, "CounterList");
            }
            mNoNetWorkTimes = 0;

        }

        // Takes the parent view out of its own parent and empties it, so the ad views are gone
        // from the screen.
        if (mParent != null) {
            if (mParent.getParent() != null) {
                ((ViewGroup) mParent.getParent()).removeView(mParent);
            }
            mParent.removeAllViews();

        }

        if (mClient != null) {
            PBLog.d(TAG, "before unInitialize");
            // Unregisters only if this instance's hashCode was recorded; clearing mClient lets a
            // later getClient register again.
            if (mRegisterList != null && mRegisterList.contains(this.hashCode())) {
                PBLog.d(TAG, "unInitialize:" + this);
                mRegisterList.remove(Integer.valueOf(this.hashCode()));
                mClient.unregister(this);
            }
            mClient = null;
        }

        if (mLogUtil != null) {
            mLogUtil.destroy();
        }
        if (mAdRequest != null) {
            mAdRequest = null;
        }

    }

    /**
     * Does nothing when a client exists or no context reference is set. The client is still stored
     * even if this hashCode is already registered, but register is never called twice for the same
     * hashCode.
     */
    public synchronized void initDownloadClient() {
        if (mClient == null && mContext != null) {
            PBLog.d(TAG, "initClient:" + this);
            mClient = PunchBoxClient.getInstance(getContext(), mHandler);
            if (mRegisterList == null) {
                mRegisterList = new ArrayList<Integer>();
            }
            if (mRegisterList.contains(this.hashCode())) {
                return;
            }
            mRegisterList.add(Integer.valueOf(this.hashCode()));
            mClient.register(this);
        }

    }

    /**
     * Passes the "pid=...&appv=..." fragment and this ad type along with the install request.
     */
    public void installApp(String packageName, String apkName, String adInfo, boolean startWithAutoStart) {
        if (mClient == null) {
            initDownloadClient();
        }
        mClient.installBuiltInApp(packageName, apkName, adInfo, getAppInfo(), getAdType(), startWithAutoStart);
    }

    /**
     * Searches in two passes: first the client's finished downloads, then every .apk file in the
     * download folder. The first file whose parsed package equals packageName is installed and the
     * method returns. Unparsable files are skipped, and if nothing matches nothing happens.
     */
    public void installDownloadedApk(String packageName) {
        ArrayList<StringPair> pairs = null;

        if (mClient != null) {
            pairs = mClient.getDownloadedApps();
        }

        if (pairs != null && pairs.size() > 0) {
            for (StringPair pair : pairs) {
                String path = Utils.getDownloadFolderPath(getContext()) + File.separator + pair.getFirst();
                Log.i("info", "path ==> " + path);
                try {
                    String thisPackage = Utils.parseAPKPackage(path, getContext());

                    if (packageName.equals(thisPackage)) {
                        Utils.installApk(getContext(), path);
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }

        File file = new File(Utils.getDownloadFolderPath(getContext()));
        if (file.exists()) {

            File[] files = file.listFiles();

            if (null != files) {
                for (File sonFile : files) {
                    if (sonFile.isFile()) {
                        if (sonFile.getName().endsWith(".apk")) {
                            String path = Utils.getDownloadFolderPath(getContext()) + File.separator
                                    + sonFile.getName();
                            try {
                                String thisPackage = Utils.parseAPKPackage(path, getContext());
                                if (!TextUtils.isEmpty(thisPackage) && thisPackage.equals(packageName)) {
                                    Utils.installApk(getContext(), path);
                                    return;
                                }
                            } catch (Exception e) {
                            }

                        }

                    }
                }
            }
        }

    }

    /**
     * Appends the placement id to the URL when one is set. pid, appv and adtype are added to info
     * only if neither "&key=" nor "key=&" is found in it. E.g. info "id=5", placement "p1", id
     * "abc", version "1.2", type 2 give url+"&placeid=p1" and info
     * "id=5&pid=abc&appv=1.2&adtype=2".
     */
    final void requestDownload(String url, String info) {
        if (mClient == null) {
            initDownloadClient();
        }
        Log.e("PBWebView", "PBWebView__requestDownload");
        
        if(mClient != null){
            if (!TextUtils.isEmpty(getPlacementId())) {
                url = url + "&placeid=" + getPlacementId();
            }
            
            if (info.indexOf("&" + "pid=") == -1) {
                if (info.indexOf("pid=" + "&") == -1) {
                    info = info + "&pid=" + getPublisherID();
                } 
            }
            if (info.indexOf("&" + "appv=") == -1) {
                if (info.indexOf("appv=" + "&") == -1) {
                    info = info + "&appv=" + getAppVersion();
                } 
            }
            if (info.indexOf("&" + "adtype=") == -1) {
                if (info.indexOf("adtype=" + "&") == -1) {
                    info = info + "&adtype=" + getAdType();
                } 
            }
            
            // Checked after info is completed so the 2205 track log carries the full info; the
            // download is not started.
            if(!Utils.isExternalStorageAvailable()){
                Toast.makeText(getContext(), AdStrings.STORAGE_UNAVAILABLE, Toast.LENGTH_SHORT).show();
                mLogUtil.sendTrackLog(info, 2205, mPlacementID);
                return;
            }
            mClient.requestDownload(url, info);
            mLogUtil.sendTrackLog(info, 2304, mPlacementID);
        }else{
            // Reached only when no client could be created, e.g. with no context reference; code
            // 2302 is logged.
            mLogUtil.sendTrackLog(info, 2302, mPlacementID);
        }
    }

    public void showMore(String name, String url) {
    }

    // Handles messages posted to this ad logic, e.g. by the download client
    static class myHandler extends Handler {

        /**
         * Held weakly so queued messages don't keep the ad logic alive; messages that arrive after
         * it is collected are dropped.
         */
        private WeakReference<AdLogic> mLogic;

        myHandler(AdLogic logic) {
            mLogic = new WeakReference<AdLogic>(logic);
        }

        @Override
        public void handleMessage(Message message) {
            AdLogic adLogic = mLogic.get();

            if (adLogic == null) {
                return;
            }
            // The sender must post the obj type each case expects: String for page-finish, click
            // and associate, AdInfo for pre-download install, PBException for failure. A wrong
            // type throws ClassCastException here.
            switch (message.what) {
                case AD_LOAD_MORE:
                    adLogic.showMore("", message.obj.toString());
                    break;

                case AD_MOREGAME_IS_VISIBLE:
                    // Boolean.TRUE.equals treats null or any non-Boolean obj as false instead of
                    // throwing.
                    adLogic.setMoreGameVisible(Boolean.TRUE.equals(message.obj));
                    break;

                case AD_ASSCOCIATE_WITH_LOCAL_APPS:
                    String params = (String) message.obj;
                    adLogic.associatWithLocalApps(params);
                    break;

                case AD_INSTALL_PREDOWN_APP: {
                    adLogic.installPreDownApp((AdInfo) message.obj);
                    break;
                }

                case AD_ON_RECEIVED:
                    if (adLogic.mListener != null) {
                        adLogic.mListener.onReceiveAd();
                    }
                    break;

                case AD_ON_PRESENT:
                    if (adLogic.mListener != null) {
                        adLogic.mListener.onPresentScreen();
                    }
                    break;

                case AD_ON_DISMISSSCREEN:
                    if (adLogic.mListener != null) {
                        adLogic.mListener.onDismissScreen();
                    }
                    break;

                case AD_ON_FAILED_TO_RECEIVE:
                    if (adLogic.mListener != null) {
                        adLogic.mListener.onFailedToReceiveAd((PBException) message.obj);
                    }
                    break;

                case AD_ON_PAGE_FINISH:
                    adLogic.onPageFinished((String) message.obj);
                    break;

                case AD_ON_CLICK:
                    adLogic.onClick((String) message.obj, null);
                    break;
                // Other codes, including AD_DOWNLOAD_APP and AD_LOAD_AD, are ignored here.
                default: {
                    break;
                }
            }
        }

    }
}
