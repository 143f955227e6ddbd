/*
 * A video panel that shows a cover and play button, downloads the video and plays the downloaded
 * copy in a MyVideoView, with a progress bar, mute toggle and fullscreen toggle. setVideoPath
 * loads a thumbnail and starts a Wi-Fi-only download; both run on the io scheduler and are
 * delivered on the main thread to consumer objects built with this player. launchPlayer plays only
 * when downloadFile reports a finished download; otherwise it sets pendingStart, and onPrepared
 * starts playback later. Screen-mode changes go through the Activity given to setActivity. The
 * static downloadingPaths list is shared by every instance, so a path is handed to the downloader
 * once.
 */
package com.pelritec.readbook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.logging.DensityUtil;
import app.logging.Logger;
import app.logging.NetworkUtils;
import app.logging.CommonUtils;
import app.res.ResDrawable;
import app.res.ResId;
import app.res.LayoutRes;
import app.res.StringRes;
import app.reader.callback.CancelListener;
import app.reader.callback.SwipeListener;
import app.book.remote.DownloadModel;
import app.book.remote.BookRepository;
import app.ui.popup.DeletePopupWindow;
import app.novel.reader.widget.ThumbnailConsumer;
import app.novel.reader.widget.DownloadConsumer;
import app.novel.reader.widget.VideoPlayerHandler;
import app.novel.reader.widget.VideoSwipeListener;
import app.novel.reader.widget.VideoCancelListener;

import com.pelritec.readbook.bean.TalveTixInfo;
import com.pelritec.readbook.bean.DownFileBean;
import com.pelritec.readbook.view.activity.BookDetailActivity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

public class MyVideoPlayer extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, View.OnClickListener {
    /**
     * Flipped, not set, by setHalfScreenVideo and enterFullScreen; onClick uses its value to pick
     * which of the two to call.
     */
    public boolean fullScreen;
    public MyVideoView videoView;
    public MediaPlayer mediaPlayer;
    public ImageView coverImage, playButton, volumeButton, screenButton;
    public TextView progressText, maxProgressText;
    public TalveTixInfo.DataBean.BooksBean bookInfo;
    /**
     * Flipped after each volume click, once the new volume has been applied; onPrepared also reads
     * it to set the starting volume.
     */
    public boolean muted;
    public MHorProgressBar progressBar;
    /**
     * Once true, setVideoData ignores later paths; this class never clears it, so an instance
     * binds one video URI.
     */
    public boolean videoDataSet;
    /**
     * Stored by setCurrentTime and used only in onPrepared, which seeks there and starts playback
     * when it is above zero.
     */
    public int seekPosition = 0;
    /**
     * Set when a start was asked for before the download finished; onPrepared clears it and
     * retries launchPlayer.
     */
    public boolean pendingStart = false;
    public Activity activity;
    public String videoPath;
    /**
     * Read by launchPlayer to decide whether playback may start; a null value counts as not
     * downloaded.
     */
    public DownFileBean downloadFile;
    public GifImageView loadingGif;
    /**
     * Base delay; launchPlayer multiplies it by 100, so its handler message is due after 10 * 100
     * = 1000 ms.
     */
    public final int delayMs = 10;
    public FrameLayout detailContainer;
    public Handler handler = new VideoPlayerHandler(this);
    /**
     * Static, so it is shared by all players in the process; this class only adds entries, so
     * later downloadVideo calls for a listed path only log.
     */
    public static List<String> downloadingPaths = new ArrayList<>();
    public SwipeListener progressListener = new VideoSwipeListener(this);
    public CancelListener notWifiListener = new VideoCancelListener(this);

