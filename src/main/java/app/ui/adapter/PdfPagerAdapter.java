/*
 * Shows each page of an opened PDF as a screen-sized bitmap in a view pager, with a background
 * colour chosen by a theme mode. instantiateItem inflates a page view, paints its background,
 * renders the page, records the image view by position and adds the view to the container.
 * destroyItem removes both the view and that record, so setTheme repaints only pages the pager
 * still holds. The context is held through a weak reference, and painting a background throws
 * NullPointerException once that context has been collected.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import app.logging.DensityUtil;
import app.logging.Logger;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResId;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@RequiresApi(21)
public final class PdfPagerAdapter extends PagerAdapter {
    /**
     * Values 0 to 3 select one of four background colours, and any other value leaves backgrounds
     * untouched. The field starts at 0.
     */
    public int themeMode;
    /**
     * Held weakly so the adapter does not keep the context alive. Every user reads it again and
     * may get null.
     */
    public WeakReference<Context> contextRef;
    /**
     * Image views of live pages keyed by page index. Entries are added in instantiateItem and
     * removed in destroyItem.
     */
    public Map<Integer, ImageView> pageViews;
    /**
     * Source of both the page count and the rendered pages.
     */
    public PdfRenderer pdfRenderer;

    public PdfPagerAdapter(@NotNull Context context, @NotNull PdfRenderer pdfRenderer) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(pdfRenderer, "pdfRenderer");
        this.pdfRenderer = pdfRenderer;
        this.contextRef = new WeakReference(context);
        this.pageViews = new HashMap();
    }

    /**
     * Failures, including a collected context, are logged rather than thrown. If one repaint
     * fails, pages not yet visited keep their old colour.
     */
    public final void setTheme(int theme) {
        try {
            this.themeMode = theme;
            if (!this.pageViews.isEmpty()) {
                // reapply the background to every page already created
                Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(this.pageViews.size()));
                for (Map.Entry<Integer, ImageView> entry : this.pageViews.entrySet()) {
                    applyBackground((ImageView) entry.getValue());
                    linkedHashMap.put(Unit.INSTANCE, entry.getValue());
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void destroyItem(@NotNull ViewGroup viewGroup, int i, @NotNull Object obj) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        Intrinsics.checkParameterIsNotNull(obj, "object");
        try {
            viewGroup.removeView((View) obj);
            // Dropping the entry keeps setTheme from repainting a view that is no longer in the
            // pager. If removeView throws, the entry stays.
            if (this.pageViews.containsKey(Integer.valueOf(i))) {
                this.pageViews.remove(Integer.valueOf(i));
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public int getCount() {
        // The page count is read from the renderer on every call. For a three-page document,
        // positions 0 to 2 are valid.
        return this.pdfRenderer.getPageCount();
    }

    @Override
    @NotNull
    public Object instantiateItem(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        // Inflated without a parent so the view joins the container only after rendering has
        // finished.
        View inflate = LayoutInflater.from((Context) this.contextRef.get()).inflate(LayoutRes.item_pdf, null);
        try {
            ImageView imageView = (ImageView) inflate.findViewById(ResId.iv_pdf);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
            applyBackground(imageView);
            // A position at or beyond the page count returns the view without recording, rendering
            // or adding it.
            if (getCount() <= i) {
                Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
                return inflate;
            }
            this.pageViews.put(Integer.valueOf(i), imageView);
            PdfRenderer.Page openPage = this.pdfRenderer.openPage(i);
            try {
                // The bitmap has the screen's size, not the page's own size. At four bytes per
                // pixel, a 1080 by 1920 screen needs about 8.3 MB per page.
                Bitmap createBitmap = Bitmap.createBitmap(DensityUtil.getScreenWidth((Context) this.contextRef.get()), DensityUtil.getScreenHeight((Context) this.contextRef.get()), Bitmap.Config.ARGB_8888);
                openPage.render(createBitmap, null, null, 1);
                imageView.setImageBitmap(createBitmap);
            } finally {
                // Closed in finally because a renderer allows only one open page at a time. A page
                // left open would make the next openPage call fail.
                openPage.close();
            }
            // If anything above throws, the error is logged and the view is returned without being
            // added to the container.
            viewGroup.addView(inflate);
        } catch (Exception e) {
            Logger.logError(e);
        }
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        return inflate;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object obj) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(obj, "object");
        // The key object returned by instantiateItem is the page view itself, so equality with
        // that view decides the match.
        return Intrinsics.areEqual(view, obj);
    }

    /**
     * Maps themeMode 0, 1, 2 and 3 to the colours read_pdf_bg_1 through read_pdf_bg_4, and any
     * other mode leaves the background unchanged. The colour is resolved from the weakly held
     * context on each call, which throws NullPointerException if that context is gone.
     */
    public final void applyBackground(ImageView imageView) {
        int i = this.themeMode;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        Object obj = this.contextRef.get();
                        if (obj != null) {
                            Intrinsics.checkExpressionValueIsNotNull(obj, "mWeakReference.get()!!");
                            imageView.setBackgroundColor(((Context) obj).getResources().getColor(ColorRes.read_pdf_bg_4));
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    Object obj4 = this.contextRef.get();
                    if (obj4 != null) {
                        Intrinsics.checkExpressionValueIsNotNull(obj4, "mWeakReference.get()!!");
                        imageView.setBackgroundColor(((Context) obj4).getResources().getColor(ColorRes.read_pdf_bg_3));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } else {
                Object obj2 = this.contextRef.get();
                if (obj2 != null) {
                    Intrinsics.checkExpressionValueIsNotNull(obj2, "mWeakReference.get()!!");
                    imageView.setBackgroundColor(((Context) obj2).getResources().getColor(ColorRes.read_pdf_bg_2));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            Object obj3 = this.contextRef.get();
            if (obj3 != null) {
                Intrinsics.checkExpressionValueIsNotNull(obj3, "mWeakReference.get()!!");
                imageView.setBackgroundColor(((Context) obj3).getResources().getColor(ColorRes.read_pdf_bg_1));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
