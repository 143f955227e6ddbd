/*
 * Gives every view id that the rest of the program looks up a plain static final int in one place,
 * each copied unchanged from the same-named field of R.id. The class has only these constant
 * fields and keeps no state, so callers simply read a field and pass it to a view lookup. Because
 * each initialiser names an R.id field directly, the class compiles only while every one of these
 * names still exists among the generated ids. That makes this file the place where a renamed or
 * removed id surfaces first.
 */
package app.res;

/**
 * View ids the code looks up through this class, as aliases of the generated R.id values.
 */
public final class ResId {
    /**
     * The value is whatever integer the resource build assigned to this id name, not a number
     * fixed here. It can differ from one build to the next, so it should only be used inside the
     * running build (for example with findViewById), never stored, sent elsewhere or compared
     * against a literal.
     */
    public static final int et_login_yanzhengma = R.id.et_login_yanzhengma;

    /**
     * The field name must match the R.id name exactly, including case. If the id is renamed or
     * deleted in a layout, this line stops compiling rather than failing at run time, so any
     * rename has to be mirrored here.
     */
    public static final int et_phone_number = R.id.et_phone_number;

    public static final int et_phone_yanzhengma = R.id.et_phone_yanzhengma;

    /**
     * A lookup with this id returns null when no view carrying it is in the hierarchy being
     * searched, for instance when the layout that declares it was not the one inflated. Callers
     * have to look it up against the right root.
     */
    public static final int et_search_action = R.id.et_search_action;

    /**
     * R.id holds one value per name, so every layout that declares a view under this name shares
     * this single constant. The number alone does not say which screen the view sits on, and a
     * lookup returns the first matching view found in the hierarchy searched.
     */
    public static final int fl_bigger = R.id.fl_bigger;

    public static final int fl_book_detail = R.id.fl_book_detail;

    public static final int fl_book_detail_container = R.id.fl_book_detail_container;

    public static final int fl_read_pdf_menu = R.id.fl_read_pdf_menu;

    public static final int fl_share_haibao = R.id.fl_share_haibao;

    public static final int fl_smaller = R.id.fl_smaller;

    public static final int fl_splash_ad = R.id.fl_splash_ad;

    public static final int fl_splash_ad_common = R.id.fl_splash_ad_common;

    /**
     * These three similarly named ids (gif_progress here, recom_gif_progress and ting_gif_progress
     * further down) are separate names and therefore separate constants. Changing or removing one
     * leaves the other two untouched.
     */
    public static final int gif_progress = R.id.gif_progress;

    public static final int iv_about_back = R.id.iv_about_back;

    public static final int iv_account_safe_back = R.id.iv_account_safe_back;

    public static final int iv_base_info_back = R.id.iv_base_info_back;

    public static final int iv_base_info_picture = R.id.iv_base_info_picture;

    public static final int iv_book_detail_open_jieshao = R.id.iv_book_detail_open_jieshao;

    public static final int iv_book_detail_screen = R.id.iv_book_detail_screen;

    public static final int iv_book_detail_video_img = R.id.iv_book_detail_video_img;

    public static final int iv_book_detail_volumn = R.id.iv_book_detail_volumn;

    public static final int iv_book_mall_search = R.id.iv_book_mall_search;

    /**
     * The numbered backgrounds 1 to 4 are independent ids. Nothing here guarantees that
     * iv_book_set_bg_2 equals iv_book_set_bg_1 plus one, so code that walks them should list the
     * four constants in an array instead of counting upward from the first.
     */
    public static final int iv_book_set_bg_1 = R.id.iv_book_set_bg_1;

    public static final int iv_book_set_bg_2 = R.id.iv_book_set_bg_2;

    public static final int iv_book_set_bg_3 = R.id.iv_book_set_bg_3;

    public static final int iv_book_set_bg_4 = R.id.iv_book_set_bg_4;

    public static final int iv_bookselect_icon = R.id.iv_bookselect_icon;

    public static final int iv_bookselect_status = R.id.iv_bookselect_status;

    public static final int iv_bottom_bookself = R.id.iv_bottom_bookself;

    public static final int iv_bottom_category = R.id.iv_bottom_category;

    public static final int iv_bottom_me = R.id.iv_bottom_me;

    public static final int iv_bottom_talvetix = R.id.iv_bottom_talvetix;

