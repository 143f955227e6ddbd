/*
 * Hosts one BookContentView and a buy panel over it, and turns taps and flings into page requests.
 * Every move goes through request. It records the wanted chapter and page, hides the buy panel,
 * shows loading when the chapter changes and, once the page has a size, calls bind. bind reports a
 * changed line count before it asks the listener to fill the page. The page answers through
 * onPageShown or onVipChapterShown, which update the position, run the cover animation and tell
 * the listener. Callers set forward and animateNext before request, because the callbacks read
 * them later.
 */
package com.pelritec.readbook.widget.contentview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.UserBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.config2.ReadTextConfig;
import app.logging.Logger;
import app.res.StringRes;

/**
 * The reader's page area. It asks its listener for pages (onContentViewReady with a chapter and a
 * page, -1 for a chapter's first page and -2 for its last), turns pages on taps at the sides and on
 * flings, crosses into the neighbouring chapters itself and tells the listener only at the ends of
 * the book (onPrevPage, onNextPage). A tap in the middle is a click (the reader's menu). A chapter
 * to be bought shows the buy view over its page.
 */
public class ContentSwitchView extends FrameLayout {

    public interface OnContentSwitchListener {
        /** Before the first page of the book. */
        void onPrevPage();

        /** Past the last page of the book. */
        void onNextPage();

        /** The buy view's video button. */
        void onSubscribeClick();

        /** The buy view's cancel button. */
        void onBuyCancelled();

        /**
         * Buy the chapter now (after the buy button passed the login check); autoBuy: the buy view's
         * auto-buy box is ticked (the first batch the balance covers is bought at once, and the
         * following chapters are bought as they are reached).
         */
        void onChapterSelected(int chapterIndex, boolean autoBuy);

        /** The number of lines a page holds, reported before pages are asked for. */
        void onChapterChanged(int lineCount);

        /** Fill contentView with the given page of the chapter. */
        void onContentViewReady(@Nullable BookContentView contentView, int chapterIndex, int pageIndex);

        /** A page of a chapter is on screen. */
        void onPageChanged(int chapterIndex, int pageIndex);

        /** A chapter to be bought is on screen: buy it at once or call showBuyView. */
        void onChapterRequested(int chapterIndex);

        /**
         * Called on every chapter change, before the page is filled, to title the loading page.
         */
        @NotNull
        String getChapterTitle(int chapterIndex);

        /** The buy view's buy button. */
        void onSubscribeRequest(int chapterIndex, boolean next);
    }

    /**
     * The only page view; every page is drawn into it in place, and the cover animation slides
     * this same view.
     */
    private final BookContentView contentView;
    /**
     * Hidden at start and by every request; only showBuyView shows it.
     */
    private final LinearLayout buyView;
    private final TextView buyTitle;
    private final TextView buyPrice;
    private final CheckBox buyAuto;
    private final GestureDetector gestures;
    /**
     * While it is null, requests record the position but neither show loading nor bind.
     */
    private OnContentSwitchListener listener;

    /**
     * Bounds nextPage; replaced by the count that comes with each page shown.
     */
    private int chapterCount;
    /**
     * -1 before setInitData. requestPage may also hold -1 (first page) or -2 (last page) until the
     * page arrives.
     */
    private int requestChapter = -1;
    private int requestPage = -1;
    /** True while the last request moved forward through the book. */
    private boolean forward = true;
    /** Animate the next page shown, which a page turn (not a jump or a refresh) asked for. */
    private boolean animateNext;
    /** A request made before the view had a size, sent once it has one. */
    private boolean pendingBind;
    private boolean pageTurnEnabled = true;
    /**
     * -1 when no chapter waits to be bought; every request resets it, and openBuy does nothing
     * while it is -1.
     */
    private int vipChapter = -1;
    /** The last page with text that was shown, to go back to when a purchase is cancelled. */
    private int lastChapter = -1;
    private int lastPage = -1;

    public ContentSwitchView(Context context) {
        this(context, null);
    }

