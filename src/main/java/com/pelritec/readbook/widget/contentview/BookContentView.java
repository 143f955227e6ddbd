/*
 * Draws one reader page on a canvas: a title band, the page's lines from a JSONArray and a page
 * number, or a centred message when the page holds no text. The switch view drives it. showLoading
 * records the chapter asked for, then showContent or showVipChapter deliver the answer, and
 * isStale drops answers for any other chapter before they change anything. Every measurement and
 * every draw first reloads text size and colour into the paints, so getLineCount, getTextPaint and
 * onDraw always use the same settings.
 */
package com.pelritec.readbook.widget.contentview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.UserBean;

import org.json.JSONArray;

import java.util.List;

import app.config2.ReadTextConfig;
import app.logging.Logger;
import app.logging.ReadBookPrefs;
import app.res.StringRes;

/**
 * One page of the reader: the chapter title, the page's lines as the presenter split them, and the
 * page number, drawn in the text size, line spacing and background of the reading settings. It
 * also stands for a chapter that is loading, failed, missing or waiting to be bought.
 *
 * The static fields are the reader's ad switches the presenter sets while paginating; they are
 * shared by every page view.
 */
public class BookContentView extends View {
    /** The lines per page last reported to the switch listener; -1 makes the next bind report it. */
    public static int c = -1;
    /** Added to a page's number before testing it against adPageInterval. */
    public static int adPageOffset = 0;
    /** Every adPageInterval-th page leaves room for an in-page ad; 0 means every page. */
    public static int adPageInterval = 0;
    /** The user closed the in-page ad. */
    public static boolean adClosed = false;
    /** Lines of a page that holds an ad; -1 derives them from the page's line count. */
    public static int pageLineCount = -1;
    public static boolean adClicked = false;
    /** The ad configuration turned the in-reader ads off. */
    public static boolean adDisabled = false;
    /** The configured interval between ad pages. */
    public static int adInterval = 0;
    /** The reader's ads are off for this user (ad-free). */
    public static boolean adOff = false;
    public static boolean adShowing = false;
    /** The reading settings to draw with; the shared ReadTextConfig when none is given. */
    public static ReadTextConfig readerSetting;

    /** Page backgrounds by ReadTextConfig's drawable index: white, green, yellow and black (night). */
    private static final int[] BACKGROUNDS = {0xFFFFFFFF, 0xFFCCE8CF, 0xFFF5EDD8, 0xFF1B1B1B};

    /** The page background of a drawable index (white for one out of range). */
    public static int backgroundColor(int index) {
        // An index out of range, negative ones included, falls back to 0, so it draws white
        // instead of throwing; index 7 gives 0xFFFFFFFF.
        return BACKGROUNDS[index >= 0 && index < BACKGROUNDS.length ? index : 0];
    }

    /**
     * The display states. Every state but STATE_CONTENT draws only the header and a centred
     * message chosen in onDraw, and the switch view reads them through getState.
     */
    static final int STATE_LOADING = 0;
    static final int STATE_CONTENT = 1;
    static final int STATE_VIP = 2;
    static final int STATE_ERROR = 3;
    static final int STATE_EMPTY = 4;

    /**
     * Both paints are rewritten by applyConfig before each use, so any setting made on them
     * elsewhere does not last.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Receives onPageShown and onVipChapterShown; while it is null the page still draws but
     * reports nothing.
     */
    private ContentSwitchView owner;

    /**
     * Starts as loading, so a page drawn before any request shows the loading message.
     */
    private int state = STATE_LOADING;
    private String chapterName = "";
    /**
     * Never null: showLoading and showContent store an empty array in place of null, so onDraw
     * calls length() without a check.
     */
    private JSONArray lines = new JSONArray();
    private int chapterIndex = -1;
    /**
     * Zero-based page within the chapter; onDraw shows it plus one.
     */
    private int page;
    /**
     * 0 hides the page number in onDraw.
     */
    private int pageCount;
    /** The chapter the switch view asked for last; results for another chapter are stale. */
    private int requestedChapter = -1;

    public BookContentView(Context context) {
        super(context);
    }

    public BookContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Package-private: only ContentSwitchView wires itself here, right after it creates the page.
     */
    void setOwner(ContentSwitchView owner) {
        this.owner = owner;
    }

