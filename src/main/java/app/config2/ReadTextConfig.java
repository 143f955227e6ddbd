/*
 * Holds the reader's text settings as a process-wide singleton: text size, text color, padding,
 * page-turn mode and night mode. Sizes come from a list built around the platform's default
 * TextView size, and colors from a fixed list. The constructor reads the stored choices from
 * ReadBookPrefs after one-time defaulting by ensureDefaults and initLineMult. Each setter updates
 * its field and writes it back to prefs. Size and color are chosen by index into the shared static
 * lists, so those indexes must stay within the lists.
 */
package app.config2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.logging.DensityUtil;
import app.logging.Logger;
import app.logging.ReadBookPrefs;
import app.res.StringRes;

public class ReadTextConfig {
    public static ReadTextConfig instance;
    /**
     * Built once by the first constructor call and shared by every instance; index 3 is the
     * default size only when all three smaller steps are kept.
     */
    public static List<Integer> sizes;
    public static List<Integer> colors;

    public Context context;
    public int kindIndex = 3;
    public int textColor;
    public int textSize;
    public int padding;
    public int drawableIndex = 0;
    public int pageTurnStatus;
    public boolean nightMode;

    public ReadTextConfig(Context context) {
        try {
            this.context = context.getApplicationContext();
            TextView defaultTextView = new TextView(context);
            // Default TextView size converted from pixels to density units, plus 4; for example,
            // 42 px at density 3 gives 14 + 4 = 18.
            int defaultTextSize = (int) (defaultTextView.getTextSize() / context.getResources().getDisplayMetrics().density) + 4;
            if (sizes == null) {
                sizes = new ArrayList<>();
                //小等字体处理
                for (int i = 2; i >= 0; i--) {
                    // Keeps a smaller step only while the default minus 4, 8 or 12 stays positive;
                    // with 18 the loop adds 12, 14 and 16, then 18, 22, 26 and 30 follow, seven
                    // entries in all.
                    if (defaultTextSize - (i + 1) * 4 > 0) {
                        sizes.add(defaultTextSize - (i + 1) * 2);
                    }
                }
                sizes.add(defaultTextSize);
                for (int i = 0; i < 3; i++) {
                    sizes.add(defaultTextSize + (i + 1) * 4);
                }
            }
            if (colors == null) {
                colors = new ArrayList<>();
                colors.add(Color.parseColor("#ff333333"));
                colors.add(Color.parseColor("#3D453D"));
                colors.add(Color.parseColor("#55331F"));
                colors.add(Color.parseColor("#575757"));
            }
            // ensureDefaults runs after the stored index is read so that, on a first run, its
            // reset to 3 replaces that value before the size is picked.
            kindIndex = ReadBookPrefs.getInt(this.context, "textKindIndex", 3);
            ensureDefaults();
            textSize = sizes.get(kindIndex);
            padding = DensityUtil.dpToPx(this.context, 6.0F);
            drawableIndex = ReadBookPrefs.getInt(this.context, "textDrawableIndex", 0);
            textColor = colors.get(drawableIndex);
            initLineMult();
            // initLineMult has just written 1 under this key on a first run, so that run reads 1.
            pageTurnStatus = ReadBookPrefs.getInt(this.context, "share_read_book_fanye_status", 1);
            nightMode = ReadBookPrefs.getBoolean(this.context, "share_read_book_yewan_model", false);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static ReadTextConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ReadTextConfig.class) {
                if (instance == null) {
                    instance = new ReadTextConfig(context);
                }
            }
        }
        return instance;
    }

    public static List<Integer> getTextSizes() {
        return sizes;
    }

    /**
     * Resets the size index to 3 until both flags are stored; after that the user's stored index
     * is kept.
     */
    public final void ensureDefaults() {
        boolean hasInitTextSize = ReadBookPrefs.getBoolean(context, "share_check_init_text_size", false);
        boolean has7TextSize = ReadBookPrefs.getBoolean(context, "share_check_7_text_size", false);
        if (!hasInitTextSize || !has7TextSize) {
            ReadBookPrefs.putInt(context, "textKindIndex", 3);
            ReadBookPrefs.putBoolean(context, "share_check_init_text_size", true);
            ReadBookPrefs.putBoolean(context, "share_check_7_text_size", true);
            kindIndex = 3;
        }
    }

    /**
     * The index is persisted before the color lookup, so an index outside 0 to 3 is still saved
     * even though the lookup throws.
     */
    public void setDrawableIndex(int drawableIndex) {
        this.drawableIndex = drawableIndex;
        ReadBookPrefs.putInt(context, "textDrawableIndex", this.drawableIndex);
        textColor = colors.get(drawableIndex);
    }

    public int getTextColor() {
        return textColor;
    }

    public int getDrawableIndex() {
        return drawableIndex;
    }

    public int getPadding() {
        return padding;
    }

    public int getKindIndex() {
        return kindIndex;
    }

    /**
     * 获取textsize
     */
    public int getTextSize() {
        return textSize;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public boolean isMiddleKind() {
        return kindIndex == 3;
    }

    public void setKindIndex(int kindIndex) {
        this.kindIndex = kindIndex;
        ReadBookPrefs.putInt(context, "textKindIndex", kindIndex);
        textSize = sizes.get(kindIndex);
    }

    public int getPageTurnStatus() {
        return pageTurnStatus;
    }

    /**
     * 初始化lineMult
     */
    public final void initLineMult() {
        boolean hasInitLineMult = ReadBookPrefs.getBoolean(context, "share_check_line_mult", false);
        if (!hasInitLineMult) {
            ReadBookPrefs.putInt(context, "share_read_book_fanye_status", 1);
            ReadBookPrefs.putInt(context, "share_read_book_line_mult", 2);
            ReadBookPrefs.putBoolean(context, "share_check_line_mult", true);
        }
    }

    public void setPageTurnStatus(int pageTurnStatus) {
        this.pageTurnStatus = pageTurnStatus;
        ReadBookPrefs.putInt(context, "share_read_book_fanye_status", pageTurnStatus);
    }

    /**
     * Labels indexes 0 to 6; any other index, or an exception while fetching a label, yields the
     * middle label.
     */
    public String getSizeName(int kindIndex) {
        String name = context.getString(StringRes.middle);
        try {
            switch (kindIndex) {
                case 0:
                    return context.getString(StringRes.small_1);
                case 1:
                    return context.getString(StringRes.small_2);
                case 2:
                    return context.getString(StringRes.small_3);
                case 3:
                    return context.getString(StringRes.middle);
                case 4:
                    return context.getString(StringRes.big_1);
                case 5:
                    return context.getString(StringRes.big_2);
                case 6:
                    return context.getString(StringRes.big_3);
                default:
                    return name;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return name;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        ReadBookPrefs.putBoolean(context, "share_read_book_yewan_model", this.nightMode);
    }
}