    public static final int iv_category_select_book_icon = R.id.iv_category_select_book_icon;

    public static final int iv_chapter_item_vip = R.id.iv_chapter_item_vip;

    public static final int iv_chapter_paixu = R.id.iv_chapter_paixu;

    public static final int iv_child_category_icon = R.id.iv_child_category_icon;

    public static final int iv_haidou_mall_back = R.id.iv_haidou_mall_back;

    public static final int iv_item_bg = R.id.iv_item_bg;

    public static final int iv_item_icon = R.id.iv_item_icon;

    public static final int iv_item_lijian_icon = R.id.iv_item_lijian_icon;

    public static final int iv_item_paihang_book_icon = R.id.iv_item_paihang_book_icon;

    public static final int iv_item_paiming_rank = R.id.iv_item_paiming_rank;

    public static final int iv_item_pelritec_icon = R.id.iv_item_pelritec_icon;

    /**
     * The same holds for the top1 to top3 ids. Their values come separately from the resource
     * build, so the rank number cannot be used to compute the id.
     */
    public static final int iv_item_rank_top1 = R.id.iv_item_rank_top1;

    public static final int iv_item_rank_top2 = R.id.iv_item_rank_top2;

    public static final int iv_item_rank_top3 = R.id.iv_item_rank_top3;

    public static final int iv_item_search_history = R.id.iv_item_search_history;

    public static final int iv_item_task_right_bottom = R.id.iv_item_task_right_bottom;

    public static final int iv_last_pager_item_icon = R.id.iv_last_pager_item_icon;

    public static final int iv_login_xieyi = R.id.iv_login_xieyi;

    public static final int iv_pdf = R.id.iv_pdf;

    public static final int iv_phone_back = R.id.iv_phone_back;

    public static final int iv_phone_status_right = R.id.iv_phone_status_right;

    public static final int iv_qq_status_right = R.id.iv_qq_status_right;

    public static final int iv_rank2_book_icon = R.id.iv_rank2_book_icon;

    public static final int iv_read_exit_close = R.id.iv_read_exit_close;

    public static final int iv_read_exit_top_icon = R.id.iv_read_exit_top_icon;

    public static final int iv_read_history_book_icon = R.id.iv_read_history_book_icon;

    public static final int iv_read_time_finish_bg = R.id.iv_read_time_finish_bg;

    public static final int iv_recharge_back = R.id.iv_recharge_back;

    public static final int iv_recharge_record_back = R.id.iv_recharge_record_back;

    public static final int iv_recharge_style_alipay_select = R.id.iv_recharge_style_alipay_select;

    public static final int iv_recharge_style_wechat_select = R.id.iv_recharge_style_wechat_select;

    public static final int iv_search_result_book_icon = R.id.iv_search_result_book_icon;

    public static final int iv_set_back = R.id.iv_set_back;

    public static final int iv_set_row_fourth = R.id.iv_set_row_fourth;

    public static final int iv_set_row_second = R.id.iv_set_row_second;

    public static final int iv_set_row_third = R.id.iv_set_row_third;

    public static final int iv_subscribe_back = R.id.iv_subscribe_back;

    public static final int iv_tag_icon = R.id.iv_tag_icon;

    public static final int iv_tag_name = R.id.iv_tag_name;

    public static final int iv_timer_data_select = R.id.iv_timer_data_select;

    public static final int iv_ting_detail_close = R.id.iv_ting_detail_close;

    public static final int iv_ting_detail_play = R.id.iv_ting_detail_play;

    public static final int iv_video_start = R.id.iv_video_start;

    public static final int iv_wx_status_right = R.id.iv_wx_status_right;

    public static final int layout_dot = R.id.layout_dot;

    public static final int lbv_wallet_bo = R.id.lbv_wallet_bo;

    /**
     * list_chapter and list_ting_chapter, like every pair of different names in this class, are
     * distinct ids. A view found through one will never be returned by a lookup using the other.
     */
    public static final int list_chapter = R.id.list_chapter;

    public static final int list_ting_chapter = R.id.list_ting_chapter;

    public static final int ll_about_privacy = R.id.ll_about_privacy;

    public static final int ll_about_service = R.id.ll_about_service;

    public static final int ll_account_safe_phone = R.id.ll_account_safe_phone;

