/*
 * A bottom popup panel for reader settings: screen brightness, font size, page background (the
 * fourth one switches night mode on), line spacing and page-turn mode. Each tap writes the new
 * value to the shared ReadTextConfig or to ReadBookPrefs, updates the panel's own icons and
 * colours, and reports the change to the PageTurnListener set through setListener. Per-group
 * boolean flags track which entry is highlighted, and onClick flips a flag before calling the
 * matching setter. showAtLocation rebuilds the highlights and theme from the stored settings each
 * time the panel opens. dismiss saves the brightness chosen while the panel was open.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelritec.readbook.widget.MHorProgressBar;
import com.pelritec.readbook.widget.contentview.BookContentView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.logging.DeviceInfo;
import app.logging.Logger;
import app.logging.ReadBookPrefs;
import app.logging.CommonUtils;
import app.reader.callback.PageTurnListener;
import app.reader.callback.PositionListener;
import app.reader.callback.SwipeListener;
import app.config2.ReadTextConfig;
import app.ui.util.ToastUtil;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResDrawable;
import app.res.ResId;
import app.res.StringRes;
import app.analytics.umeng.UmengAnalytics;

/**
 * Acts as the click listener for every control it wires up, and as a PositionListener so an
 * outside chooser can set the background index through onItemChosen.
 */
public class ReadSettingPopup extends PopupWindow implements View.OnClickListener, PositionListener {
    public LinearLayout container;
    /**
     * Line-spacing highlight flags. onClick flips one of them, then setLineSpace clears the other
     * two only when the flipped flag is now true.
     */
    public boolean lineSpaceLargeSelected = false;
    public boolean lineSpaceMediumSelected = false;
    public boolean lineSpaceSmallSelected = false;
    /**
     * Background highlight flags, kept the same way by onClick and selectBackground: at most one
     * is left true after a tap that turns a flag on.
     */
    public boolean bg1Selected = false;
    public boolean bg2Selected = false;
    public boolean bg3Selected = false;
    public boolean bg4Selected = false;
    /**
     * Page-turn highlight flags for "none" and "cover", cleared against each other in setPageMode.
     */
    public boolean pageModeNoneSelected = false;
    public boolean pageModeCoverSelected = false;
    /**
     * Receiver of setting changes. It may be null: every call through it is guarded, and until a
     * listener is set the changes are only stored.
     */
    public PageTurnListener callback;
    /**
     * Shared reader settings obtained in the constructor. It holds the font size index, background
     * index, page-turn mode and night-mode flag.
     */
    public ReadTextConfig readerSettings;
    public TextView fontSizeText;
    public View contentView;
    public MHorProgressBar lightProgressBar;
    public FrameLayout biggerFontBtn;
    public FrameLayout smallerFontBtn;
    public ImageView bgImage2;
    public ImageView bgImage3;
    public ImageView bgImage4;
    public ImageView bgImage1;
    public ImageView lineSpaceLargeIcon;
    public ImageView lineSpaceMediumIcon;
    public ImageView lineSpaceSmallIcon;
    public TextView pageModeNoneText;
    public TextView pageModeCoverText;
    public TextView lightLabel;
    public TextView fontLabel;
    public TextView bgLabel;
    public TextView lineSpaceLabel;
    public TextView pageModeLabel;
    public TextView fontSmallerText;
    public TextView fontBiggerText;
    /**
     * Brightness level for the slider and the window. setScreenBrightness divides it by 255, and
     * dismiss persists it under "share_read_book_light".
     */
    public int lightValue;
    /**
     * Every use calls get() again. Once the context has been collected, get() returns null and the
     * calls that follow throw. Most methods catch that exception and print it.
     */
    public WeakReference<Context> contextRef = null; // 上下文

    public boolean nightMode;

    // 监听亮度滑动条
    public SwipeListener lightListener = new ReadLightnessListener(this);


