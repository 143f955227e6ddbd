/*
 * Gives each drawable the code sets a static final int field holding the R.drawable entry of the
 * same name, set once when the class loads. Most names belong to families that differ only in a
 * suffix: _n and _p, _nor and _yewan, select and unselect, not and ok, or finish and unfinish.
 * Code that swaps between members of a family needs each one present here, so add and remove them
 * together. The class has no methods.
 */
package app.res;

/**
 * Drawable resources the code reads through this class, as aliases of the generated R.drawable
 * values.
 */
public final class ResDrawable {
    /**
     * default_book_icon and progress are the only entries without an icon_ or shape_ prefix apart
     * from ic_fullscreen_exit_24dp.
     */
    public static final int default_book_icon = R.drawable.default_book_icon;

    public static final int ic_fullscreen_exit_24dp = R.drawable.ic_fullscreen_exit_24dp;

    /**
     * The catalog sort icons form a two-by-two set, daoxu and shengxu, each with _nor and _yewan.
     */
    public static final int icon_catalog_daoxu_nor = R.drawable.icon_catalog_daoxu_nor;

    public static final int icon_catalog_daoxu_yewan = R.drawable.icon_catalog_daoxu_yewan;

    public static final int icon_catalog_shengxu_nor = R.drawable.icon_catalog_shengxu_nor;

    public static final int icon_catalog_shengxu_yewan = R.drawable.icon_catalog_shengxu_yewan;

    /**
     * The category tag names keep two spellings, category and categry; each field must match its
     * own resource name exactly.
     */
    public static final int icon_category_tag_liupai = R.drawable.icon_category_tag_liupai;

    public static final int icon_categry_tag_hot = R.drawable.icon_categry_tag_hot;

    public static final int icon_categry_tag_people = R.drawable.icon_categry_tag_people;

    public static final int icon_categry_tag_style = R.drawable.icon_categry_tag_style;

    /**
     * The daily_task, every_task and new_task icons are single images with no paired variant,
     * except that every_task holds both jinbi and qiandao_duihao.
     */
    public static final int icon_daily_task_invit = R.drawable.icon_daily_task_invit;

    public static final int icon_daily_task_read30 = R.drawable.icon_daily_task_read30;

    public static final int icon_daily_task_video = R.drawable.icon_daily_task_video;

    public static final int icon_every_task_jinbi = R.drawable.icon_every_task_jinbi;

    public static final int icon_every_task_qiandao_duihao = R.drawable.icon_every_task_qiandao_duihao;

    /**
     * The haidou icons come as left and right, with a separate left icon for the mall.
     */
    public static final int icon_haidou_left = R.drawable.icon_haidou_left;

    public static final int icon_haidou_mall_left = R.drawable.icon_haidou_mall_left;

    public static final int icon_haidou_right = R.drawable.icon_haidou_right;

    /**
     * Eight home-tab icons: four stems, bookshelf, bookstore, category and writer, each in _n and
     * _p form, one stem per tab of the four-tab bottom bar.
     */
    public static final int icon_home_tab_bookshelf_n = R.drawable.icon_home_tab_bookshelf_n;

    public static final int icon_home_tab_bookshelf_p = R.drawable.icon_home_tab_bookshelf_p;

    public static final int icon_home_tab_bookstore_n = R.drawable.icon_home_tab_bookstore_n;

    public static final int icon_home_tab_bookstore_p = R.drawable.icon_home_tab_bookstore_p;

    public static final int icon_home_tab_category_n = R.drawable.icon_home_tab_category_n;

    public static final int icon_home_tab_category_p = R.drawable.icon_home_tab_category_p;

    public static final int icon_home_tab_writer_n = R.drawable.icon_home_tab_writer_n;

    public static final int icon_home_tab_writer_p = R.drawable.icon_home_tab_writer_p;

    /**
     * The login xieyi icon has two states, _not and _ok, and both must be present for code that
     * switches between them.
     */
    public static final int icon_login_xieyi_not = R.drawable.icon_login_xieyi_not;

    public static final int icon_login_xieyi_ok = R.drawable.icon_login_xieyi_ok;

    public static final int icon_new_task_phone = R.drawable.icon_new_task_phone;

    public static final int icon_new_task_qq = R.drawable.icon_new_task_qq;

    public static final int icon_new_task_read = R.drawable.icon_new_task_read;

    public static final int icon_new_task_shelf = R.drawable.icon_new_task_shelf;