    public ContentSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The page is added before the buy panel, so the panel draws on top of it.
        contentView = new BookContentView(context);
        contentView.setOwner(this);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        buyView = new LinearLayout(context);
        buyView.setOrientation(LinearLayout.VERTICAL);
        buyView.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(16);
        buyView.setPadding(pad, pad, pad, pad);
        // Mostly opaque white, so the page shows faintly behind the panel.
        buyView.setBackgroundColor(0xEEFFFFFF);
        // Clickable, so a tap on its blank parts stays with the panel and does not turn a page.
        buyView.setClickable(true);
        buyTitle = addText(buyView, 16, Color.DKGRAY);
        buyPrice = addText(buyView, 14, Color.GRAY);
        buyAuto = new CheckBox(context);
        buyAuto.setText(StringRes.read_auto_buy);
        buyAuto.setTextColor(Color.GRAY);
        buyView.addView(buyAuto, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView buy = addButton(buyView, StringRes.buy);
        buy.setOnClickListener(v -> {
            if (listener != null) {
                // Passes the chapter on the panel and the direction of the last request.
                listener.onSubscribeRequest(vipChapter, forward);
            }
        });
        TextView video = addButton(buyView, StringRes.read_video_unlock);
        video.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubscribeClick();
            }
        });
        TextView cancel = addButton(buyView, StringRes.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuyCancelled();
            }
        });
        buyView.setVisibility(GONE);
        // Anchored at the bottom with its own height.
        addView(buyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report the taps and flings of
                // this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Ignored while turning is off or when the fling is more vertical than horizontal.
                // vx -1200 with vy 300 turns forward; vx 200 with vy -900 does nothing.
                if (!pageTurnEnabled || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                // A fling to the left (negative velocity) goes forward.
                if (velocityX < 0) {
                    nextPage();
                } else {
                    prevPage();
                }
                return true;
            }
        });
        // Quick taps each turn a page: none of them is taken for a double tap.
        gestures.setOnDoubleTapListener(null);
    }

    private int dp(float value) {
        // Truncated to whole pixels for padding and margins.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView addText(LinearLayout parent, int sizeSp, int color) {
        // Each view is appended below the previous one, so the panel reads title, price, box, then
        // buttons.
        TextView text = new TextView(getContext());
        text.setTextSize(sizeSp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        parent.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    private TextView addButton(LinearLayout parent, int label) {
        // addText attached LinearLayout params, so the cast below holds.
        TextView button = addText(parent, 16, Color.WHITE);
        button.setText(label);
        button.setBackgroundColor(0xFFE63231);
        button.setPadding(0, dp(10), 0, dp(10));
        ((LinearLayout.LayoutParams) button.getLayoutParams()).topMargin = dp(10);
        return button;
    }

    public void setContentSwitchListener(OnContentSwitchListener listener) {
        this.listener = listener;
    }

    public BookContentView getContentView() {
        return contentView;
    }

    /** Side taps and flings turn pages only while this is on (the reader's menu turns it off). */
    public void setPageTurnEnabled(boolean enabled) {
        pageTurnEnabled = enabled;
    }

    /** Opens the book at a chapter of chapterCount, at page (-1 the first, -2 the last). */
    public void setInitData(int chapter, int count, int page) {
        chapterCount = count;
        // Clearing the shared line count makes the next bind call onChapterChanged even if the
        // count is unchanged, so a newly opened book hears it before its first page.
        BookContentView.c = -1;
        // Opening at the last page (-2) counts as moving backwards; the buy button passes this
        // direction on.
        forward = page != -2;
        // The opening page does not slide in.
        animateNext = false;
        request(chapter, page);
    }

    /** Moves to a chapter that is about to be bought and loaded; it shows loading meanwhile. */
    public void scrollToChapter(int chapter) {
        // Unlike request, it neither binds nor clears vipChapter. It only records the chapter with
        // page -1, so a later refreshPage asks for that chapter's first page.
        buyView.setVisibility(GONE);
        String title = listener == null ? "" : listener.getChapterTitle(chapter);
        contentView.showLoading(chapter, title);
        requestChapter = chapter;
        requestPage = -1;
    }

    /** The buy view over the chapter to be bought. */
    public void showBuyView() {
        buyView.setVisibility(VISIBLE);
    }

    /** Ends a page turn still moving, so the page under the menu stands still. */
    public void hideContent() {
        // Cancelling leaves the view wherever the slide stopped, so the translation is put back to
        // 0.
        contentView.animate().cancel();
        contentView.setTranslationX(0);
    }

    /** Asks the listener to buy the chapter of the buy view (its buy button passed the login check). */
    public void openBuy() {
        // Nothing happens while no chapter waits to be bought.
        if (listener != null && vipChapter >= 0) {
            listener.onChapterSelected(vipChapter, buyAuto.isChecked());
        }
    }

    /** Back to the last page with text, after a purchase was cancelled. */
    public void restorePage() {
        buyView.setVisibility(GONE);
        // With no text page shown yet there is nothing to return to; the panel is hidden all the
        // same.
        if (lastChapter >= 0) {
            // A forward move without animation, as if the page had just been opened.
            forward = true;
            animateNext = false;
            request(lastChapter, lastPage);
        }
    }

    /** The current page again, after the text size, spacing or a purchase changed it. */
    public void refreshPage() {
        animateNext = false;
        // While a text page is on screen its own page is kept; otherwise the pending requestPage,
        // possibly -1 or -2, is asked for again. On page 3, page 3 is requested anew at the
        // current line count.
        int page = contentView.getState() == BookContentView.STATE_CONTENT ? contentView.getPage() : requestPage;
        request(requestChapter, page);
    }

    public int getChapterIndex() {
        // The chapter last asked for, which may not be on screen yet.
        return requestChapter;
    }

    /** The page of the chapter on screen; -1 while no page of it is shown. */
    public int getCurrentPage() {
        return contentView.getState() == BookContentView.STATE_CONTENT ? contentView.getPage() : -1;
    }

    public int getPageCount() {
        return contentView.getState() == BookContentView.STATE_CONTENT ? contentView.getPageCount() : 0;
    }

    public void nextPage() {
        // Does nothing before setInitData.
        if (requestChapter < 0) {
            return;
        }
        int shown = contentView.getState() == BookContentView.STATE_CONTENT ? contentView.getPage() : -1;
        forward = true;
        animateNext = true;
        // A loading, error or buy page counts as -1 and so moves to the next chapter. In chapter
        // 4, on index 9 of 10 pages with 20 chapters, this asks for chapter 5, page -1.
        if (shown >= 0 && shown < contentView.getPageCount() - 1) {
            request(requestChapter, shown + 1);
        } else if (requestChapter < chapterCount - 1) {
            request(requestChapter + 1, -1);
        } else if (listener != null) {
            listener.onNextPage();
        }
    }

    public void prevPage() {
        if (requestChapter < 0) {
            return;
        }
        // A page without text counts as 0, so going back from a loading or buy page moves to the
        // previous chapter's last page (-2).
        int shown = contentView.getState() == BookContentView.STATE_CONTENT ? contentView.getPage() : 0;
        forward = false;
        animateNext = true;
        if (shown > 0) {
            request(requestChapter, shown - 1);
        } else if (requestChapter > 0) {
            request(requestChapter - 1, -2);
        } else if (listener != null) {
            listener.onPrevPage();
        }
    }

    private void request(int chapter, int page) {
        // A negative chapter is ignored, including the -1 that refreshPage passes before any
        // request.
        if (chapter < 0) {
            return;
        }
        requestChapter = chapter;
        requestPage = page;
        // Every request hides the buy panel and forgets the chapter to be bought.
        buyView.setVisibility(GONE);
        vipChapter = -1;
        if (listener == null) {
            return;
        }
        // Loading is shown only when the chapter changes or no text page shows; within a chapter
        // the old page stays visible until the new one arrives.
        if (contentView.getState() != BookContentView.STATE_CONTENT || contentView.getChapterIndex() != chapter) {
            contentView.showLoading(chapter, listener.getChapterTitle(chapter));
        }
        if (contentView.getWidth() == 0 || contentView.getHeight() == 0) {
            // Pages can be split only once the page has a size; onSizeChanged sends it then.
            pendingBind = true;
            return;
        }
        bind();
    }

    private void bind() {
        // Cleared first, so the callback posted by onSizeChanged does not bind a second time.
        pendingBind = false;
        try {
            int lineCount = contentView.getLineCount();
            // The listener hears the line count only when it changes, and before it is asked for
            // the page, so the page is split at the current size.
            if (lineCount != BookContentView.c) {
                BookContentView.c = lineCount;
                listener.onChapterChanged(lineCount);
            }
            listener.onContentViewReady(contentView, requestChapter, requestPage);
        } catch (Exception e) {
            // Exceptions from the listener are logged and swallowed.
            Logger.logError(e);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && requestChapter >= 0 && listener != null && (pendingBind || w != oldw || h != oldh)) {
            // The first layout, or a new size: pages are asked for again once the page is laid out,
            // at its line count.
            pendingBind = true;
            // Posting waits until after the layout pass, when contentView has its own size; the
            // check skips the call if a bind has already run.
            post(() -> {
                if (pendingBind && contentView.getHeight() > 0) {
                    bind();
                }
            });
        }
    }

    void onPageShown(BookContentView view, int chapter, int page, int pageCount, int count) {
        // The count that comes with the page replaces the one from setInitData.
        chapterCount = count;
        requestChapter = chapter;
        requestPage = page;
        // Kept for restorePage, which returns here after a cancelled purchase.
        lastChapter = chapter;
        lastPage = page;
        // Slides only when a turn asked for it, the page-turn setting is 1 and the view is laid
        // out. A forward turn on a 1080 px view starts the page at +1080 and moves it to 0 in 250
        // ms.
        if (animateNext && ReadTextConfig.getInstance(getContext()).getPageTurnStatus() == 1 && getWidth() > 0) {
            // Cover mode: the new page slides in over the old one from the side it comes from.
            view.animate().cancel();
            view.setTranslationX(forward ? getWidth() : -getWidth());
            view.animate().translationX(0).setDuration(250).start();
        }
        // Cleared whether it animated or not, so a later refresh of this page does not slide.
        animateNext = false;
        if (listener != null) {
            listener.onPageChanged(chapter, page);
        }
    }

    void onVipChapterShown(BookContentView view, int chapter, ChapterListBean bean, @Nullable UserBean user) {
        // Follows the chapter shown, which may be a later one the page accepted while loading.
        requestChapter = chapter;
        vipChapter = chapter;
        buyTitle.setText(bean.getDurChapterName());
        // The price gets the coin unit appended; the balance line is added only when the user and
        // its data are present.
        String price = getContext().getString(StringRes.read_chapter_price, bean.getPrice() + getContext().getString(StringRes.book_coin));
        if (user != null && user.getData() != null) {
            price += "\n" + getContext().getString(StringRes.buy_balance,
                    user.getData().getCoin() + getContext().getString(StringRes.book_coin));
        }
        buyPrice.setText(price);
        if (listener != null) {
            // The listener either buys at once or calls showBuyView.
            listener.onChapterRequested(chapter);
        }
    }

    private void onTap(float x) {
        if (contentView.getState() == BookContentView.STATE_ERROR) {
            // A page that failed to load is asked for again.
            request(requestChapter, requestPage);
            return;
        }
        // The outer thirds turn pages and the middle third is a click; on a 1080 px view, x < 360
        // goes back and x > 720 goes forward. With turning off, every tap is a click.
        if (pageTurnEnabled && x < getWidth() / 3f) {
            prevPage();
        } else if (pageTurnEnabled && x > getWidth() * 2 / 3f) {
            nextPage();
        } else {
            performClick();
        }
    }

    /** Every touch goes to the gestures; a tap in the middle calls the click listener from there. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so the rest of each gesture, after its down, keeps
        // arriving here.
        gestures.onTouchEvent(event);
        return true;
    }
}