    private ReadTextConfig config() {
        // The null check runs on every call, so setting readerSetting back to null returns to the
        // shared settings.
        return readerSetting != null ? readerSetting : ReadTextConfig.getInstance(getContext());
    }

    private float sp(float value) {
        // Scaled pixels follow the user's font scale; 12 sp at density 2 and font scale 1 gives 24
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        // 16 dp at density 3 gives 48 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Brings both paints to the current text size and colour. */
    private void applyConfig() {
        ReadTextConfig config = config();
        textPaint.setTextSize(sp(config.getTextSize()));
        textPaint.setColor(config.getTextColor());
        // The header and page number stay at 12 sp whatever the body text size.
        tipPaint.setTextSize(sp(12));
        tipPaint.setColor(config.getTextColor());
        // Applied after setColor, because setColor also replaces the alpha; 0x99 draws the header
        // and page number at about 60% opacity.
        tipPaint.setAlpha(0x99);
    }

    /** The paint the presenter measures lines with, at the current text size. */
    public TextPaint getTextPaint() {
        // The config is applied first, so the presenter measures at the same size that onDraw
        // draws.
        applyConfig();
        return textPaint;
    }

    /** The width a line of text may take. */
    public int getTextWidth() {
        // A 16 dp margin on each side, clamped at 0 before layout; a 1080 px width at density 3
        // leaves 1080 - 96 = 984.
        return Math.max(0, getWidth() - (int) (2 * dp(16)));
    }

    /**
     * Extra space under each line by the stored line spacing: 1 is the widest, 2 the middle (the
     * default) and 3 the narrowest.
     */
    private float lineGap() {
        // Read from preferences on every call, so a changed spacing takes effect at the next
        // measurement; any level other than 1 or 3 gives 0.7.
        int level = ReadBookPrefs.getInt2(getContext(), "share_read_book_line_mult", 2);
        float factor = level == 1 ? 1.0f : level == 3 ? 0.4f : 0.7f;
        // A 48 px text size at level 3 gives a gap of 19.2 px.
        return textPaint.getTextSize() * factor;
    }

    private float lineHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full glyph height; the gap is added under
        // it.
        return metrics.descent - metrics.ascent + lineGap();
    }

    private float headerHeight() {
        Paint.FontMetrics metrics = tipPaint.getFontMetrics();
        // The same band is reserved at the bottom for the page number.
        return metrics.descent - metrics.ascent + dp(12);
    }

    /** How many lines fit on a page at the current settings. */
    public int getLineCount() {
        applyConfig();
        // One header band at the top, one footer band at the bottom and an 8 dp margin at each
        // end.
        float body = getHeight() - 2 * headerHeight() - 2 * dp(8);
        // The last line needs no gap below it: n lines take n * lineHeight - gap, so one gap is
        // added back before dividing. With a 1000 px body, a line height of 70 and a gap of 20,
        // (1000 + 20) / 70 = 14.57 gives 14 lines. The result is never below 1, even with no
        // height.
        return Math.max(1, (int) ((body + lineGap()) / lineHeight()));
    }

    int getState() {
        return state;
    }

    int getChapterIndex() {
        return chapterIndex;
    }

    int getPage() {
        return page;
    }

    int getPageCount() {
        return pageCount;
    }

    /** Marks the chapter as asked for and shows it loading under the given title. */
    void showLoading(int chapter, String title) {
        // Recording the request is what lets isStale drop late answers for other chapters. page
        // and pageCount are kept.
        requestedChapter = chapter;
        chapterIndex = chapter;
        chapterName = title == null ? "" : title;
        state = STATE_LOADING;
        lines = new JSONArray();
        invalidate();
    }

    /** Start of a new pagination: the page state goes and the configured ad interval applies. */
    public void resetPages() {
        adPageInterval = adInterval;
        // pageCount 0 hides the page number until the next showContent; page and lines are left as
        // they are.
        pageCount = 0;
    }

    /** True while no in-page ad may be shown. */
    public boolean isAdHidden() {
        // Any one of the three switches turns the ads off, and so does an interval of 0 or less.
        return adOff || adDisabled || adInterval <= 0;
    }

    /** A chapter ends on an empty page, the slot of the chapter-end ad, while ads are on. */
    public boolean hasEndPage() {
        return !isAdHidden();
    }

    public void showEmpty() {
        // Unlike showLoading it leaves chapterIndex and lines alone and skips isStale; only the
        // message changes and the last title stays in the header.
        state = STATE_EMPTY;
        invalidate();
    }

