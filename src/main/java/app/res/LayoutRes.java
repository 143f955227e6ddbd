/*
 * Gives each layout the code inflates a static final int field holding the R.layout entry of the
 * same name, set once when the class loads. The names fall into runs by prefix: activity_,
 * fragment_, include_, item_ and view_, plus the lone footview. The class has no methods, so
 * adding a layout only means adding one field of the same shape.
 */
package app.res;

/**
 * Layout resources the code inflates through this class, as aliases of the generated R.layout
 * values.
 */
public final class LayoutRes {
    /**
     * The activity_ run is alphabetical, except activity_readbook and activity_chapterlist, which
     * sit at the end of the class; field order has no effect on the values.
     */
    public static final int activity_about = R.layout.activity_about;

    public static final int activity_account_safe = R.layout.activity_account_safe;

    public static final int activity_base_info = R.layout.activity_base_info;

    public static final int activity_bookselect = R.layout.activity_bookselect;

    public static final int activity_come = R.layout.activity_come;

    public static final int activity_friends = R.layout.activity_friends;

    public static final int activity_haidou = R.layout.activity_haidou;

    public static final int activity_haidou_mall = R.layout.activity_haidou_mall;

    public static final int activity_input_onlyid = R.layout.activity_input_onlyid;

    public static final int activity_phone_activity = R.layout.activity_phone_activity;

    public static final int activity_pref = R.layout.activity_pref;

    public static final int activity_readbook_pdf = R.layout.activity_readbook_pdf;

    public static final int activity_recharge = R.layout.activity_recharge;

    public static final int activity_recharge_record = R.layout.activity_recharge_record;

    public static final int activity_set = R.layout.activity_set;

    public static final int activity_splash = R.layout.activity_splash;

    public static final int activity_subscribe_set = R.layout.activity_subscribe_set;

    public static final int activity_wallet = R.layout.activity_wallet;

    /**
     * footview has no prefix; its field name must still equal the layout's file name.
     */
    public static final int footview = R.layout.footview;

    /**
     * The fragment_ names are used as they stand, including fragment_talvetix.
     */
    public static final int fragment_jingxuan = R.layout.fragment_jingxuan;

    public static final int fragment_talvetix = R.layout.fragment_talvetix;

    /**
     * The include_ names keep the resource's own spellings, such as categry and exite. A field
     * renamed to other spellings would break its callers, and a right-hand side changed that way
     * would name an entry R.layout lacks.
     */
    public static final int include_category_top_select = R.layout.include_category_top_select;

    public static final int include_categry_tag_child = R.layout.include_categry_tag_child;

    public static final int include_exite_read_page = R.layout.include_exite_read_page;

    public static final int include_list_bottom_des = R.layout.include_list_bottom_des;

    public static final int include_list_search_bottom_des = R.layout.include_list_search_bottom_des;

    public static final int include_mall_rank2_content_item = R.layout.include_mall_rank2_content_item;

    public static final int include_mall_rank2_name_item = R.layout.include_mall_rank2_name_item;

    public static final int include_network_error = R.layout.include_network_error;

    public static final int include_rank_top3 = R.layout.include_rank_top3;

    public static final int include_read_pdf_menu = R.layout.include_read_pdf_menu;

    public static final int include_read_time = R.layout.include_read_time;

    public static final int include_read_yindao = R.layout.include_read_yindao;

    public static final int include_search_result_not_data = R.layout.include_search_result_not_data;

    public static final int include_ting_timer = R.layout.include_ting_timer;

    public static final int include_video_view = R.layout.include_video_view;

    /**
     * The item_ run holds one entry per list row type, one field each, in alphabetical order.
     */
    public static final int item_batch_chapter_data = R.layout.item_batch_chapter_data;

    public static final int item_book_detail_rec = R.layout.item_book_detail_rec;

    public static final int item_bookselect = R.layout.item_bookselect;

    public static final int item_buy_record = R.layout.item_buy_record;

    public static final int item_cash_mingxi = R.layout.item_cash_mingxi;

    public static final int item_category_mingxi_name = R.layout.item_category_mingxi_name;

    public static final int item_category_name = R.layout.item_category_name;

    public static final int item_category_select_result = R.layout.item_category_select_result;

    public static final int item_chapter = R.layout.item_chapter;

    public static final int item_child_category_name = R.layout.item_child_category_name;

    public static final int item_friends = R.layout.item_friends;

    public static final int item_haidou_mall = R.layout.item_haidou_mall;

    public static final int item_haidou_mingxi = R.layout.item_haidou_mingxi;

    public static final int item_last_pager = R.layout.item_last_pager;

    public static final int item_paihangbang_content = R.layout.item_paihangbang_content;

    public static final int item_paihangbang_name = R.layout.item_paihangbang_name;

    /**
     * item_pdf, item_chapter and similar short names are only unique within R.layout, so the same
     * stem may also name a colour or drawable.
     */
    public static final int item_pdf = R.layout.item_pdf;

    public static final int item_qiandao_tian = R.layout.item_qiandao_tian;

    public static final int item_read_history = R.layout.item_read_history;

    public static final int item_recharge_money = R.layout.item_recharge_money;

    public static final int item_recharge_record = R.layout.item_recharge_record;

    public static final int item_search = R.layout.item_search;

    public static final int item_search_result = R.layout.item_search_result;

    public static final int item_subscribe_set = R.layout.item_subscribe_set;

    /**
     * item_tab_textview is the only row layout here whose name mentions a widget type.
     */
    public static final int item_tab_textview = R.layout.item_tab_textview;

    public static final int item_task_muban1 = R.layout.item_task_muban1;

    public static final int item_timer_data = R.layout.item_timer_data;

    public static final int item_ting_type3 = R.layout.item_ting_type3;

    public static final int item_tingbook_more = R.layout.item_tingbook_more;

    public static final int item_tixian = R.layout.item_tixian;

    public static final int item_tixian_jilu = R.layout.item_tixian_jilu;

    public static final int item_tixian_treasure = R.layout.item_tixian_treasure;

    public static final int item_xiaobian_tuijian = R.layout.item_xiaobian_tuijian;

    /**
     * The view_ run is alphabetical from view_base_info_picture_pop to view_lunbo; view_lunbo
     * shares its stem with the lunbo_dot_nor colour in ColorRes.
     */
    public static final int view_base_info_picture_pop = R.layout.view_base_info_picture_pop;

    public static final int view_base_info_sex_pop = R.layout.view_base_info_sex_pop;

    public static final int view_book_pop_set = R.layout.view_book_pop_set;

    public static final int view_bottom_view = R.layout.view_bottom_view;

    public static final int view_chapterlist = R.layout.view_chapterlist;

    public static final int view_lunbo = R.layout.view_lunbo;

    /**
     * These last two belong by name to the activity_ run but are listed after view_; moving them
     * changes nothing.
     */
    public static final int activity_readbook = R.layout.activity_readbook;

    public static final int activity_chapterlist = R.layout.activity_chapterlist;
}