    public static final int icon_new_task_wx = R.drawable.icon_new_task_wx;

    /**
     * The read_exit_23 icons share one stem with three endings: bottom_button, login and
     * top_button.
     */
    public static final int icon_read_exit_23_bottom_button = R.drawable.icon_read_exit_23_bottom_button;

    public static final int icon_read_exit_23_login = R.drawable.icon_read_exit_23_login;

    public static final int icon_read_exit_23_top_button = R.drawable.icon_read_exit_23_top_button;

    /**
     * Read-time icons pair finish and unfinish; the progress circle pairs a plain name with a
     * _yewan variant.
     */
    public static final int icon_read_time_finish = R.drawable.icon_read_time_finish;

    public static final int icon_read_time_unfinish = R.drawable.icon_read_time_unfinish;

    public static final int icon_readbook_progress_circle = R.drawable.icon_readbook_progress_circle;

    public static final int icon_readbook_progress_circle_yewan = R.drawable.icon_readbook_progress_circle_yewan;

    /**
     * Recharge backgrounds come in two families, money and style, each with select and unselect
     * forms.
     */
    public static final int icon_recharge_money_select_bg = R.drawable.icon_recharge_money_select_bg;

    public static final int icon_recharge_money_unselect_bg = R.drawable.icon_recharge_money_unselect_bg;

    public static final int icon_recharge_style_select_bg = R.drawable.icon_recharge_style_select_bg;

    public static final int icon_recharge_style_unselect_bg = R.drawable.icon_recharge_style_unselect_bg;

    /**
     * The search row icons are history and tuijian, one each with no state variant.
     */
    public static final int icon_search_item_history = R.drawable.icon_search_item_history;

    public static final int icon_search_item_tuijian = R.drawable.icon_search_item_tuijian;

    /**
     * icon_set_read_pdf_bg_1 to _4 each have _n and _p, eight fields, numbered like ColorRes
     * read_pdf_bg_1 to _4.
     */
    public static final int icon_set_read_pdf_bg_1_n = R.drawable.icon_set_read_pdf_bg_1_n;

    public static final int icon_set_read_pdf_bg_1_p = R.drawable.icon_set_read_pdf_bg_1_p;

    public static final int icon_set_read_pdf_bg_2_n = R.drawable.icon_set_read_pdf_bg_2_n;

    public static final int icon_set_read_pdf_bg_2_p = R.drawable.icon_set_read_pdf_bg_2_p;

    public static final int icon_set_read_pdf_bg_3_n = R.drawable.icon_set_read_pdf_bg_3_n;

    public static final int icon_set_read_pdf_bg_3_p = R.drawable.icon_set_read_pdf_bg_3_p;

    public static final int icon_set_read_pdf_bg_4_n = R.drawable.icon_set_read_pdf_bg_4_n;

    public static final int icon_set_read_pdf_bg_4_p = R.drawable.icon_set_read_pdf_bg_4_p;

    /**
     * icon_set_readbook_bg_1 to _4 repeat that layout for the other reader, another eight fields.
     */
    public static final int icon_set_readbook_bg_1_n = R.drawable.icon_set_readbook_bg_1_n;

    public static final int icon_set_readbook_bg_1_p = R.drawable.icon_set_readbook_bg_1_p;

    public static final int icon_set_readbook_bg_2_n = R.drawable.icon_set_readbook_bg_2_n;

    public static final int icon_set_readbook_bg_2_p = R.drawable.icon_set_readbook_bg_2_p;

    public static final int icon_set_readbook_bg_3_n = R.drawable.icon_set_readbook_bg_3_n;

    public static final int icon_set_readbook_bg_3_p = R.drawable.icon_set_readbook_bg_3_p;

    public static final int icon_set_readbook_bg_4_n = R.drawable.icon_set_readbook_bg_4_n;

    public static final int icon_set_readbook_bg_4_p = R.drawable.icon_set_readbook_bg_4_p;

    /**
     * The set_row icons exist for second, third and fourth only, each with _n, _n_yewan and _p, so
     * a row family has three members rather than two.
     */
    public static final int icon_set_row_fourth_n = R.drawable.icon_set_row_fourth_n;

    public static final int icon_set_row_fourth_n_yewan = R.drawable.icon_set_row_fourth_n_yewan;

    public static final int icon_set_row_fourth_p = R.drawable.icon_set_row_fourth_p;

    public static final int icon_set_row_second_n = R.drawable.icon_set_row_second_n;

