/*
 * A FrameLayout that inflates a ViewPager and a strip of dots, and shows one Picasso-loaded
 * ImageView per slide. setData rebuilds the images and dots, then creates or refreshes the
 * SlidePagerAdapter. For more than three slides the adapter reports ten million pages and maps
 * each page to a slide by modulo, so the pager can swipe both ways from the middle.
 * autoPlayHandler takes message 1; scrollToNext advances one page and queues message 1 again after
 * 3000 ms. highlightDot paints the dot at a given index white and all others in the normal color.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.logging.CoverTransformation;
import app.logging.DensityUtil;
import app.logging.Logger;
import app.reader.callback.PositionListener;
import app.res.ColorRes;
import app.res.ResDrawable;
import app.res.ResId;

import app.reader.widget.AutoPlayHandler;
import app.reader.widget.PageChangeListener;
import app.reader.widget.SlideClickListener;
import com.squareup.picasso.RequestCreator;

import com.pelritec.readbook.bean.SlideDataBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LunBoView extends FrameLayout {
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * Serves as the adapter's page count: the slide count for up to three slides, otherwise ten
     * million virtual pages. It is reset on every setData.
     */
    public int pageCount = 10000000;
    public List<SlideDataBean.DataBean> slides = new ArrayList<>();
    public SlidePagerAdapter pagerAdapter = null;
    public PositionListener itemClickListener = null;

    /**
     * The two overloads take different listener types, so passing a literal null needs a cast to
     * choose one.
     */
    public void setAdapterItemListener(PositionListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /** A slide listener that also names each slide by its position. */
    public interface AdapterItemListener {
        String getSlideId(int position);

        void onItemClick(int position);
    }

    public AdapterItemListener adapterItemListener = null;

    public void setAdapterItemListener(AdapterItemListener clickListener) {
        this.adapterItemListener = clickListener;
    }

    /**
     * Both are built during field setup, before the constructor body runs init, and each gets a
     * reference to this view.
     */
    public Handler autoPlayHandler = new AutoPlayHandler(this);
    public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    public LunBoView(Context context) {
        this(context, null);
    }

    public LunBoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LunBoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LunBoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    public final void init() {
        LayoutInflater.from(getContext()).inflate(app.res.LayoutRes.view_lunbo, this, true);
        bindViews();
    }

    public final void bindViews() {
        try {
            viewPager = (ViewPager) findViewById(ResId.viewpager_lunbo);
            dotsLayout = (LinearLayout) findViewById(ResId.layout_dot);
        } catch (Exception ex) {
            Logger.INSTANCE.logError(ex);
        }
    }

    public void startAutoPlay() {
        try {
            // Pending messages are cleared before message 1 is sent, so repeated starts do not
            // stack several 3-second chains.
            autoPlayHandler.removeCallbacksAndMessages(null);
            autoPlayHandler.sendEmptyMessage(1);
        } catch (Exception ex) {
            Logger.INSTANCE.logError(ex);
        }
    }

    public void stopAutoPlay() {
        try {
            // Removing every pending message also drops the delayed message 1 queued by
            // scrollToNext.
            autoPlayHandler.removeCallbacksAndMessages(null);

        } catch (Exception ex) {
            Logger.INSTANCE.logError(ex);
        }
    }

    //显示滚动图片时每隔3s滚动一次
    public final void scrollToNext() {
        try {
            int currentPage = viewPager.getCurrentItem();
            // With three or fewer pages there is no wrap: the last page (unless it is page 0)
            // steps back one, any other page steps forward. Example with pageCount 3: from page 2
            // it goes to 1, from 1 it goes to 2.
            if (pageCount <= 3) {
                if (currentPage >= pageCount - 1 && currentPage != 0) {
                    viewPager.setCurrentItem(currentPage - 1);
                } else {
                    viewPager.setCurrentItem(currentPage + 1);
                }
            } else {
                viewPager.setCurrentItem(currentPage + 1);
            }

            // Queued only when the page change above threw nothing; an exception is logged and no
            // further message 1 is queued from here.
            autoPlayHandler.sendEmptyMessageDelayed(1, 3000);
        } catch (Exception ex) {
            Logger.INSTANCE.logError(ex);
        }
    }

    public void setData(List<SlideDataBean.DataBean> slideDatas) {
        try {
            if (this.slides.size() > 0) {
                this.slides.clear();
            }
            if (imageViews.size() > 0) {
                imageViews.clear();
            }
            // Example: 2 slides give pageCount 2 and exact pages; 6 slides give 10,000,000 pages,
            // each shown as page % 6.
            if (slideDatas.size() <= 3) {
                pageCount = slideDatas.size();
            } else {
                pageCount = 10000000;
            }
            this.slides.addAll(slideDatas);
            loadImages();
            addDots();
            // The adapter and the page change listener are created only on the first call, so
            // later calls refresh the adapter without adding the listener twice.
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            } else {
                pagerAdapter = new SlidePagerAdapter();
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(pageChangeListener);
            }
            // Example with five slides: page 5000000 % 5 = 0, so the pager starts on the first
            // slide. Three or fewer slides do not wrap and start on the first page.
            viewPager.setCurrentItem(pageCount > 3 ? pageCount / 2 : 0);
        } catch (Exception ex) {
            Logger.INSTANCE.logError(ex);
        }
    }

    public final void addDots() {
        try {
            final int size = DensityUtil.dip2px(getContext(), 10);
            final int height = DensityUtil.dip2px(getContext(), 2);
            final int margin = DensityUtil.dip2px(getContext(), 4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, height);
            params.setMargins(margin, margin, margin, margin);
            if (dotsLayout.getChildCount() > 0) {
                dotsLayout.removeAllViews();
            }
            // Dots are made only for two or more images, one per image, so dot indexes match slide
            // indexes.
            if (imageViews.size() > 1) {
                for (int i = 0; i < imageViews.size(); i++) {
                    View view = new View(getContext());
                    int colorNor = getContext().getResources().getColor(ColorRes.lunbo_dot_nor);
                    view.setBackgroundColor(colorNor);
                    view.setLayoutParams(params);
                    dotsLayout.addView(view);
                }
            }
        } catch (Exception ex) {
            Logger.INSTANCE.logError(ex);
        }
    }

    public final void loadImages() {
        try {
            // Each image is built in slide order, so imageViews index i belongs to slides index i.
            // Until its picture arrives it shows the placeholder, and the radius is 10 dp
            // converted to pixels.
            for (int i = 0; i < this.slides.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                final int radius = DensityUtil.dip2px(getContext(), 10);
                RequestCreator picasso = Picasso.get().load(this.slides.get(i).getSrc());
                picasso.placeholder(ResDrawable.default_book_icon);
                picasso.transform(new CoverTransformation(radius));
                picasso.into(imageView);
                imageViews.add(imageView);
            }
        } catch (Exception ex) {
            Logger.INSTANCE.logError(ex);
        }
    }

    public final void highlightDot(int position) {
        try {
            for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                View dot = dotsLayout.getChildAt(i);
                dot.setSelected(false);
                int color_nor = getContext().getResources().getColor(ColorRes.lunbo_dot_nor);
                dot.setBackgroundColor(color_nor);
            }
            // position must be below the dot count. With one slide or fewer there are no dots,
            // getChildAt returns null, and the exception is caught and logged.
            dotsLayout.getChildAt(position).setSelected(true);
            int color_nor = getContext().getResources().getColor(ColorRes.white);
            dotsLayout.getChildAt(position).setBackgroundColor(color_nor);
        } catch (Exception ex) {
            Logger.INSTANCE.logError(ex);
        }
    }

    public class SlidePagerAdapter extends PagerAdapter {

        public LunBoView getLunBoView() {
            return LunBoView.this;
        }

        @Override
        public int getCount() {
            // Reads pageCount at call time, so setData must set it before notifyDataSetChanged.
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every virtual page showing the same slide shares one ImageView. Example with 5
            // slides: page 5000002 uses image 2. That sharing is why the view is detached from any
            // earlier parent before it is added.
            position %= slides.size();
            final ImageView imageView = imageViews.get(position);
            try {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY); //将图片设定为充满控件显示
                //给图片加入点击监听事件
                final int finalPosition = position;
                imageView.setOnClickListener(new SlideClickListener(this, finalPosition));
                //设定了imageview的布局参数，将这个view作为viewPager的一页
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                //在添加imageView到viewPager之前将之前的依附关系去掉，否则重绘的时候会出现问题
                if (imageView.getParent() != null) {
                    ((ViewGroup) imageView.getParent()).removeView(imageView);
                }
                container.addView(imageView);
            } catch (Exception ex) {
                Logger.INSTANCE.logError(ex);
            }
            // The page key is the view itself, which isViewFromObject compares by identity and
            // destroyItem removes.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView((View) object);
            } catch (Exception ex) {
                Logger.INSTANCE.logError(ex);
            }
        }
    }
}