    public static final int ll_account_safe_qq = R.id.ll_account_safe_qq;

    public static final int ll_account_safe_wx = R.id.ll_account_safe_wx;

    public static final int ll_base_info_edit_success = R.id.ll_base_info_edit_success;

    public static final int ll_base_info_name = R.id.ll_base_info_name;

    public static final int ll_base_info_picture = R.id.ll_base_info_picture;

    public static final int ll_base_info_sex = R.id.ll_base_info_sex;

    public static final int ll_base_info_whole = R.id.ll_base_info_whole;

    public static final int ll_bookread_yindao = R.id.ll_bookread_yindao;

    public static final int ll_bookselect = R.id.ll_bookselect;

    public static final int ll_bottom_bookself = R.id.ll_bottom_bookself;

    public static final int ll_bottom_category = R.id.ll_bottom_category;

    public static final int ll_bottom_me = R.id.ll_bottom_me;

    public static final int ll_bottom_talvetix = R.id.ll_bottom_talvetix;

    public static final int ll_catalog_name_container = R.id.ll_catalog_name_container;

    public static final int ll_category_more_tag = R.id.ll_category_more_tag;

    public static final int ll_chapter = R.id.ll_chapter;

    public static final int ll_chapter_item = R.id.ll_chapter_item;

    public static final int ll_chapter_list = R.id.ll_chapter_list;

    public static final int ll_chapter_paixu = R.id.ll_chapter_paixu;

    public static final int ll_check_update = R.id.ll_check_update;

    public static final int ll_child_category_whole = R.id.ll_child_category_whole;

    public static final int ll_clear_cache = R.id.ll_clear_cache;

    public static final int ll_come_img = R.id.ll_come_img;

    public static final int ll_come_xieyi = R.id.ll_come_xieyi;

    public static final int ll_data_null_container = R.id.ll_data_null_container;

    public static final int ll_exit_bottom = R.id.ll_exit_bottom;

    public static final int ll_exit_read_container = R.id.ll_exit_read_container;

    public static final int ll_friend_back = R.id.ll_friend_back;

    public static final int ll_haidou_back = R.id.ll_haidou_back;

    public static final int ll_haidou_go_tixian = R.id.ll_haidou_go_tixian;

    public static final int ll_haidou_mall_back = R.id.ll_haidou_mall_back;

    public static final int ll_haidou_mall_my = R.id.ll_haidou_mall_my;

    public static final int ll_haidou_mall_zhuan = R.id.ll_haidou_mall_zhuan;

    public static final int ll_input_onlyid_back = R.id.ll_input_onlyid_back;

    public static final int ll_invite_friend_null_container = R.id.ll_invite_friend_null_container;

    public static final int ll_item_batch_buy_bg = R.id.ll_item_batch_buy_bg;

    public static final int ll_item_detail_rec = R.id.ll_item_detail_rec;

    public static final int ll_item_haidou_bg = R.id.ll_item_haidou_bg;

    public static final int ll_item_search_history = R.id.ll_item_search_history;

    public static final int ll_item_tixian = R.id.ll_item_tixian;

    public static final int ll_item_whole = R.id.ll_item_whole;

    public static final int ll_main_pop_ting_page = R.id.ll_main_pop_ting_page;

    public static final int ll_menu_back = R.id.ll_menu_back;

    public static final int ll_menu_bottom_progress = R.id.ll_menu_bottom_progress;

    public static final int ll_my_point_bg = R.id.ll_my_point_bg;

    public static final int ll_network_error_container = R.id.ll_network_error_container;

    public static final int ll_only_id_success = R.id.ll_only_id_success;

    public static final int ll_pop_set_container = R.id.ll_pop_set_container;

    public static final int ll_pref_back = R.id.ll_pref_back;

    public static final int ll_progress = R.id.ll_progress;

    public static final int ll_rank_first = R.id.ll_rank_first;

    public static final int ll_rank_second = R.id.ll_rank_second;

    public static final int ll_rank_third = R.id.ll_rank_third;

    public static final int ll_rank_top3_whole = R.id.ll_rank_top3_whole;

    public static final int ll_read_history_container = R.id.ll_read_history_container;

    public static final int ll_read_hongbao_des = R.id.ll_read_hongbao_des;

    public static final int ll_read_packet_container = R.id.ll_read_packet_container;

