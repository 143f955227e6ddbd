/*
 * Makes an Activity draw under a see-through status bar, then fills that strip with a colour view
 * or a drawable and pads the content down by the bar height. Callers create it, set fields or the
 * drawable, then call apply(), which runs the window flags, colour, drawable, drawer and padding
 * steps in that order. When drawerMode is set, the content view named by contentViewId is moved
 * out of the DrawerLayout into a new vertical LinearLayout below a status-bar view. Every step but
 * the drawer step needs API 19 or higher.
 */
package app.logging;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

public class StatusBarConfig {
    public Activity activity;
    /**
     * The default 0xffffffff equals -1 as an int, so apply() skips the colour step unless another
     * colour is assigned.
     */
    public int statusBarColor = 0xffffffff;

    public Drawable statusBarDrawable;
    public boolean paddingEnabled;//是否留出标题填充的空间
    public boolean drawerMode;//是否是DrawerLayout
    //contentview id
    public int contentViewId;

    public StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarConfig create(Activity activity) {
        return new StatusBarConfig(activity);
    }

    /**
     * Returns this so calls can be chained before apply().
     */
    public StatusBarConfig setStatusBarDrawable(Drawable statusBarDrawable) {
        this.statusBarDrawable = statusBarDrawable;
        return this;
    }

    public boolean getPaddingEnabled() {
        return this.paddingEnabled;
    }

    public boolean getDrawerMode() {
        return this.drawerMode;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; returns 0 when no such resource
     * id is found, so any padding built from it shrinks accordingly.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * 应用状态栏配置
     */
    public void apply() {
        // Translucency is set first; the colour and drawable views and paddings added afterwards
        // fill the area under the status bar that it exposes.
        setTranslucentStatus(this.activity);
        if (this.statusBarColor != -1) {
            this.applyStatusBarColor(this.activity, this.statusBarColor);
        }

        if (this.statusBarDrawable != null) {
            this.applyStatusBarDrawable(this.activity, this.statusBarDrawable);
        }

        if (this.getDrawerMode()) {
            this.applyDrawerLayout(this.activity);
        }

        // setPadding replaces the bar-height padding left by the colour or drawable step, e.g. a
        // 63-pixel status bar and a 147-pixel action bar give a top padding of 210.
        if (this.getPaddingEnabled() && VERSION.SDK_INT >= 19) {
            ViewGroup contentFrameLayout = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
            contentFrameLayout.setPadding(0, getStatusBarHeight(this.activity) + getActionBarHeight(this.activity), 0, 0);
        }

    }

    public final void setTranslucentStatus(Activity activity) {
        // On API 21+ the same flag value that levels 19 and 20 add is cleared, a system UI
        // visibility and another window flag are set, and the bar colour becomes 0, fully
        // transparent; on 19 and 20 only that flag is added to the window attributes.
        if (VERSION.SDK_INT >= 19) {
            if (VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                window.clearFlags(67108864);
                int option = 1280;
                decorView.setSystemUiVisibility(option);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(0);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int bits = 67108864;
                attributes.flags |= bits;
                window.setAttributes(attributes);
            }
        }

    }

    /**
     * Treats the content frame's first child as the drawer: fitsSystemWindows makes it apply
     * system window insets, and clipToPadding false lets its children draw into that padding.
     */
    public final void applyDrawerLayout(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        View drawer = rootView.getChildAt(0);
        if (drawer != null && VERSION.SDK_INT >= 14) {
            drawer.setFitsSystemWindows(true);
            if (drawer instanceof DrawerLayout) {
                ((DrawerLayout) drawer).setClipToPadding(false);
            }
        }

    }

    /**
     * Resolves the theme's actionBarSize and converts it to pixels for the current display;
     * returns 0 below API 14.
     */
    public static int getActionBarHeight(Context context) {
        int result = 0;
        if (VERSION.SDK_INT >= 14) {
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        return result;
    }

    /**
     * 应用状态栏颜色
     */
    public final void applyStatusBarColor(Activity activity, int statusBarColor) {
        if (VERSION.SDK_INT >= 19) {
            View statusBarView;
            // In drawerMode a vertical LinearLayout gets a full-width, bar-high coloured view on
            // top, then the content view, and is inserted at index 0 so it draws beneath the
            // drawer's other children.
            if (this.getDrawerMode()) {
                ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
                // Precondition: drawerMode must only be set when the content frame's first child
                // is a DrawerLayout, or this cast throws.
                ViewGroup drawer = (DrawerLayout) rootView.getChildAt(0);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                statusBarView = new View(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, getStatusBarHeight(activity));
                statusBarView.setBackgroundColor(statusBarColor);
                linearLayout.addView(statusBarView, params);
                View contentView = activity.findViewById(this.contentViewId);
                // Here contentView must be a direct child of the drawer, since only the drawer is
                // asked to remove it.
                drawer.removeView(contentView);
                linearLayout.addView(contentView, contentView.getLayoutParams());
                drawer.addView(linearLayout, 0);
            } else {
                // Outside drawerMode the content is padded by bar height; on API 21+ the window's
                // own bar colour is set, below that a bar-high coloured view is added last to the
                // decor view so it draws over the content.
                ViewGroup contentFrameLayout = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                contentFrameLayout.setPadding(0, getStatusBarHeight(this.activity), 0, 0);
                if (VERSION.SDK_INT >= 21) {
                    activity.getWindow().setStatusBarColor(statusBarColor);
                } else {
                    ViewGroup decorView = (ViewGroup) this.activity.getWindow().getDecorView();
                    statusBarView = new View(activity);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, getStatusBarHeight(activity));
                    statusBarView.setBackgroundColor(statusBarColor);
                    decorView.addView(statusBarView, params);
                }
            }
        }

    }

    /**
     * 应用状态栏背景图
     */
    public final void applyStatusBarDrawable(Activity activity, Drawable statusBarDrawable) {
        if (VERSION.SDK_INT >= 19) {
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, getStatusBarHeight(activity));
            // setBackground exists from API 16; older levels use setBackgroundDrawable.
            if (VERSION.SDK_INT >= 16) {
                statusBarView.setBackground(statusBarDrawable);
            } else {
                statusBarView.setBackgroundDrawable(statusBarDrawable);
            }

            if (this.getDrawerMode()) {
                ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
                ViewGroup drawer = (DrawerLayout) rootView.getChildAt(0);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(statusBarView, params);
                View contentView = activity.findViewById(this.contentViewId);
                // If contentView sits in an intermediate parent, that parent is removed from the
                // drawer too; e.g. with both colour and drawable set, the colour step's
                // LinearLayout is the parent and is replaced by the new one.
                ViewGroup contentParent = (ViewGroup) contentView.getParent();
                contentParent.removeView(contentView);
                if (contentParent != drawer) {
                    drawer.removeView(contentParent);
                }
                linearLayout.addView(contentView, contentView.getLayoutParams());
                drawer.addView(linearLayout, 0);
            } else {
                // Outside drawerMode the drawable view is added last to the decor view, drawing
                // over the top strip, and the content is padded down by bar height.
                ViewGroup decorView = (ViewGroup) this.activity.getWindow().getDecorView();
                decorView.addView(statusBarView, params);
                ViewGroup contentFrameLayout = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                contentFrameLayout.setPadding(0, getStatusBarHeight(this.activity), 0, 0);
            }
        }

    }
}