    public static final int icon_set_row_second_n_yewan = R.drawable.icon_set_row_second_n_yewan;

    public static final int icon_set_row_second_p = R.drawable.icon_set_row_second_p;

    public static final int icon_set_row_third_n = R.drawable.icon_set_row_third_n;

    public static final int icon_set_row_third_n_yewan = R.drawable.icon_set_row_third_n_yewan;

    public static final int icon_set_row_third_p = R.drawable.icon_set_row_third_p;

    /**
     * icon_task_qiandao_ok_bg and shape_rectangle_qiandao_not_bg, further down, share the qiandao
     * stem but live under different prefixes.
     */
    public static final int icon_task_qiandao_ok_bg = R.drawable.icon_task_qiandao_ok_bg;

    /**
     * The ting pause, tixianjilu back and video icons are single entries, except the video volume
     * pair, close and open.
     */
    public static final int icon_ting_book_pause = R.drawable.icon_ting_book_pause;

    public static final int icon_tixianjilu_back = R.drawable.icon_tixianjilu_back;

    public static final int icon_video_full = R.drawable.icon_video_full;

    public static final int icon_video_volume_close = R.drawable.icon_video_volume_close;

    public static final int icon_video_volume_open = R.drawable.icon_video_volume_open;

    public static final int progress = R.drawable.progress;

    /**
     * The shape_rectangle_ entries hold the rectangle backgrounds; batch_buy_chapter, mall_rank2
     * start and end, and set_fanye each come with a select or check variant.
     */
    public static final int shape_rectangle_batch_buy_chapter_select = R.drawable.shape_rectangle_batch_buy_chapter_select;

    public static final int shape_rectangle_batch_buy_chapter_unselect = R.drawable.shape_rectangle_batch_buy_chapter_unselect;

    public static final int shape_rectangle_book_detail_start_read = R.drawable.shape_rectangle_book_detail_start_read;

    public static final int shape_rectangle_category_mingxi_bg = R.drawable.shape_rectangle_category_mingxi_bg;

    public static final int shape_rectangle_gray_font = R.drawable.shape_rectangle_gray_font;

    public static final int shape_rectangle_haidou_mall_bg = R.drawable.shape_rectangle_haidou_mall_bg;

    /**
     * mall_rank2 has four fields: start and end, each plain and with _select.
     */
    public static final int shape_rectangle_mall_rank2_end = R.drawable.shape_rectangle_mall_rank2_end;

    public static final int shape_rectangle_mall_rank2_end_select = R.drawable.shape_rectangle_mall_rank2_end_select;

    public static final int shape_rectangle_mall_rank2_start = R.drawable.shape_rectangle_mall_rank2_start;

    public static final int shape_rectangle_mall_rank2_start_select = R.drawable.shape_rectangle_mall_rank2_start_select;

    public static final int shape_rectangle_pref_unselect = R.drawable.shape_rectangle_pref_unselect;

    public static final int shape_rectangle_qiandao_not_bg = R.drawable.shape_rectangle_qiandao_not_bg;

    /**
     * set_fanye has three forms, a plain one, _check and _yewan, matching the menu_set_fanye
     * colours in ColorRes.
     */
    public static final int shape_rectangle_set_fanye = R.drawable.shape_rectangle_set_fanye;

    public static final int shape_rectangle_set_fanye_check = R.drawable.shape_rectangle_set_fanye_check;

    public static final int shape_rectangle_set_fanye_yewan = R.drawable.shape_rectangle_set_fanye_yewan;

    public static final int shape_rectangle_task_go_liqu_bg = R.drawable.shape_rectangle_task_go_liqu_bg;

    /**
     * ting_finish_bg and ting_update_bg share their stems with the ting_finish and ting_update
     * colours.
     */
    public static final int shape_rectangle_ting_finish_bg = R.drawable.shape_rectangle_ting_finish_bg;

    public static final int shape_rectangle_ting_update_bg = R.drawable.shape_rectangle_ting_update_bg;

    /**
     * The white, xieyi and yewan_font rectangles close the run; gray_font above is the plain
     * partner of yewan_font.
     */
    public static final int shape_rectangle_white = R.drawable.shape_rectangle_white;

    public static final int shape_rectangle_xieyi = R.drawable.shape_rectangle_xieyi;

    public static final int shape_rectangle_yewan_font = R.drawable.shape_rectangle_yewan_font;
}