    public static final int ll_read_red_packet_n_container = R.id.ll_read_red_packet_n_container;

    public static final int ll_read_rule_container = R.id.ll_read_rule_container;

    public static final int ll_recharge_money_bg = R.id.ll_recharge_money_bg;

    public static final int ll_recharge_style_alipay = R.id.ll_recharge_style_alipay;

    public static final int ll_recharge_style_wechat = R.id.ll_recharge_style_wechat;

    public static final int ll_search_recommend = R.id.ll_search_recommend;

    public static final int ll_search_result_null = R.id.ll_search_result_null;

    public static final int ll_search_result_recommend = R.id.ll_search_result_recommend;

    public static final int ll_set_about_pelritec = R.id.ll_set_about_pelritec;

    public static final int ll_set_account_safe = R.id.ll_set_account_safe;

    public static final int ll_set_base_info = R.id.ll_set_base_info;

    public static final int ll_set_pref = R.id.ll_set_pref;

    public static final int ll_tag_item_bg = R.id.ll_tag_item_bg;

    public static final int ll_task_item = R.id.ll_task_item;

    public static final int ll_timer_data = R.id.ll_timer_data;

    public static final int ll_version_update_container = R.id.ll_version_update_container;

    public static final int ll_wallet_back = R.id.ll_wallet_back;

    public static final int ll_wallet_container = R.id.ll_wallet_container;

    public static final int ll_wallet_haidou_mingxi = R.id.ll_wallet_haidou_mingxi;

    public static final int mhpb_light = R.id.mhpb_light;

    public static final int mhpb_menu_pdf_page = R.id.mhpb_menu_pdf_page;

    public static final int mhpb_progress = R.id.mhpb_progress;

    public static final int mpb_ting_detail = R.id.mpb_ting_detail;

    public static final int pb_browser = R.id.pb_browser;

    /**
     * A static final field can never be reassigned after class initialisation. To point code at a
     * different view, change which constant it reads, not the value held here.
     */
    public static final int rcv_base_info_pictures = R.id.rcv_base_info_pictures;

    public static final int rcv_bookselect = R.id.rcv_bookselect;

    public static final int rcv_category_mingxi_child = R.id.rcv_category_mingxi_child;

    public static final int rcv_category_mingxi_paixy = R.id.rcv_category_mingxi_paixy;

    public static final int rcv_category_mingxi_wanjie = R.id.rcv_category_mingxi_wanjie;

    public static final int rcv_category_mingxi_zishu = R.id.rcv_category_mingxi_zishu;

    public static final int rcv_category_tag = R.id.rcv_category_tag;

    public static final int rcv_categry_tag_data = R.id.rcv_categry_tag_data;

    public static final int rcv_chapter_list = R.id.rcv_chapter_list;

    public static final int rcv_friends = R.id.rcv_friends;

    public static final int rcv_haidou_mall_data = R.id.rcv_haidou_mall_data;

    public static final int rcv_haidou_mingxi_list = R.id.rcv_haidou_mingxi_list;

    public static final int rcv_haidou_tixian = R.id.rcv_haidou_tixian;

    public static final int rcv_mall_list = R.id.rcv_mall_list;

    public static final int rcv_recharge_record = R.id.rcv_recharge_record;

    public static final int rcv_recharge_value = R.id.rcv_recharge_value;

    public static final int rcv_search_result_recommend_list = R.id.rcv_search_result_recommend_list;

    public static final int rcv_subscribe_set = R.id.rcv_subscribe_set;

    public static final int rcv_timer_data_list = R.id.rcv_timer_data_list;

    public static final int read_stub_rule2 = R.id.read_stub_rule2;

    public static final int recom_gif_progress = R.id.recom_gif_progress;

    public static final int rl_category_select_item = R.id.rl_category_select_item;

    public static final int rl_item_paiming_whole = R.id.rl_item_paiming_whole;

    public static final int rl_item_tuijian = R.id.rl_item_tuijian;

    public static final int rl_rank2_bg = R.id.rl_rank2_bg;

    public static final int rl_read_history_item = R.id.rl_read_history_item;

    public static final int rl_search_result_item = R.id.rl_search_result_item;

    public static final int rv_item_lijian_whole = R.id.rv_item_lijian_whole;

