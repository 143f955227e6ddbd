/*
 * Full-screen share sheet for a book. The constructor inflates view_book_pop_share, binds the
 * cancel view and five share containers to onClick, and hides the ll_share_qq and ll_share_qq_zone
 * containers. Before showing, callers set the book data with setShareInfo, the analytics source
 * with setSource and the Activity with setActivity. onClick then builds a share page address from
 * bookId, hands it to ShareHelper or the clipboard, and records most choices through trackShare.
 * showAtLocation switches to night colors after showing.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.analytics.umeng.UmengAnalytics;
import app.logging.CommonUtils;
import app.config2.ReadTextConfig;
import app.config2.ShareHelper;
import app.logging.Logger;
import app.res.R;
import app.ui.util.ToastUtil;

// 分享弹窗
public class SharePopupWindow extends PopupWindow implements View.OnClickListener{
    public Context context;
    public String shareTitle;   // 分享标题
    public String shareContent; // 分享内容
    public int bookId;          // 图书Id，拼接分享address
    public String shareImageUrl;// 封面图
    /**
     * Only compared with "reader" in trackShare to choose the event name; if it is unset when a
     * tracked share runs, trackShare fails and logs instead of reporting.
     */
    public String source;
    public View contentView;    // 弹窗内容区域
    /**
     * Used by the ll_share_qq and ll_share_qq_zone paths, which pass null if setActivity was never
     * called; the other paths use context.
     */
    public Activity activity;
    // 控件
    public TextView cancelView;
    public TextView wechatQuanView;
    public TextView wechatView;
    public TextView qqView;
    public TextView qqZoneView;
    public TextView copyView;
    /**
     * Background panel that is recolored in night mode.
     */
    public LinearLayout iconContainer;
    public LinearLayout qqContainer;
    public LinearLayout qqZoneContainer;
    public LinearLayout wechatContainer;
    public LinearLayout wechatQuanContainer;
    public LinearLayout copyUrlContainer;

    public SharePopupWindow(Context context) {
        // MATCH_PARENT on both axes, so the sheet fills its window.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        try {
            this.context = context;
            contentView = LayoutInflater.from(this.context).inflate(R.layout.view_book_pop_share, null);
            setContentView(contentView);
            bindViews();
            setFocusable(true);
            setTouchable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public final void bindViews(){
        try {
            cancelView = contentView.findViewById(R.id.tv_readbook_share_cancel);
            wechatQuanView = contentView.findViewById(R.id.tv_share_txt_wechat_quan);
            wechatView = contentView.findViewById(R.id.tv_share_txt_wechat);
            qqView = contentView.findViewById(R.id.tv_share_txt_qq);
            qqZoneView = contentView.findViewById(R.id.tv_share_txt_qq_kongjian);
            copyView = contentView.findViewById(R.id.tv_share_txt_copy);

            iconContainer = contentView.findViewById(R.id.ll_share_icon_container);
            qqContainer = contentView.findViewById(R.id.ll_share_qq);
            qqZoneContainer = contentView.findViewById(R.id.ll_share_qq_zone);
            wechatContainer = contentView.findViewById(R.id.ll_share_wechat);
            wechatQuanContainer = contentView.findViewById(R.id.ll_share_wechat_quan);
            copyUrlContainer = contentView.findViewById(R.id.ll_share_copy_url);

            cancelView.setOnClickListener(this);
            qqContainer.setOnClickListener(this);
            qqZoneContainer.setOnClickListener(this);
            wechatContainer.setOnClickListener(this);
            wechatQuanContainer.setOnClickListener(this);
            copyUrlContainer.setOnClickListener(this);

            // These two containers are hidden at bind time, so their onClick branches run only if
            // a caller makes them visible again.
            qqContainer.setVisibility(View.GONE);
            qqZoneContainer.setVisibility(View.GONE);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try{
            if(v.getId() == R.id.tv_readbook_share_cancel){
                this.dismiss();
            }else if(v.getId() == R.id.ll_share_qq){ //QQ
                // Title, content and image URL must all be non-empty for a link share; otherwise a
                // sample share without book data is sent.
                if(!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent)
                        && !TextUtils.isEmpty(shareImageUrl)){

                    // The address ends in the numeric bookId, so the link identifies the book only
                    // by that id.
                    String shareAddress = "https://h5.reader.example/web/bookShare.html?id=" + bookId;
                    ShareHelper.Companion.getInstance().shareLink(activity, shareTitle, shareContent, shareImageUrl, shareAddress);
                } else {
                    ShareHelper.Companion.getInstance().shareSample(activity);
                }

                // Tracking happens whether or not a link share was sent; type 3 with the qq string
                // names this target.
                trackShare(3, context.getString(R.string.qq));
            }else if(v.getId() == R.id.ll_share_qq_zone){ //QQ空间
                if(!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent)
                        && !TextUtils.isEmpty(shareImageUrl)){

                    String shareAddress = "https://h5.reader.example/web/bookShare.html?id=" + bookId;
                    ShareHelper.Companion.getInstance().shareLinkWithImageList(activity, shareTitle, shareContent, shareImageUrl, shareAddress);
                } else {
                    ShareHelper.Companion.getInstance().shareSampleWithImageList(activity);
                }

                trackShare(4, context.getString(R.string.qq_kong));
            }else if(v.getId() == R.id.ll_share_wechat){ //微信
                // Unlike the first two targets, missing book data here sends nothing, although the
                // click is still tracked with type 1.
                if(!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent)
                            && !TextUtils.isEmpty(shareImageUrl)){

                    String shareAddress = "https://h5.reader.example/web/bookShare.html?id=" + bookId;
                    ShareHelper.Companion.getInstance().showShareDialog(context, shareTitle, shareContent, shareAddress);
                }

                trackShare(1, context.getString(R.string.wechat));
            }else if(v.getId() == R.id.ll_share_wechat_quan){ //微信朋友圈
                if(!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent)
                            && !TextUtils.isEmpty(shareImageUrl)){

                    String shareAddress = "https://h5.reader.example/web/bookShare.html?id=" + bookId;
                    // Uses the same check as ll_share_wechat but shows the cover variant of the
                    // dialog, and it is tracked as type 2 with a name joined from two strings.
                    ShareHelper.Companion.getInstance().showShareDialogWithCover(context, shareTitle, shareContent, shareAddress);
                }

                trackShare(2, context.getString(R.string.wechat) + context.getString(R.string.friend_quan));
            } else if (v.getId() == R.id.ll_share_copy_url) {
                // Copies the address even when setShareInfo was never called, in which case bookId
                // is 0, and this choice is not tracked.
                String url =  "https://h5.reader.example/web/bookShare.html?id=" + bookId;
                CommonUtils.copyToClipboard(context, url);
                ToastUtil.show(context, context.getString(R.string.copy_url_success), 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The base show runs first, then night mode recolors the panel, the cancel view and all
        // six labels; in day mode the layout's own colors stay.
        super.showAtLocation(parent, gravity, x, y);

        try {
            if (ReadTextConfig.getInstance(context).isNightMode()) { // 夜间模式
                iconContainer.setBackgroundResource(R.drawable.shape_rectangle_share_bg_yewan);
                cancelView.setBackgroundResource(R.drawable.shape_rectangle_share_bg_yewan);
                cancelView.setTextColor(context.getResources().getColor(R.color.share_txt_yewan));
                wechatQuanView.setTextColor(context.getResources().getColor(R.color.share_txt_yewan));
                wechatView.setTextColor(context.getResources().getColor(R.color.share_txt_yewan));
                qqView.setTextColor(context.getResources().getColor(R.color.share_txt_yewan));
                qqZoneView.setTextColor(context.getResources().getColor(R.color.share_txt_yewan));
                copyView.setTextColor(context.getResources().getColor(R.color.share_txt_yewan));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置分享相关参数
     */
    public void setShareInfo(String shareTitle, String shareContent, int bookId, String shareImageUrl) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.bookId = bookId;
        this.shareImageUrl = shareImageUrl;
    }

    // 记录来源
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Call after construction; the hiding lasts because nothing in this class shows the container
     * again.
     */
    public void hideCopyUrl() {
        copyUrlContainer.setVisibility(View.GONE);
    }

    /**
     * Picks reader_share_way when source equals "reader" and detail_share_way otherwise, then
     * reports type, name and bookId as strings. For example, type 1 with bookId 42 gives type "1"
     * and bookid "42". Any failure, including a null source, is logged instead of thrown.
     */
    public final void trackShare(int type, String name){
        try {
            String event = "detail_share_way";

            if (source.contentEquals("reader")) { // 来自阅读器
                event = "reader_share_way";
            }

            Map<String, String> values = new HashMap<>();
            values.put("type", "" + type);
            values.put("name", name);
            values.put("bookid", "" + bookId);

            UmengAnalytics.Companion.getInstance(context).trackEventWithMap(event, values);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
