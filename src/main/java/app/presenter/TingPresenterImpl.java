/*
 * Loads the audio tab through the audio SDK's CommonRequest. showLoadingError fetches six albums
 * for each section column, setLoading pages through the last column, and showEmptyView fetches the
 * banners. Column ids come from the list that AudioCache holds, so nothing loads until that list
 * is cached. Answers arrive in anonymous callbacks that write to the view. Only the paging
 * callback also updates page and totalPage, the state shared between its calls.
 */
package app.presenter;

import com.pelritec.readbook.bean.BrowseColumnBean;
import com.pelritec.readbook.bean.BrowseColumnTypeBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.config2.AudioCache;
import app.logging.Logger;
import app.mvp.view.ColumnDetailView;
import app.reader.view.LoadingView;
import base.mvp.impl.BasePresenter;

/**
 * The audio tab: the audio catalogue's columns (AudioCache keeps their list), each but the last
 * shown as a section of its first albums, the last one as a list paged on scroll, and the
 * banners. A failed request reaches the view as destroy().
 */
public final class TingPresenterImpl extends BasePresenter<ColumnDetailView> implements LoadingView {
    private static final String COLUMN_CONTENT_URL = "http://api.ximalaya.com/openapi-gateway-app/operation/browse_column_content";
    private static final String BANNERS_URL = "http://api.ximalaya.com/openapi-gateway-app/operation/banners";

    /** The page of the last column shown last, and its number of pages. */
    private int page = 1;
    /**
     * Starting at 1 like page, so a next-page call made before any answer returns at once.
     */
    private int totalPage = 1;

    /**
     * Static accessor for callbacks such as BannerCallback that are built with this presenter.
     */
    public static ColumnDetailView getView(TingPresenterImpl presenter) {
        return presenter.mView;
    }

    @Nullable
    private List<BrowseColumnTypeBean.ColumnsBean> columns() {
        // Read afresh on every call, so a column list cached after this presenter was built is
        // still used; null while none is cached.
        BrowseColumnTypeBean type = AudioCache.Companion.getInstance(mView.getAppContext()).getBrowseColumnType();
        return type == null ? null : type.getColumns();
    }

    /**
     * The id, page and count are sent as text in a string map; callers pass page 1 and count 6 for
     * a section, or the current page and count 20 for the list.
     */
    private void requestColumn(int columnId, int page, int count, IDataCallBack<BrowseColumnBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(columnId));
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(count));
        CommonRequest.baseGetRequest(COLUMN_CONTENT_URL, params, callback, new BrowseColumnRequestCallback());
    }

    /**
     * Loads the sections: the first six albums of every column but the last.
     */
    @Override
    public void showLoadingError() {
        try {
            List<BrowseColumnTypeBean.ColumnsBean> columns = columns();
            if (columns == null) {
                return;
            }
            // Stops one short of the end because the last column is the paged list that setLoading
            // loads; with a single column the loop runs zero times.
            for (int i = 0; i < columns.size() - 1; i++) {
                // The id is captured as text so each callback can tell the view which section its
                // albums belong to, whatever order the answers arrive in.
                final String key = String.valueOf(columns.get(i).getId());
                requestColumn(columns.get(i).getId(), 1, 6, new IDataCallBack<BrowseColumnBean>() {
                    @Override
                    public void onSuccess(@Nullable BrowseColumnBean bean) {
                        // An answer without values is dropped, and that section stays empty.
                        if (bean != null && bean.getValues() != null) {
                            mView.showColumnValues(key, bean.getValues());
                        }
                    }

                    @Override
                    public void onError(int code, @NotNull String message) {
                        Logger.logDebug("ting column error " + message);
                        // Any single failing column calls destroy, even if the others succeed.
                        mView.destroy();
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The last column's list: false loads its first page, true the next one (nothing once the last
     * page is shown).
     */
    @Override
    public void setLoading(final boolean visible) {
        try {
            List<BrowseColumnTypeBean.ColumnsBean> columns = columns();
            // An empty list also returns here, since get(size - 1) below would throw on it.
            if (columns == null || columns.isEmpty()) {
                return;
            }
            if (visible) {
                // A next page is asked for only while pages remain: at page 3 of 3 nothing is
                // requested.
                if (page >= totalPage) {
                    return;
                }
                page++;
            } else {
                // A false call goes back to page 1 whatever was shown before.
                page = 1;
            }
            final int columnId = columns.get(columns.size() - 1).getId();
            requestColumn(columnId, page, 20, new IDataCallBack<BrowseColumnBean>() {
                @Override
                public void onSuccess(@Nullable BrowseColumnBean bean) {
                    if (bean == null) {
                        return;
                    }
                    // The server's numbers overwrite the local ones; page 2 answered as 2 of 5
                    // lets three more scrolls ask for pages 3, 4 and 5.
                    page = bean.getCurrent_page();
                    totalPage = bean.getTotal_page();
                    // The column id goes to the view as text, the same key form the sections use.
                    mView.showColumnInfo(String.valueOf(columnId), visible, bean);
                }

                @Override
                public void onError(int code, @NotNull String message) {
                    Logger.logDebug("ting list error " + message);
                    mView.destroy();
                }
            });
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Loads the banners; BannerCallback shows them as slides.
     */
    @Override
    public void showEmptyView() {
        try {
            // The banner request takes an empty parameter map; BannerCallback gets the presenter
            // so it can reach the view through getView.
            CommonRequest.baseGetRequest(BANNERS_URL, new HashMap<String, String>(), new BannerCallback(this),
                    new BrowseBannerCallback());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