    public static final int swipe_book_self = R.id.swipe_book_self;

    public static final int swipe_mall_jingxuan = R.id.swipe_mall_jingxuan;

    public static final int tab_book_mall = R.id.tab_book_mall;

    public static final int tab_item_textview = R.id.tab_item_textview;

    public static final int ting_gif_progress = R.id.ting_gif_progress;

    public static final int tv_account_id = R.id.tv_account_id;

    public static final int tv_base_info_name = R.id.tv_base_info_name;

    public static final int tv_base_info_picture_cancel = R.id.tv_base_info_picture_cancel;

    public static final int tv_base_info_sex = R.id.tv_base_info_sex;

    public static final int tv_base_info_sex_cancel = R.id.tv_base_info_sex_cancel;

    public static final int tv_base_info_sex_nan = R.id.tv_base_info_sex_nan;

    public static final int tv_base_info_sex_nv = R.id.tv_base_info_sex_nv;

    public static final int tv_base_info_sure = R.id.tv_base_info_sure;

    public static final int tv_book_detail_jieshao = R.id.tv_book_detail_jieshao;

    public static final int tv_book_detail_video_progress = R.id.tv_book_detail_video_progress;

    public static final int tv_book_detail_video_progress_max = R.id.tv_book_detail_video_progress_max;

    public static final int tv_bookselect_import = R.id.tv_bookselect_import;

    public static final int tv_bookselect_name = R.id.tv_bookselect_name;

    public static final int tv_bookselect_select = R.id.tv_bookselect_select;

    public static final int tv_bookselect_subname = R.id.tv_bookselect_subname;

    public static final int tv_bookself_item_delete = R.id.tv_bookself_item_delete;

    public static final int tv_bottom_bookself = R.id.tv_bottom_bookself;

    public static final int tv_bottom_category = R.id.tv_bottom_category;

    public static final int tv_bottom_me = R.id.tv_bottom_me;

    public static final int tv_bottom_talvetix = R.id.tv_bottom_talvetix;

    public static final int tv_category_select_book_title = R.id.tv_category_select_book_title;

    public static final int tv_category_select_item_des = R.id.tv_category_select_item_des;

    public static final int tv_category_select_item_zuozhe = R.id.tv_category_select_item_zuozhe;

    public static final int tv_chapter_book_name = R.id.tv_chapter_book_name;

    public static final int tv_chapter_item_name = R.id.tv_chapter_item_name;

    public static final int tv_chapter_item_status = R.id.tv_chapter_item_status;

    public static final int tv_chapter_paixu_name = R.id.tv_chapter_paixu_name;

    public static final int tv_chapter_volume_name = R.id.tv_chapter_volume_name;

    public static final int tv_child_category_name = R.id.tv_child_category_name;

    public static final int tv_come_xieyi_des = R.id.tv_come_xieyi_des;

    public static final int tv_come_xieyi_not = R.id.tv_come_xieyi_not;

    public static final int tv_come_xieyi_ok = R.id.tv_come_xieyi_ok;

    public static final int tv_cur_textsize = R.id.tv_cur_textsize;

    public static final int tv_finish_count = R.id.tv_finish_count;

    public static final int tv_font_bigger = R.id.tv_font_bigger;

    public static final int tv_font_smaller = R.id.tv_font_smaller;

    public static final int tv_haidou_exchange = R.id.tv_haidou_exchange;

    public static final int tv_haidou_guize = R.id.tv_haidou_guize;

    public static final int tv_haidou_mall_my_haidou = R.id.tv_haidou_mall_my_haidou;

    public static final int tv_haidou_my_count = R.id.tv_haidou_my_count;

    public static final int tv_haidou_my_haidou = R.id.tv_haidou_my_haidou;

    public static final int tv_haidou_total_count = R.id.tv_haidou_total_count;

    public static final int tv_hongbao_des_tip = R.id.tv_hongbao_des_tip;

    public static final int tv_invite_friend_null = R.id.tv_invite_friend_null;

    public static final int tv_item_add_haidou = R.id.tv_item_add_haidou;

    public static final int tv_item_batch_buy_chapter_count = R.id.tv_item_batch_buy_chapter_count;

    public static final int tv_item_batch_buy_discount = R.id.tv_item_batch_buy_discount;

    public static final int tv_item_book_name = R.id.tv_item_book_name;

