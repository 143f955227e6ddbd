/*
 * Handles swipe callbacks from the reader's seek control on ReadBookActivity. onSwipeDown turns
 * the activity's seeking flag on and moves the seek position, and onSwipeUp only moves it.
 * onSwipeRight turns seeking off and jumps to the chapter at the given position. onSwipeLeft does
 * nothing.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.reader.callback.SwipeListener;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.view.activity.ReadBookActivity;

import java.util.List;

public final class ReadBookSeekBarListener implements SwipeListener {
    
    public final ReadBookActivity activity;

    public ReadBookSeekBarListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    /**
       * 滑动到了页面{index}
       * */
    @Override
    public void onSwipeRight(float position) {
        int progress = 0;
        try {
            // Seeking is cleared first, so it is off even when the jump below fails and is only
            // logged.
            ReadBookActivity.setSeeking(activity, false);

            progress = (int) position;
            ReadHistoryBean mHistoryBean = ReadBookActivity.getReaderContentView(activity).getLastHistory();
            int f = progress;
            if (mHistoryBean != null) {
                List<ChapterListBean> mList = mHistoryBean.getBookInfoBean().getChapterlist();
                // The position is truncated, then clamped to the last chapter: with 20 chapters,
                // 5.9 gives 5 and 25.7 gives 19. An empty list, or a position of -1 or below,
                // makes get throw, and the catch logs it.
                if (position >= mList.size()) f = mList.size() - 1;
                ReadBookActivity.setChapterIndex(activity, f);
                mHistoryBean = ReadBookActivity.getReaderContentView(activity).getLastHistory();
                if (mHistoryBean != null) {
                    List<ChapterListBean> mList2 = mHistoryBean.getBookInfoBean().getChapterlist();
                    // The entry's durChapterIndex, not the clamped list index, is what
                    // setReaderTheme receives.
                    f = ((ChapterListBean) mList2.get(f)).getDurChapterIndex();
                    ReadBookActivity.getReaderContentView(activity).setReaderTheme(f);
                } else throw new NullPointerException();
            } else throw new NullPointerException();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
       * 向左滑动了
       * */
    @Override
    public void onSwipeLeft(float position) {
    }

    /**
       * 向上滑动了
       * */
    @Override
    public void onSwipeUp(float position) {
        ReadBookActivity.updateSeekPosition(activity, position);
    }

    /**
       * 向下滑动了
       * */
    @Override
    public void onSwipeDown(float position) {
        ReadBookActivity.setSeeking(activity, true);
        ReadBookActivity.updateSeekPosition(activity, position);
    }
}