    public MyVideoPlayer(Context context) {
        this(context, null);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run before any other method, since every view field is null until it has
        // run.
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Forces portrait and clears the landscape flag so MyVideoView measures from its specs again;
     * if activity is null the exception is printed and the later steps, including the fullScreen
     * flip, are skipped.
     */
    public void setHalfScreenVideo() {
        try {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoView.setLand(false);
            videoView.requestLayout();
            fullScreen = !fullScreen;
            screenButton.setImageResource(ResDrawable.icon_video_full);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when playback completes; removing all handler messages stops any pending message from
     * the last launchPlayer.
     */
    public void resetToCover() {
        coverImage.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
    }

    public void pauseVideo() {
        coverImage.setVisibility(View.VISIBLE);
        loadingGif.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        videoView.pause();
        handler.removeCallbacksAndMessages(null);
    }
    
    public void hideScreenButton() {
        screenButton.setVisibility(View.GONE);
    }

    /**
     * Only stores the position; it takes effect at the next onPrepared, so it must be set before
     * the video is prepared.
     */
    public void setCurrentTime(int seekTo) {
        this.seekPosition = seekTo;
    }

    public int getCurrentTime() {
        return videoView.getCurrentPosition();
    }

    public void setBookInfo(TalveTixInfo.DataBean.BooksBean bean) {
        bookInfo = bean;
    }

    public void setActivity(Activity a) {
        activity = a;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
     * which is why the findViewById calls below find them.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.include_video_view, this, true);
        detailContainer = findViewById(ResId.fl_book_detail);
        videoView = findViewById(ResId.videoview_video);
        coverImage = findViewById(ResId.iv_book_detail_video_img);
        playButton = findViewById(ResId.iv_video_start);
        volumeButton = findViewById(ResId.iv_book_detail_volumn);
        screenButton = findViewById(ResId.iv_book_detail_screen);
        progressText = findViewById(ResId.tv_book_detail_video_progress);
        maxProgressText = findViewById(ResId.tv_book_detail_video_progress_max);
        progressBar = findViewById(ResId.mhpb_progress);
        loadingGif = findViewById(ResId.gif_progress);
        bindListeners();
    }

    public final void bindListeners() {
        playButton.setOnClickListener(this);
        videoView.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        progressBar.setProgressListener(progressListener);
    }

    /**
     * Starts the download with userClick false, so off Wi-Fi only the thumbnail is requested;
     * exceptions are logged, not thrown.
     */
    public void setVideoPath(String videoPath) {
        try {
            this.videoPath = videoPath;
            Logger.INSTANCE.logDebug("videoPath " + videoPath);
            detailContainer.setVisibility(View.VISIBLE);
            loadThumbnail(videoPath);
            downloadVideo(false);

        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    /**
     * A null or empty url returns early; otherwise the frame is fetched on the io scheduler and
     * handed to ThumbnailConsumer on the main thread.
     */
    public final void loadThumbnail(String url) {
        try {
            if (TextUtils.isEmpty(url)) return;
            Observable<Bitmap> thumbnail = new BookRepository(getContext()).getVideoFrame(url);
            ThumbnailConsumer consumer = new ThumbnailConsumer(this);

            thumbnail.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    /**
     * Only the first call sets the URI and listeners; the flag is set after the check, so repeated
     * calls change nothing.
     */
    private void setVideoData(String videoPath) {
        if (!videoDataSet) {
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
        }
        videoDataSet = true;
    }

    /** Lets the download consumer hand over the finished file. */
    public static void setVideoData(MyVideoPlayer player, String videoPath) {
        player.setVideoData(videoPath);
    }

    /**
     * Calls downloadVideo(false) first, which starts a download only on Wi-Fi and only for a path
     * not already listed.
     */
    public void launchPlayer() {
        try {
            downloadVideo(false);
            // While the file is missing or unfinished, the cover and loading animation stay up and
            // pendingStart asks onPrepared to start later.
            if (downloadFile == null || !downloadFile.isDownloadFinish()) {
                // 下载
                pendingStart = true;
                coverImage.setVisibility(View.VISIBLE);
                loadingGif.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                return;
            }
            loadingGif.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            videoView.start();
            // Message 10 is handed to the handler after 1000 ms.
            handler.sendEmptyMessageDelayed(10, delayMs * 100);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The play button and the video surface share the play/pause toggle; a tap on the
            // surface then also opens the book detail screen.
            if (view.getId() == ResId.iv_video_start || view.getId() == ResId.videoview_video) {
                if (videoView.isPlaying()) {
                    pauseVideo();
                } else if (!NetworkUtils.isWifiConnected(getContext())){
                    showWifiDialog();
                } else {
                    launchPlayer();
                }
                if (view.getId() == ResId.videoview_video) {
                    openDetail();
                }
            } else if (view.getId() ==  ResId.iv_book_detail_screen){
                if (fullScreen) {
                    setHalfScreenVideo();
                } else {
                    enterFullScreen();
                }
            } else if (view.getId() ==  ResId.iv_book_detail_volumn) {
                // mediaPlayer is only assigned in onPrepared.
                if (muted) {
                    mediaPlayer.setVolume(0, 0);
                    volumeButton.setImageResource(ResDrawable.icon_video_volume_close);
                } else {
                    mediaPlayer.setVolume(1, 1);
                    volumeButton.setImageResource(ResDrawable.icon_video_volume_open);
                }
                muted = !muted;
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    /**
     * Builds a confirm/cancel popup with the not-on-Wi-Fi text and centres it over
     * detailContainer.
     */
    public final void showWifiDialog() {
        try {
            DeletePopupWindow dp = new DeletePopupWindow(getContext());
            dp.setCallback(notWifiListener);
            dp.setDeleteDescription(getContext().getString(StringRes.not_wifi_video_des));
            dp.setButtonTexts(getContext().getString(StringRes.sure),
                    getContext().getString(StringRes.cancel));
            dp.showAtLocation(detailContainer, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        resetToCover();
        Logger.INSTANCE.logDebug("novel video onCompletion");
    }

    /**
     * Keeps the MediaPlayer for the volume button, resumes from seekPosition or a pending start,
     * applies the volume from muted, and sizes the progress bar and its label to the duration in
     * milliseconds.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        Logger.INSTANCE.logDebug("novel video onPrepared");
        if (seekPosition > 0) {
            videoView.seekTo(seekPosition);
            launchPlayer();
        }
        if (pendingStart) {
            pendingStart = false;
            launchPlayer();
        }
        if (!muted) {
            this.mediaPlayer.setVolume(0, 0);
        } else {
            this.mediaPlayer.setVolume(1, 1);
        }
        maxProgressText.setText(CommonUtils.INSTANCE.formatDuration(mediaPlayer.getDuration()));
        progressBar.setMaxProgress(mediaPlayer.getDuration());
    }

    //进入全屏
    public final void enterFullScreen() {
        try {
            // Landscape is requested before the screen size is read; the size goes to setMeasure
            // as (width, height), and MyVideoView swaps them when measuring in landscape.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            int screenHeight = DensityUtil.getScreenHeight(getContext());
            int screenWidth = DensityUtil.getScreenWidth(getContext());


            videoView.setMeasure(screenWidth,screenHeight);
            videoView.setLand(true);
            videoView.requestLayout();
            fullScreen = !fullScreen;
            screenButton.setImageResource(ResDrawable.ic_fullscreen_exit_24dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing without bookInfo; the detail screen gets the book id, whether the book has a
     * video, and the current playback position in milliseconds.
     */
    public final void openDetail() {
        try {
            if (bookInfo == null) return;
            Intent i = new Intent(getContext(), BookDetailActivity.class);
            i.putExtra("book_id", bookInfo.getBook_id());
            i.putExtra("is_book_detail_video", !TextUtils.isEmpty(bookInfo.getVideo()));
            i.putExtra("video_curr_dur", getCurrentTime());
            getContext().startActivity(i);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    /**
     * Off Wi-Fi the download runs only when userClick is true; the path is listed before
     * subscribing, so a second call during the download only logs.
     */
    public final void downloadVideo(boolean userClick) {
        if (!NetworkUtils.isWifiConnected(getContext()) && !userClick) {
            Logger.INSTANCE.logDebug("not wifi download video");
            return;
        }
        if (!downloadingPaths.contains(videoPath)) {
            downloadingPaths.add(videoPath);
            DownloadModel downloadModel = new DownloadModel(getContext());
            downloadModel.setVideoMode(true);

            Observable<DownFileBean> observable = downloadModel.downloadFile(videoPath);
            DownloadConsumer consumer = new DownloadConsumer(this);

            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        } else {
            Logger.INSTANCE.logDebug("current video path is downloading");
        }
    }
}