    /**
     * Setup runs in a fixed order: inflate the layout, load readerSettings, find the views, then
     * attach listeners. initViews reads readerSettings, and bindClickListeners needs the views
     * initViews found. If any step throws, the steps after it are skipped and the exception is
     * only printed.
     */
    @SuppressWarnings("deprecation")
    public ReadSettingPopup(Context ctx) {
        // The popup fills the window width and takes the height its content needs.
        super(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        try {
            this.contextRef = new WeakReference<Context>(ctx);
            contentView = LayoutInflater.from(this.contextRef.get()).inflate(LayoutRes.view_book_pop_set, null);
            this.setContentView(contentView);

            // This must come before initViews, which reads the current size name from these
            // settings.
            this.readerSettings = ReadTextConfig.getInstance(contextRef.get());

            initViews();
            bindClickListeners();

            this.setFocusable(true);
            this.setTouchable(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the value without applying it to the window, and returns it unchanged so a caller can
     * use the result in an expression.
     */
    public static int setLightValue(ReadSettingPopup popup, int value) {
        popup.lightValue = value;
        return value;
    }

    /**
     * Static entry point that forwards to setScreenBrightness. It does not touch lightValue.
     */
    public static void applyBrightness(ReadSettingPopup popup, int value) {
        popup.setScreenBrightness(value);
    }

    /**
     * The brightness applies only to the hosting Activity's window, not to the system setting. If
     * the context is not an Activity, the cast fails and the exception is caught and printed.
     */
    public final void setScreenBrightness(int value) {
        try {
            WindowManager.LayoutParams lp = ((Activity) contextRef.get()).getWindow().getAttributes();
            // Maps the level onto the 0..1 scale of WindowManager.LayoutParams, e.g. 128 becomes
            // 128 / 255 ≈ 0.502, and 255 becomes 1.0.
            lp.screenBrightness = value * 1.0F / 255.0F;
            ((Activity) contextRef.get()).getWindow().setAttributes(lp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the background index and notifies the listener through onPageUp. It does not change
     * the thumbnail highlights; selectBackground does that.
     */
    public final void setBackground(int id) {
        try {
            readerSettings.setDrawableIndex(id);
            // The listener receives the value read back from readerSettings, not the argument, so
            // it sees whatever the setter actually stored.
            if (callback != null)
                callback.onPageUp(readerSettings.getDrawableIndex());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The window is closed first, so an exception thrown while saving cannot keep the popup on
     * screen.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            // Brightness is written to preferences only here, so changes made by dragging the
            // slider last only if the popup is dismissed through this method.
            this.saveLightValue();
            BookContentView.c = -1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Highlights the thumbnail for the stored background index. An index outside 0..3 leaves all
     * four images as they were.
     */
    public final void updateBgSelection() {
        try {
            int themeIndex = readerSettings.getDrawableIndex();
            if (themeIndex == 0) {
                selectBg1Image();
            } else if (themeIndex == 1) {
                selectBg2Image();
            } else if (themeIndex == 2) {
                selectBg3Image();
            } else if (themeIndex == 3) {
                selectBg4Image();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks only the stored mode as checked and never resets the other label. applyTheme first
     * paints both labels in the unchecked style and only then calls this method.
     */
    public final void updatePageModeText() {
        try {
            int pageTurnIndex = readerSettings.getPageTurnStatus();
            // 0 is the "none" label and 1 is the "cover" label, the same values setPageMode
            // stores.
            if (pageTurnIndex == 0) {
                pageModeNoneText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_check_txt_color_nor));
                pageModeNoneText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye_check);
            } else if (pageTurnIndex == 1) {
                pageModeCoverText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_check_txt_color_nor));
                pageModeCoverText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye_check);
            }
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Repaints the three line-spacing icons from the stored preference. It uses the night variants
     * of the unselected icons when night mode is on.
     */
    public final void updateLineSpaceIcons() {
        try {
            // The stored value is setLineSpace's argument plus one: 1 is large, 2 is medium and 3
            // is small. When nothing is stored yet it falls back to 2, so medium shows as
            // selected.
            int lineSpaceIndex = ReadBookPrefs.getInt2(contextRef.get(), "share_read_book_line_mult", 2);
            if (lineSpaceIndex == 1) {
                // 大
                lineSpaceLargeIcon.setImageResource(ResDrawable.icon_set_row_second_p);
                if (readerSettings.isNightMode()) {
                    lineSpaceSmallIcon.setImageResource(ResDrawable.icon_set_row_fourth_n_yewan);
                    lineSpaceMediumIcon.setImageResource(ResDrawable.icon_set_row_third_n_yewan);
                } else {
                    lineSpaceSmallIcon.setImageResource(ResDrawable.icon_set_row_fourth_n);
                    lineSpaceMediumIcon.setImageResource(ResDrawable.icon_set_row_third_n);
                }
            } else if (lineSpaceIndex == 2) {
                // 中
                lineSpaceMediumIcon.setImageResource(ResDrawable.icon_set_row_third_p);
                if (readerSettings.isNightMode()) {
                    lineSpaceSmallIcon.setImageResource(ResDrawable.icon_set_row_fourth_n_yewan);
                    lineSpaceLargeIcon.setImageResource(ResDrawable.icon_set_row_second_n_yewan);
                } else {
                    lineSpaceSmallIcon.setImageResource(ResDrawable.icon_set_row_fourth_n);
                    lineSpaceLargeIcon.setImageResource(ResDrawable.icon_set_row_second_n);
                }
            } else if (lineSpaceIndex == 3) {
                // 小
                lineSpaceSmallIcon.setImageResource(ResDrawable.icon_set_row_fourth_p);
                if (readerSettings.isNightMode()) {
                    lineSpaceMediumIcon.setImageResource(ResDrawable.icon_set_row_third_n_yewan);
                    lineSpaceLargeIcon.setImageResource(ResDrawable.icon_set_row_second_n_yewan);
                } else {
                    lineSpaceMediumIcon.setImageResource(ResDrawable.icon_set_row_third_n);
                    lineSpaceLargeIcon.setImageResource(ResDrawable.icon_set_row_second_n);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up every view in the inflated layout and loads the starting brightness. If a lookup
     * fails and throws, the remaining fields stay null and lightValue stays 0.
     */
    public final void initViews() {
        try {
            smallerFontBtn = (FrameLayout) contentView.findViewById(ResId.fl_smaller);
            biggerFontBtn = (FrameLayout) contentView.findViewById(ResId.fl_bigger);
            fontSizeText = (TextView) contentView.findViewById(ResId.tv_cur_textsize);
            // The label shows the name for the current size index, e.g. index 2 shows
            // getSizeName(2).
            String sizeName = this.readerSettings.getSizeName(this.readerSettings.getKindIndex());
            this.fontSizeText.setText(sizeName);

            bgImage1 = (ImageView) contentView.findViewById(ResId.iv_book_set_bg_1);
            bgImage2 = (ImageView) contentView.findViewById(ResId.iv_book_set_bg_2);
            bgImage3 = (ImageView) contentView.findViewById(ResId.iv_book_set_bg_3);
            bgImage4 = (ImageView) contentView.findViewById(ResId.iv_book_set_bg_4);

            lineSpaceLargeIcon = (ImageView) contentView.findViewById(ResId.iv_set_row_second);
            lineSpaceMediumIcon = (ImageView) contentView.findViewById(ResId.iv_set_row_third);
            lineSpaceSmallIcon = (ImageView) contentView.findViewById(ResId.iv_set_row_fourth);

            pageModeNoneText = (TextView) contentView.findViewById(ResId.tv_set_fanye_not);
            pageModeCoverText = (TextView) contentView.findViewById(ResId.tv_set_fanye_huagai);

            lightLabel = (TextView) contentView.findViewById(ResId.tv_set_light_txt);
            fontLabel = (TextView) contentView.findViewById(ResId.tv_set_font_txt);
            bgLabel = (TextView) contentView.findViewById(ResId.tv_set_bg_txt);
            lineSpaceLabel = (TextView) contentView.findViewById(ResId.tv_set_row_txt);
            pageModeLabel = (TextView) contentView.findViewById(ResId.tv_set_fanye_txt);
            fontSmallerText = (TextView) contentView.findViewById(ResId.tv_font_smaller);
            fontBiggerText = (TextView) contentView.findViewById(ResId.tv_font_bigger);
            container = (LinearLayout) contentView.findViewById(ResId.ll_pop_set_container);
            lightProgressBar = (MHorProgressBar) contentView.findViewById(ResId.mhpb_light);

            // Slider movements go to lightListener, which is created with this popup as its
            // argument.
            lightProgressBar.setProgressListener(lightListener);
            // The device's current screen brightness is only the fallback: a saved
            // "share_read_book_light" value takes priority.
            int defaultBrightness = DeviceInfo.getScreenBrightness(contextRef.get());
            lightValue = ReadBookPrefs.getInt2(contextRef.get(), "share_read_book_light",
                    defaultBrightness);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 保存亮度的值
     */
    public final void saveLightValue() {
        // There is no try here, so a null context makes this throw to the caller; dismiss wraps
        // the call in its own try.
        ReadBookPrefs.putInt(contextRef.get(), "share_read_book_light", lightValue);
    }

    /**
     * Routes every tappable control to onClick, which tells them apart by view id. It must run
     * after initViews, because otherwise the fields are null and the first call throws.
     */
    public final void bindClickListeners() {
        try {
            smallerFontBtn.setOnClickListener(this);
            biggerFontBtn.setOnClickListener(this);
            lineSpaceLargeIcon.setOnClickListener(this);
            lineSpaceMediumIcon.setOnClickListener(this);
            lineSpaceSmallIcon.setOnClickListener(this);
            bgImage1.setOnClickListener(this);
            bgImage2.setOnClickListener(this);
            bgImage3.setOnClickListener(this);
            bgImage4.setOnClickListener(this);
            pageModeNoneText.setOnClickListener(this);
            pageModeCoverText.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 应用主题
     */
    public final void applyTheme() {
        // Only Resources.NotFoundException is caught in this method. A null view or a null context
        // makes it throw to its caller: showAtLocation and selectBackground catch that, and
        // onClick logs it.
        try {
            // Night mode swaps every colour and shape on the panel to its night variant. Both
            // page-turn labels get the unchecked style in both branches.
            if (readerSettings.isNightMode()) {
                container.setBackgroundColor(contextRef.get().getResources().getColor(ColorRes.yewan_bg_color));
                pageModeNoneText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_txt_color_yewan));
                pageModeNoneText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye_yewan);
                pageModeCoverText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_txt_color_yewan));
                pageModeCoverText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye_yewan);
                lightLabel.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_color_yewan));
                fontLabel.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_color_yewan));
                bgLabel.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_color_yewan));
                lineSpaceLabel.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_color_yewan));
                pageModeLabel.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_color_yewan));
                fontSmallerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_yewan));
                fontBiggerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_yewan));
                smallerFontBtn.setBackgroundResource(ResDrawable.shape_rectangle_yewan_font);
                biggerFontBtn.setBackgroundResource(ResDrawable.shape_rectangle_yewan_font);
                lightProgressBar.setBgDrawable(contextRef.get().getResources().getDrawable(ColorRes.menu_pb_color_yewan));
                lightProgressBar.setCursorDrawable(CommonUtils.createSelectorDrawable(contextRef.get(), ResDrawable.icon_readbook_progress_circle_yewan, ResDrawable.icon_readbook_progress_circle_yewan));
            } else {
                container.setBackgroundColor(contextRef.get().getResources().getColor(ColorRes.white));
                pageModeNoneText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_txt_color_nor));
                pageModeNoneText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye);
                pageModeCoverText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_txt_color_nor));
                pageModeCoverText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye);
                lightLabel.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_color_nor));
                fontLabel.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_color_nor));
                bgLabel.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_color_nor));
                lineSpaceLabel.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_color_nor));
                pageModeLabel.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_color_nor));
                fontSmallerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_nor));
                fontBiggerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_nor));
                smallerFontBtn.setBackgroundResource(ResDrawable.shape_rectangle_gray_font);
                biggerFontBtn.setBackgroundResource(ResDrawable.shape_rectangle_gray_font);
                lightProgressBar.setBgDrawable(contextRef.get().getResources().getDrawable(ColorRes.menu_pb_color_nor));
                lightProgressBar.setCursorDrawable(CommonUtils.createSelectorDrawable(contextRef.get(), ResDrawable.icon_readbook_progress_circle, ResDrawable.icon_readbook_progress_circle));
            }
            // These two run last so the selected line-spacing icon and page-turn label are marked
            // on top of the base styles set above. Running them first would let those styles
            // overwrite the selection.
            updateLineSpaceIcons();
            updatePageModeText();
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches on the tapped view's id. Each settings tap flips that group's flag first, then
     * calls the setter that reads the flag. Exceptions are logged, not printed.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResId.fl_smaller) {
                // 设置字体：小
                if (this.readerSettings.getKindIndex() - 1 >= 0) {
                    // The size only drops when a lower index exists. At index 0 nothing changes,
                    // but updateFontButtons still runs to grey the button and show the
                    // minimum-size toast.
                    this.changeFontSize(this.readerSettings.getKindIndex() - 1, false);
                }
                // This runs after the size change, so it sees the new index. Going from index 1 to
                // 0 therefore greys the smaller button and shows the toast on that same tap.
                this.updateFontButtons(true);
            } else if (v.getId() == ResId.fl_bigger) {
                // 设置字体：大
                if (this.readerSettings.getKindIndex() + 1 < ReadTextConfig.getTextSizes().size()) {
                    // The bound is the length of ReadTextConfig.getTextSizes(). With five sizes,
                    // index 3 can grow to 4, but at index 4 the check 5 < 5 fails and the size
                    // stays.
                    this.changeFontSize(this.readerSettings.getKindIndex() + 1, true);
                }
                // Same pattern as the smaller button: with five sizes, a tap that moves the index
                // from 3 to 4 already greys the bigger button and shows the maximum-size toast.
                this.updateFontButtons(false);
            } else if (v.getId() == ResId.iv_set_row_second) {
                // A second tap on the same entry flips the flag back to false. setLineSpace then
                // skips the icon update, but it still saves the value and notifies the listener.
                lineSpaceLargeSelected = !lineSpaceLargeSelected;
                // The argument is 0 for large, 1 for medium and 2 for small, while the analytics
                // type sent just after runs the other way: 3, 2, 1.
                this.setLineSpace(0);
                trackLineSpaceClick(3, "大");
            } else if (v.getId() == ResId.iv_set_row_third) {
                lineSpaceMediumSelected = !lineSpaceMediumSelected;
                this.setLineSpace(1);
                trackLineSpaceClick(2, "中");
            } else if (v.getId() == ResId.iv_set_row_fourth) {
                lineSpaceSmallSelected = !lineSpaceSmallSelected;
                this.setLineSpace(2);
                trackLineSpaceClick(1, "小");
            } else if (v.getId() == ResId.iv_book_set_bg_1) {
                // The stored index is written and reported before selectBackground decides, from
                // the flag, whether to move the highlight and change night mode.
                bg1Selected = !bg1Selected;
                this.setBackground(0);
                // The thumbnail highlight and the night-mode switch happen only when the flag was
                // turned on by this tap.
                this.selectBackground(0);
                trackBackgroundClick(1, "白");
            } else if (v.getId() == ResId.iv_book_set_bg_2) {
                bg2Selected = !bg2Selected;
                this.setBackground(1);
                this.selectBackground(1);
                trackBackgroundClick(2, "绿");
            } else if (v.getId() == ResId.iv_book_set_bg_3) {
                bg3Selected = !bg3Selected;
                this.setBackground(2);
                this.selectBackground(2);
                trackBackgroundClick(3, "黄");
            } else if (v.getId() == ResId.iv_book_set_bg_4) {
                bg4Selected = !bg4Selected;
                this.setBackground(3);
                this.selectBackground(3);
                trackBackgroundClick(4, "黑");
            } else if (v.getId() == ResId.tv_set_fanye_not) {
                // setPageMode stores the mode whatever the flag says. Only the label styling
                // depends on it.
                pageModeNoneSelected = !pageModeNoneSelected;
                this.setPageMode(0);
            } else if (v.getId() == ResId.tv_set_fanye_huagai) {
                pageModeCoverSelected = !pageModeCoverSelected;
                this.setPageMode(1);
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * The window is shown first, then its contents are brought in line with the stored settings,
     * so each opening reflects changes made elsewhere.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Any exception while syncing the contents is printed, and the popup stays open showing
        // its previous state.
        super.showAtLocation(parent, gravity, x, y);
        try {
            // Moves the slider to the loaded or last-chosen brightness. It does not apply the
            // brightness to the window.
            this.lightProgressBar.setDurProgress(this.lightValue);
            // Records the night-mode state as it was when the panel opened.
            this.nightMode = readerSettings.isNightMode();
            // This runs before applyTheme. applyTheme then repaints line spacing and page mode,
            // but not the background thumbnails.
            this.updateBgSelection();
            this.applyTheme();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static accessor that returns the popup's own reference, not a copy, with a raw generic type.
     */
    public static WeakReference getContextRef(ReadSettingPopup popup) {
        return popup.contextRef;
    }

    /**
     * The form ReadBookSettingListener hands the reader to the popup in: the reader hears the
     * setting changes through setListener.
     */
    public void getContextRef(PageTurnListener listener) {
        // Forwards to setListener, so calling this replaces any listener set earlier.
        setListener(listener);
    }

    /**
     * Sends a "reader_space_click" event with a numeric type and the size word. Failures are
     * logged and do not affect the spacing change.
     */
    public final void trackLineSpaceClick(int type, String name) {
        try {
            // A fresh map is built for each event, so nothing from earlier events carries over.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", type);
            map.put("name", name);
            UmengAnalytics.getInstance(contextRef.get()).trackEventWithMap("reader_space_click", map);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * Only one listener is kept, and each call overwrites the previous one. Passing null stops the
     * notifications.
     */
    public void setListener(PageTurnListener callback) {
        this.callback = callback;
    }

    /**
     * Recolours the "A-" and "A+" labels after a tap, based on the index as it is now. The
     * argument only says which button was tapped.
     */
    public final void updateFontButtons(boolean isSmallerBtn) {
        try {
            if (isSmallerBtn) {
                // A lower size still exists, so both labels get the normal colour. This also
                // re-enables "A+" when the size has just stepped down from the maximum.
                if (this.readerSettings.getKindIndex() - 1 >= 0) {
                    if (readerSettings.isNightMode()) {
                        fontSmallerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_yewan));
                        fontBiggerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_yewan));
                    } else {
                        fontSmallerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_nor));
                        fontBiggerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_nor));
                    }
                } else {
                    // At the lowest index only "A-" is greyed. "A+" keeps whatever colour it
                    // already had.
                    if (readerSettings.isNightMode()) {
                        fontSmallerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_yewan_not));
                    } else {
                        fontSmallerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_nor_not));
                    }
                    // The toast appears on every tap that leaves the index at 0, both the one that
                    // reaches it and each later tap.
                    ToastUtil.show(contextRef.get(), contextRef.get().getString(StringRes.mix_font_des), 0);
                }
            } else {
                // Mirrors the smaller branch, using the length of the size list as the upper
                // bound.
                if (this.readerSettings.getKindIndex() + 1 < ReadTextConfig.getTextSizes().size()) {
                    if (readerSettings.isNightMode()) {
                        fontBiggerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_yewan));
                        fontSmallerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_yewan));
                    } else {
                        fontBiggerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_nor));
                        fontSmallerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_nor));
                    }
                } else {
                    // At the largest index only "A+" is greyed, and the maximum-size toast appears
                    // on every tap that leaves the index there.
                    if (readerSettings.isNightMode()) {
                        fontBiggerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_yewan_not));
                    } else {
                        fontBiggerText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_txt_aa_color_nor_not));
                    }
                    ToastUtil.show(contextRef.get(), contextRef.get().getString(StringRes.max_font_des), 0);
                }
            }

        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each selectBgNImage method sets all four thumbnails: the pressed image for one and the
     * normal image for the other three. This one selects the third.
     */
    public final void selectBg3Image() {
        try {
            bgImage1.setImageResource(ResDrawable.icon_set_readbook_bg_1_n);
            bgImage2.setImageResource(ResDrawable.icon_set_readbook_bg_2_n);
            bgImage3.setImageResource(ResDrawable.icon_set_readbook_bg_3_p);
            bgImage4.setImageResource(ResDrawable.icon_set_readbook_bg_4_n);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void selectBg4Image() {
        try {
            bgImage1.setImageResource(ResDrawable.icon_set_readbook_bg_1_n);
            bgImage2.setImageResource(ResDrawable.icon_set_readbook_bg_2_n);
            bgImage3.setImageResource(ResDrawable.icon_set_readbook_bg_3_n);
            bgImage4.setImageResource(ResDrawable.icon_set_readbook_bg_4_p);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void selectBg2Image() {
        try {
            bgImage1.setImageResource(ResDrawable.icon_set_readbook_bg_1_n);
            bgImage2.setImageResource(ResDrawable.icon_set_readbook_bg_2_p);
            bgImage3.setImageResource(ResDrawable.icon_set_readbook_bg_3_n);
            bgImage4.setImageResource(ResDrawable.icon_set_readbook_bg_4_n);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void selectBg1Image() {
        try {
            bgImage1.setImageResource(ResDrawable.icon_set_readbook_bg_1_p);
            bgImage2.setImageResource(ResDrawable.icon_set_readbook_bg_2_n);
            bgImage3.setImageResource(ResDrawable.icon_set_readbook_bg_3_n);
            bgImage4.setImageResource(ResDrawable.icon_set_readbook_bg_4_n);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates the label styles only when the tapped mode's flag is now on, and always stores the
     * mode. A second tap on the checked label keeps the stored mode but leaves both labels'
     * styling unchanged.
     */
    public final void setPageMode(int mode) {
        try {
            // Turning "none" on clears the cover flag, so a later tap on cover flips it back to
            // true and restyles the labels.
            if (mode == 0 && pageModeNoneSelected) {
                pageModeCoverSelected = false;
                pageModeNoneText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_check_txt_color_nor));
                pageModeNoneText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye_check);
                if (readerSettings.isNightMode()) {
                    pageModeCoverText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_txt_color_yewan));
                    pageModeCoverText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye_yewan);
                } else {
                    pageModeCoverText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_txt_color_nor));
                    pageModeCoverText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye);
                }
            } else if (mode == 1 && pageModeCoverSelected) {
                pageModeNoneSelected = false;
                if (readerSettings.isNightMode()) {
                    pageModeNoneText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_txt_color_yewan));
                    pageModeNoneText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye_yewan);
                } else {
                    pageModeNoneText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_txt_color_nor));
                    pageModeNoneText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye);
                }
                pageModeCoverText.setTextColor(contextRef.get().getResources().getColor(ColorRes.menu_set_fanye_check_txt_color_nor));
                pageModeCoverText.setBackgroundResource(ResDrawable.shape_rectangle_set_fanye_check);
            }
            // The mode goes into readerSettings only. No listener call is made for a page-turn
            // change.
            this.readerSettings.setPageTurnStatus(mode);
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs after setBackground. It moves the highlight and sets night mode only when the tapped
     * entry's flag is on, then calls applyTheme so the whole panel matches.
     */
    public final void selectBackground(int selectIndex) {
        try {
            // The selected entry's flag stays as it is and the other three are cleared, so at most
            // one background flag is true afterwards.
            if (selectIndex == 0 && bg1Selected) {
                bg2Selected = false;
                bg3Selected = false;
                bg4Selected = false;
                selectBg1Image();
                // The first three backgrounds turn night mode off, so picking one of them after
                // the fourth also brings back the day colours.
                readerSettings.setNightMode(false);
                applyTheme();
            } else if (selectIndex == 1 && bg2Selected) {
                bg1Selected = false;
                bg3Selected = false;
                bg4Selected = false;
                selectBg2Image();
                readerSettings.setNightMode(false);
                applyTheme();
            } else if (selectIndex == 2 && bg3Selected) {
                bg1Selected = false;
                bg2Selected = false;
                bg4Selected = false;
                selectBg3Image();
                readerSettings.setNightMode(false);
                applyTheme();
            } else if (selectIndex == 3 && bg4Selected) {
                bg1Selected = false;
                bg2Selected = false;
                bg3Selected = false;
                selectBg4Image();
                // Only the fourth background turns night mode on, which makes applyTheme and the
                // icon methods pick the night resources.
                readerSettings.setNightMode(true);
                applyTheme();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same highlight pattern as setPageMode, then saves and reports the choice whatever
     * the flag says.
     */
    public final void setLineSpace(int lineSpaceValue) {
        try {
            // Selecting an entry clears the other two flags so they highlight again on their next
            // tap. The icons use night variants while night mode is on.
            if (lineSpaceValue == 0 && lineSpaceLargeSelected) {
                lineSpaceMediumSelected = false;
                lineSpaceSmallSelected = false;
                lineSpaceLargeIcon.setImageResource(ResDrawable.icon_set_row_second_p);
                if (readerSettings.isNightMode()) {
                    lineSpaceSmallIcon.setImageResource(ResDrawable.icon_set_row_fourth_n_yewan);
                    lineSpaceMediumIcon.setImageResource(ResDrawable.icon_set_row_third_n_yewan);
                } else {
                    lineSpaceSmallIcon.setImageResource(ResDrawable.icon_set_row_fourth_n);
                    lineSpaceMediumIcon.setImageResource(ResDrawable.icon_set_row_third_n);
                }
            } else if (lineSpaceValue == 1 && lineSpaceMediumSelected) {
                lineSpaceLargeSelected = false;
                lineSpaceSmallSelected = false;
                lineSpaceMediumIcon.setImageResource(ResDrawable.icon_set_row_third_p);
                if (readerSettings.isNightMode()) {
                    lineSpaceLargeIcon.setImageResource(ResDrawable.icon_set_row_second_n_yewan);
                    lineSpaceSmallIcon.setImageResource(ResDrawable.icon_set_row_fourth_n_yewan);
                } else {
                    lineSpaceLargeIcon.setImageResource(ResDrawable.icon_set_row_second_n);
                    lineSpaceSmallIcon.setImageResource(ResDrawable.icon_set_row_fourth_n);
                }
            } else if (lineSpaceValue == 2 && lineSpaceSmallSelected) {
                lineSpaceLargeSelected = false;
                lineSpaceMediumSelected = false;
                if (readerSettings.isNightMode()) {
                    lineSpaceLargeIcon.setImageResource(ResDrawable.icon_set_row_second_n_yewan);
                    lineSpaceMediumIcon.setImageResource(ResDrawable.icon_set_row_third_n_yewan);
                } else {
                    lineSpaceLargeIcon.setImageResource(ResDrawable.icon_set_row_second_n);
                    lineSpaceMediumIcon.setImageResource(ResDrawable.icon_set_row_third_n);
                }
                lineSpaceSmallIcon.setImageResource(ResDrawable.icon_set_row_fourth_p);
            }
            // Stored one higher than the argument: 0 becomes 1, which updateLineSpaceIcons reads
            // as large.
            ReadBookPrefs.putInt(contextRef.get(), "share_read_book_line_mult", lineSpaceValue + 1);
            if (null != this.callback) {
                // The listener receives the 0..2 spacing index through onPageDown, the same method
                // that font-size changes use.
                this.callback.onPageDown(lineSpaceValue);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The caller checks the bounds. The label is updated and the index stored before the listener
     * is told, so the listener reads the new size from the shared config.
     */
    public final void changeFontSize(int newSizeIndex, boolean isBigOne) {
        try {
            String sizeName = readerSettings.getSizeName(newSizeIndex);
            fontSizeText.setText(sizeName);
            // Stored after the label is set, so an exception in getSizeName leaves both the label
            // and the stored index unchanged.
            this.readerSettings.setKindIndex(newSizeIndex);
            // 回调
            if (this.callback != null) {
                // Sends the index read back from readerSettings through onPageDown.
                this.callback.onPageDown(this.readerSettings.getKindIndex());
            }
            this.trackFontClick(isBigOne, sizeName);

        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * The event name follows the direction of the tap, and the payload holds the size name just
     * applied.
     */
    public final void trackFontClick(boolean isBig, String sizeName) {
        try {
            String event = "";
            // Unless isBig is true, the event is reader_fontsmall_click.
            if (!isBig) {
                event = "reader_fontsmall_click";
            } else {
                event = "reader_fontbig_click";
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("font", sizeName);
            UmengAnalytics.getInstance(contextRef.get()).trackEventWithMap(event, map);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * Sends the 1-based background position and its colour word under "reader_backgroud_click".
     * Failures are logged only.
     */
    public final void trackBackgroundClick(int type, String name) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", type);
            map.put("name", name);
            UmengAnalytics.getInstance(contextRef.get()).trackEventWithMap("reader_backgroud_click", map);

        } catch (Exception ex) {
            Logger.logError(ex);
        }

    }

    /**
     * Stores and reports the background index like setBackground, but does not touch the
     * thumbnails, the flags or night mode.
     */
    @Override
    public void onItemChosen(int labelId) {
        try {
            // labelId is stored directly as the background index, with no range check in this
            // class.
            readerSettings.setDrawableIndex(labelId);
            if (null != this.callback) {
                this.callback.onPageUp(readerSettings.getDrawableIndex());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemRemoved(int labelId) {
    }
}