    public void showError() {
        // The switch view asks for the same page again when this state is tapped.
        state = STATE_ERROR;
        invalidate();
    }

    /**
     * A chapter that must be bought first: its title stands on the page and the switch view asks
     * its listener whether to buy it now or offer the buy view.
     */
    public void showVipChapter(int index, List<ChapterListBean> chapters, boolean loggedIn, UserBean user) {
        // Checked before any change, so a late answer for an abandoned chapter neither redraws nor
        // opens the buy view.
        if (isStale(index)) {
            return;
        }
        try {
            chapterIndex = index;
            // An index outside the list throws here. chapterIndex has already changed, but state
            // and title have not.
            chapterName = chapters.get(index).getDurChapterName();
            state = STATE_VIP;
            invalidate();
            if (owner != null) {
                // Called right after invalidate; the switch view fills the buy view from the bean
                // and hands the choice to its listener.
                owner.onVipChapterShown(this, index, chapters.get(index), user);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * One page of a chapter, pageIndex of pages. An ad page comes with fewer lines, which leaves
     * the ad its room below them.
     */
    public void showContent(String name, JSONArray pageLines, int index, int count, int pageIndex, int pages, boolean isAdPage) {
        if (isStale(index)) {
            return;
        }
        chapterName = name == null ? "" : name;
        lines = pageLines == null ? new JSONArray() : pageLines;
        chapterIndex = index;
        page = pageIndex;
        pageCount = pages;
        // State and page are set before the owner is told, so getState and getPage called from the
        // callback already see this page.
        state = STATE_CONTENT;
        invalidate();
        if (owner != null) {
            owner.onPageShown(this, index, pageIndex, pages, count);
        }
    }

    /**
     * A result for another chapter than the one asked for last is dropped, except a later chapter
     * while the asked one is still loading (the presenter skips volume titles).
     */
    private boolean isStale(int index) {
        // Before any request, or for the chapter asked for, the answer is accepted.
        if (requestedChapter < 0 || index == requestedChapter) {
            return false;
        }
        // With chapter 5 asked for and still loading, an answer for 6 is accepted and an answer
        // for 4 is dropped.
        return !(state == STATE_LOADING && chapterIndex == requestedChapter && index > requestedChapter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ReadTextConfig config = config();
        // The whole canvas is filled first, so no earlier page shows through.
        canvas.drawColor(backgroundColor(config.getDrawableIndex()));
        // Applied again here because the settings may have changed since the last measurement.
        applyConfig();
        float left = dp(16);
        float top = dp(8);
        Paint.FontMetrics tip = tipPaint.getFontMetrics();
        // drawText takes a baseline, so top - ascent puts the top of the title at the 8 dp margin;
        // a long title is cut with an ellipsis at the text width.
        canvas.drawText(TextUtils.ellipsize(chapterName, tipPaint, getTextWidth(), TextUtils.TruncateAt.END).toString(),
                left, top - tip.ascent, tipPaint);

        // The body starts under the header band.
        float y = top + headerHeight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        if (state == STATE_CONTENT) {
            for (int i = 0; i < lines.length(); i++) {
                // drawText does not break at newlines, so they are removed from each line.
                String line = lines.optString(i).replace("\n", "");
                canvas.drawText(line, left, y - metrics.ascent, textPaint);
                // Each line advances by the same lineHeight that getLineCount divides by, so a
                // full page fits the space it counted.
                y += lineHeight();
            }
            if (pageCount > 0) {
                // Page 0 of 12 reads 1/12, right-aligned at the right margin, with its descent on
                // the bottom margin.
                String number = (page + 1) + "/" + pageCount;
                canvas.drawText(number, getWidth() - left - tipPaint.measureText(number),
                        getHeight() - top - tip.descent, tipPaint);
            }
        } else {
            // Loading is the fallback for every state not named, STATE_LOADING included.
            String message = getContext().getString(state == STATE_VIP ? StringRes.read_vip_chapter
                    : state == STATE_ERROR ? StringRes.read_load_error
                    : state == STATE_EMPTY ? StringRes.read_no_chapter : StringRes.loading);
            // Centred across the width, with its top a third of the way down.
            canvas.drawText(message, (getWidth() - textPaint.measureText(message)) / 2,
                    getHeight() / 3f - metrics.ascent, textPaint);
        }
    }
}