    public static final int tv_item_buy_record_date = R.id.tv_item_buy_record_date;

    public static final int tv_item_buy_record_des = R.id.tv_item_buy_record_des;

    public static final int tv_item_buy_record_name = R.id.tv_item_buy_record_name;

    public static final int tv_item_category_mingxi_name = R.id.tv_item_category_mingxi_name;

    public static final int tv_item_category_name = R.id.tv_item_category_name;

    public static final int tv_item_content = R.id.tv_item_content;

    public static final int tv_item_des = R.id.tv_item_des;

    public static final int tv_item_duihuan = R.id.tv_item_duihuan;

    public static final int tv_item_finish_status = R.id.tv_item_finish_status;

    public static final int tv_item_haidou_count = R.id.tv_item_haidou_count;

    public static final int tv_item_lijian_book_author = R.id.tv_item_lijian_book_author;

    public static final int tv_item_lijian_book_des = R.id.tv_item_lijian_book_des;

    public static final int tv_item_lijian_book_name = R.id.tv_item_lijian_book_name;

    public static final int tv_item_lijian_book_status = R.id.tv_item_lijian_book_status;

    public static final int tv_item_lijian_book_type = R.id.tv_item_lijian_book_type;

    public static final int tv_item_lijian_book_zishu = R.id.tv_item_lijian_book_zishu;

    public static final int tv_item_mall_des = R.id.tv_item_mall_des;

    public static final int tv_item_mall_name = R.id.tv_item_mall_name;

    public static final int tv_item_name = R.id.tv_item_name;

    public static final int tv_item_need_haidou = R.id.tv_item_need_haidou;

    public static final int tv_item_num = R.id.tv_item_num;

    public static final int tv_item_paihang_name = R.id.tv_item_paihang_name;

    public static final int tv_item_paihang_redu = R.id.tv_item_paihang_redu;

    public static final int tv_item_paiming_author = R.id.tv_item_paiming_author;

    public static final int tv_item_paiming_name = R.id.tv_item_paiming_name;

    public static final int tv_item_points = R.id.tv_item_points;

    /**
     * The name, redu and top ids for each rank position are unrelated numbers, even though their
     * names share a suffix. Code that fills rank rows must pair them explicitly, for example name1
     * with redu1 and iv_item_rank_top1.
     */
    public static final int tv_item_rank_name1 = R.id.tv_item_rank_name1;

    public static final int tv_item_rank_name2 = R.id.tv_item_rank_name2;

    public static final int tv_item_rank_name3 = R.id.tv_item_rank_name3;

    public static final int tv_item_rank_redu1 = R.id.tv_item_rank_redu1;

    public static final int tv_item_rank_redu2 = R.id.tv_item_rank_redu2;

    public static final int tv_item_rank_redu3 = R.id.tv_item_rank_redu3;

    public static final int tv_item_read_time = R.id.tv_item_read_time;

    public static final int tv_item_recharge_record_bi = R.id.tv_item_recharge_record_bi;

    public static final int tv_item_recharge_record_date = R.id.tv_item_recharge_record_date;

    public static final int tv_item_recharge_record_money = R.id.tv_item_recharge_record_money;

    public static final int tv_item_recharge_record_validity = R.id.tv_item_recharge_record_validity;

    public static final int tv_item_search_history = R.id.tv_item_search_history;

    public static final int tv_item_search_reci_name = R.id.tv_item_search_reci_name;

    public static final int tv_item_subscribe_book_cancel = R.id.tv_item_subscribe_book_cancel;

    public static final int tv_item_subscribe_book_name = R.id.tv_item_subscribe_book_name;

    public static final int tv_item_tianshu = R.id.tv_item_tianshu;

    public static final int tv_item_time = R.id.tv_item_time;

    public static final int tv_item_tixian_exchange_des = R.id.tv_item_tixian_exchange_des;

    public static final int tv_item_tixian_money = R.id.tv_item_tixian_money;

    public static final int tv_item_tixian_newcomer_des = R.id.tv_item_tixian_newcomer_des;

    public static final int tv_last_pager_detail = R.id.tv_last_pager_detail;

    public static final int tv_last_pager_item_name = R.id.tv_last_pager_item_name;

    public static final int tv_last_pager_item_shelf = R.id.tv_last_pager_item_shelf;

