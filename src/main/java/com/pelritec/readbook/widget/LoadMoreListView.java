/*
 * A ListView with a footer holding a status text and a loading GIF. The list is its own scroll
 * listener: onScroll keeps the latest total count, and onScrollStateChanged calls the load-more
 * listener once scrolling stops with the last position in view. The loading flag blocks repeat
 * calls until setLoadCompleted clears it, hides the GIF and changes the footer text. A static
 * block reflects on AbsListView's fling runnable and its endFling method.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResId;
import app.res.StringRes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public LoadMoreListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFooter(context);
    }

    public final void initFooter(Context context) {
        footerView = LayoutInflater.from(context).inflate(LayoutRes.footview, null);
        footerText = (TextView) footerView.findViewById(ResId.tv_next_load_data);
        loadingGif = footerView.findViewById(ResId.ting_gif_progress);
        // The footer is added and the list made its own scroll listener during construction. A
        // ListView keeps a single scroll listener, so a later setOnScrollListener call replaces
        // this one and load-more stops firing.
        this.addFooterView(footerView);
        //设置滚动监听器
        this.setOnScrollListener(this);

    }

    public TextView footerText;
    public View footerView;
    public int totalItemCount;
    public boolean loading = false; // 是否正在加载中
    public GifImageView loadingGif;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept because onScrollStateChanged is not given the item count.
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer counts in the total. Example: 20 rows plus the footer give a total of 21, so
        // loading starts when position 20, the footer, is the last visible item and the list goes
        // idle.
        int lastVisiblePosition = view.getLastVisiblePosition();//最后一条条目的位置
        //滚动时到了最底部mListView.getLastVisiblePosition()），并且滚动状态为空闲时，
        if (loadMoreListener != null && !loading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                (lastVisiblePosition == totalItemCount - 1)) {
            //记得设置正在更新状态
            loading = true;
            //回调加载更多方法
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 加载完成
     */
    public void setLoadCompleted() {
        // Clearing the flag lets the next idle scroll at the bottom call onLoadMore again.
        loading = false;
        loadingGif.setVisibility(View.GONE);
        footerText.setText(getContext().getString(StringRes.not_load_data));
    }

    //我们定义一个加载更多的监听器
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    //接着这个监听器做成set方法来给ListView使用
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    //定义一个变量，来记录这个接口的实例化对象
    public OnLoadMoreListener loadMoreListener;

    /****************************反射获取ListView惯性滑动相关的字段和方法********************/
    public static Field flingRunnableField;
    public static Method endFlingMethod;

    static { // 利用反射得到相应的Field和method
        // Makes the private field and its type's endFling method accessible. Any failure sets
        // endFlingMethod to null; flingRunnableField keeps whatever was set before the failure.
        try {
            flingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
            flingRunnableField.setAccessible(true);
            endFlingMethod = flingRunnableField.getType().getDeclaredMethod("endFling");
            endFlingMethod.setAccessible(true);
        } catch (Exception e) {
            endFlingMethod = null;
        }
    }

}
