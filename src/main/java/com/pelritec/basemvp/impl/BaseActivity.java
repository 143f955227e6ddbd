package com.pelritec.basemvp.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import app.logging.CommonUtils;
import app.logging.StatusBarConfig;
import base.mvp.BaseView;
import base.mvp.Presenter;
import base.mvp.impl.BasePresenter;

/**
 * Every screen's base: creates the presenter and attaches the screen to it, then runs the content
 * hook, applies the status bar the content hook asked for, and runs the data hook.
 *
 * The screens name the content hook initView, initLayout, initContentView or setupContentView, the
 * data hook initData or initViews, and the status-bar settings under several names; the base
 * answers to each of them.
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements BaseView {
    public P presenter;
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    /** A colour resource for the status bar; 0 leaves the theme's. */
    public int statusBarColor;
    public int mStatusBarColor;
    public int topColorRes;

    /** Dark status-bar icons on a light bar. */
    public boolean statusBarDarkFont;
    public boolean statusBarDark;
    public boolean isLightStatusBar;
    public boolean lightStatusBar;
    public boolean statusBarLightMode;
    public boolean statusBarLight;
    public boolean statusBarEnabled;
    public boolean immersive;

    /** Content drawn under a see-through status bar. */
    public boolean statusBarTranslucent;
    public boolean translucentStatus;
    public boolean mTranslucentStatusBar;

    public boolean fullScreen;
    public boolean paddingEnabled;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<BaseView>) presenter).attach(this);
        }
        initView();
        initLayout();
        initContentView();
        setupContentView();
        applyStatusBar();
        initData();
        initViews();
    }

    public void initView() {
    }

    public void initLayout() {
    }

    public void initContentView() {
    }

    public void setupContentView() {
    }

    public void initData() {
    }

    public void initViews() {
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    private void applyStatusBar() {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (statusBarTranslucent || translucentStatus || mTranslucentStatusBar) {
            CommonUtils.INSTANCE.setTranslucentStatus(this, true);
        } else {
            int color = statusBarColor != 0 ? statusBarColor : mStatusBarColor != 0 ? mStatusBarColor : topColorRes;
            if (color != 0 || paddingEnabled) {
                StatusBarConfig config = StatusBarConfig.create(this);
                if (color != 0) {
                    config.statusBarColor = ContextCompat.getColor(this, color);
                }
                config.paddingEnabled = paddingEnabled;
                config.apply();
            }
        }
        if (statusBarDarkFont || statusBarDark || isLightStatusBar || lightStatusBar || statusBarLightMode
                || statusBarLight || statusBarEnabled || immersive) {
            CommonUtils.INSTANCE.setStatusBarMode(this, true);
        }
    }

    /** Shows the title on the layout's Toolbar, made the action bar with an up arrow. */
    public void setToolbarTitle(String title) {
        setTitle(title);
        Toolbar toolbar = findToolbar(findViewById(android.R.id.content));
        if (toolbar != null) {
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** findViewById with a per-screen cache, for the listeners that look views up by id. */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /** Starts another screen from the given context (the listeners pass the app context). */
    public void openActivity(Context context, Class<?> target) {
        android.content.Intent intent = new android.content.Intent(context, target);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Drops the drawables and listeners of a view tree so a closed screen frees its bitmaps. */
    public void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }

    /**
     * BaseView's failed-load signal. Context has a destroy() of its own that does nothing, and a
     * class's method wins over an interface's default, so the signal is routed here.
     */
    @Override
    public void destroy() {
        showNetworkError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).destroy();
            ((BasePresenter<?>) presenter).detach();
        }
    }
}