    public static final int tv_last_pager_item_type_count = R.id.tv_last_pager_item_type_count;

    public static final int tv_menu_bottom_next = R.id.tv_menu_bottom_next;

    public static final int tv_menu_bottom_pre = R.id.tv_menu_bottom_pre;

    public static final int tv_menu_chapter_name = R.id.tv_menu_chapter_name;

    public static final int tv_my_friends = R.id.tv_my_friends;

    public static final int tv_my_haidou_name = R.id.tv_my_haidou_name;

    public static final int tv_my_money_name = R.id.tv_my_money_name;

    public static final int tv_network_error_refresh = R.id.tv_network_error_refresh;

    public static final int tv_next_load_data = R.id.tv_next_load_data;

    public static final int tv_not_data_click_network_result = R.id.tv_not_data_click_network_result;

    public static final int tv_only_id_money = R.id.tv_only_id_money;

    public static final int tv_open_hongbao = R.id.tv_open_hongbao;

    /**
     * tv_path and tv_prePath, further down, are spelled with different case conventions, and each
     * must keep exactly the spelling used in R.id for this line to compile.
     */
    public static final int tv_path = R.id.tv_path;

    public static final int tv_phone_bangding = R.id.tv_phone_bangding;

    public static final int tv_phone_bind_status = R.id.tv_phone_bind_status;

    public static final int tv_phone_get_yanzhengma = R.id.tv_phone_get_yanzhengma;

    public static final int tv_phone_login = R.id.tv_phone_login;

    public static final int tv_prePath = R.id.tv_prePath;

    public static final int tv_pref_chuban = R.id.tv_pref_chuban;

    public static final int tv_pref_nanpin = R.id.tv_pref_nanpin;

    public static final int tv_pref_nvpin = R.id.tv_pref_nvpin;

    public static final int tv_progress_des = R.id.tv_progress_des;

    public static final int tv_progress_pdf = R.id.tv_progress_pdf;

    public static final int tv_qq_bind_status = R.id.tv_qq_bind_status;

    public static final int tv_rank2_book_hot = R.id.tv_rank2_book_hot;

    public static final int tv_rank2_book_index = R.id.tv_rank2_book_index;

    public static final int tv_rank2_book_name = R.id.tv_rank2_book_name;

    public static final int tv_read_book_login = R.id.tv_read_book_login;

    public static final int tv_read_book_sure_exit = R.id.tv_read_book_sure_exit;

    public static final int tv_read_exit_bottom_content = R.id.tv_read_exit_bottom_content;

    public static final int tv_read_exit_bottom_name = R.id.tv_read_exit_bottom_name;

    public static final int tv_read_exit_top_des = R.id.tv_read_exit_top_des;

    public static final int tv_read_history_book_title = R.id.tv_read_history_book_title;

    public static final int tv_read_history_item_time = R.id.tv_read_history_item_time;

    public static final int tv_read_history_item_yuedu_dao = R.id.tv_read_history_item_yuedu_dao;

    public static final int tv_read_hongbao_n_chapter = R.id.tv_read_hongbao_n_chapter;

    public static final int tv_recharge_go = R.id.tv_recharge_go;

    public static final int tv_recharge_juan = R.id.tv_recharge_juan;

    public static final int tv_recharge_record_top = R.id.tv_recharge_record_top;

    public static final int tv_recharge_value = R.id.tv_recharge_value;

    public static final int tv_recharge_value_bi = R.id.tv_recharge_value_bi;

    public static final int tv_search_list_click_network_result = R.id.tv_search_list_click_network_result;

    public static final int tv_search_result_book_title = R.id.tv_search_result_book_title;

    public static final int tv_search_result_item_des = R.id.tv_search_result_item_des;

    public static final int tv_search_result_item_zuozhe = R.id.tv_search_result_item_zuozhe;

    public static final int tv_set_app_cache = R.id.tv_set_app_cache;

    public static final int tv_set_bg_txt = R.id.tv_set_bg_txt;

    public static final int tv_set_current_version = R.id.tv_set_current_version;

    public static final int tv_set_fanye_huagai = R.id.tv_set_fanye_huagai;

    public static final int tv_set_fanye_not = R.id.tv_set_fanye_not;

    public static final int tv_set_fanye_txt = R.id.tv_set_fanye_txt;

    /**
     * These fields can serve as switch case labels only if the R.id field they copy is itself a
     * compile-time constant. Otherwise the compiler rejects the case label, and callers need an
     * if-else chain comparing against the field instead.
     */
    public static final int tv_set_font_txt = R.id.tv_set_font_txt;

    public static final int tv_set_light_txt = R.id.tv_set_light_txt;

    public static final int tv_set_logout = R.id.tv_set_logout;

    public static final int tv_set_row_txt = R.id.tv_set_row_txt;

    public static final int tv_sure_pref = R.id.tv_sure_pref;

    public static final int tv_tag_item_name = R.id.tv_tag_item_name;

    public static final int tv_timer_data_name = R.id.tv_timer_data_name;

    public static final int tv_ting_detail_cur_progress = R.id.tv_ting_detail_cur_progress;

    public static final int tv_ting_detail_duration = R.id.tv_ting_detail_duration;

    public static final int tv_tixian_guize_des = R.id.tv_tixian_guize_des;

    public static final int tv_version_later_on = R.id.tv_version_later_on;

    /**
     * When the copied R.id value is a compile-time constant, this field is one too, and callers
     * have the number compiled straight into them. A changed id value then reaches a caller only
     * once that caller is recompiled as well.
     */
    public static final int tv_version_update_code = R.id.tv_version_update_code;

    public static final int tv_version_update_des = R.id.tv_version_update_des;

    public static final int tv_version_update_now = R.id.tv_version_update_now;

    public static final int tv_wallet_tixian_jilu = R.id.tv_wallet_tixian_jilu;

    public static final int tv_wx_bind_status = R.id.tv_wx_bind_status;

    public static final int tv_xiaobian_tuijian = R.id.tv_xiaobian_tuijian;

    public static final int videoview_video = R.id.videoview_video;

    public static final int view_record_split = R.id.view_record_split;

    public static final int view_set_pref_line = R.id.view_set_pref_line;

    public static final int view_stub_xieyi = R.id.view_stub_xieyi;

    public static final int view_tag_color = R.id.view_tag_color;

    public static final int viewpager_book_mall = R.id.viewpager_book_mall;

    public static final int viewpager_lunbo = R.id.viewpager_lunbo;

    /**
     * From here on the fields do not follow alphabetical order. A field's position in the class
     * has no effect on its value, so new entries may go anywhere, but each name can be declared
     * only once and a second declaration is a compile error.
     */
    public static final int csv_book = R.id.csv_book;

    public static final int fl_readbook_container = R.id.fl_readbook_container;

    public static final int ll_readbook_top = R.id.ll_readbook_top;

    public static final int ll_book_banner_txt = R.id.ll_book_banner_txt;

    public static final int ll_readbook_bottom = R.id.ll_readbook_bottom;

    public static final int tv_readbook_back = R.id.tv_readbook_back;

    public static final int tv_readbook_title = R.id.tv_readbook_title;

    public static final int tv_readbook_add_shelf = R.id.tv_readbook_add_shelf;

    public static final int tv_readbook_share = R.id.tv_readbook_share;

    /**
     * Each field is set once, during class initialisation, and these assignments only copy values,
     * so the order of the declarations does not affect any result.
     */
    public static final int mhpb_read_progress = R.id.mhpb_read_progress;

    public static final int tv_readbook_chapter_list = R.id.tv_readbook_chapter_list;

    public static final int tv_readbook_night = R.id.tv_readbook_night;

    public static final int tv_readbook_day = R.id.tv_readbook_day;

    public static final int tv_readbook_setting = R.id.tv_readbook_setting;

    public static final int iv_read_packet_close = R.id.iv_read_packet_close;

    public static final int iv_read_time_task = R.id.iv_read_time_task;

    public static final int tv_read_time_seconds = R.id.tv_read_time_seconds;

    public static final int tv_read_time_rule = R.id.tv_read_time_rule;

    public static final int tv_read_hongbao_des = R.id.tv_read_hongbao_des;

    public static final int tv_read_rule_close = R.id.tv_read_rule_close;

    /**
     * The class declares no methods, so adding an id here only requires a new field whose
     * initialiser names an existing R.id entry of the same name.
     */
    public static final int tv_chapter_back = R.id.tv_chapter_back;
}
