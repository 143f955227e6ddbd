/*
 * Gathers the string ids the code reads into one class of int constants, each copying the R.string
 * value of the same name. A renamed resource therefore changes only the right-hand side here, and
 * the field name the callers use can stay.
 */
package app.res;

/**
 * String resources the code reads through this class, as aliases of the generated R.string values.
 */
public final class StringRes {
    public static final int action_select_file = R.string.action_select_file;

    public static final int add = R.string.add;

    /**
     * add_haidou, finish_count, finished and go_finish are also declared in ResString from the
     * same R.string values, so either class gives callers the same id.
     */
    public static final int add_haidou = R.string.add_haidou;

    public static final int all_cancel = R.string.all_cancel;

    public static final int all_select = R.string.all_select;

    public static final int big_1 = R.string.big_1;

    public static final int big_2 = R.string.big_2;

    public static final int big_3 = R.string.big_3;

    public static final int bind = R.string.bind;

    public static final int bind_fail = R.string.bind_fail;

    public static final int bind_success = R.string.bind_success;

    public static final int book_coin = R.string.book_coin;

    public static final int book_coupon = R.string.book_coupon;

    public static final int book_fuli = R.string.book_fuli;

    public static final int buyed = R.string.buyed;

    public static final int cancel = R.string.cancel;

    public static final int cancel_qq_login = R.string.cancel_qq_login;

    public static final int cancel_subscribe_fail = R.string.cancel_subscribe_fail;

    public static final int chuban = R.string.chuban;

    public static final int click_lingqu = R.string.click_lingqu;

    public static final int click_login = R.string.click_login;

    public static final int current_total_page = R.string.current_total_page;

    public static final int current_version = R.string.current_version;

    public static final int delete = R.string.delete;

    public static final int detail_rm_book_des = R.string.detail_rm_book_des;

    public static final int download_finish = R.string.download_finish;

    public static final int downloading_wait = R.string.downloading_wait;

    public static final int exchange_success = R.string.exchange_success;

    public static final int exist = R.string.exist;

    public static final int fail = R.string.fail;

    public static final int finish_count = R.string.finish_count;

    public static final int finished = R.string.finished;

    public static final int friend_quan = R.string.friend_quan;

    public static final int get_book_coupon = R.string.get_book_coupon;

    public static final int get_yanzhengma = R.string.get_yanzhengma;

    public static final int go_finish = R.string.go_finish;

    public static final int go_lingqu = R.string.go_lingqu;

    public static final int go_tixian = R.string.go_tixian;

    public static final int go_watch = R.string.go_watch;

    public static final int guan_kan = R.string.guan_kan;

    public static final int haidou_xixian = R.string.haidou_xixian;

    public static final int import_bookself = R.string.import_bookself;

    public static final int import_bookself_result = R.string.import_bookself_result;

    public static final int jiangxu = R.string.jiangxu;

    public static final int jingxuan = R.string.jingxuan;

    public static final int last_yuedu_time = R.string.last_yuedu_time;

    public static final int lianzai = R.string.lianzai;

    public static final int liji_bangding = R.string.liji_bangding;

    public static final int liji_login = R.string.liji_login;

    public static final int lingqu = R.string.lingqu;

    public static final int loading = R.string.loading;

    public static final int max_font_des = R.string.max_font_des;

    public static final int middle = R.string.middle;

    public static final int mix_font_des = R.string.mix_font_des;

    public static final int more_fuli = R.string.more_fuli;

    public static final int my_friends = R.string.my_friends;

    public static final int my_haidou = R.string.my_haidou;

    public static final int n_chapter = R.string.n_chapter;

    public static final int nan = R.string.nan;

    public static final int nanpin = R.string.nanpin;

    public static final int next_load_data = R.string.next_load_data;

    public static final int not_allow_down = R.string.not_allow_down;

    public static final int not_load_data = R.string.not_load_data;

    public static final int not_login = R.string.not_login;

    public static final int not_network = R.string.not_network;

    public static final int not_tongyi = R.string.not_tongyi;

    public static final int not_wifi_video_des = R.string.not_wifi_video_des;

    public static final int nv = R.string.nv;

    public static final int nvpin = R.string.nvpin;

    public static final int own_add_book = R.string.own_add_book;

    public static final int phone = R.string.phone;

    public static final int phone_11 = R.string.phone_11;

    public static final int phone_null = R.string.phone_null;

    public static final int privacy = R.string.privacy;

    public static final int qiandao = R.string.qiandao;

    public static final int qq = R.string.qq;

    public static final int qq_kong = R.string.qq_kong;

    public static final int read_exit_12_content = R.string.read_exit_12_content;

    public static final int read_exit_13_content = R.string.read_exit_13_content;

    public static final int read_exit_13_name = R.string.read_exit_13_name;

    public static final int read_history = R.string.read_history;

    public static final int recommend_book = R.string.recommend_book;

    public static final int shelf_style_cover = R.string.shelf_style_cover;

    public static final int shelf_style_list = R.string.shelf_style_list;

    public static final int small_1 = R.string.small_1;

    public static final int small_2 = R.string.small_2;

    public static final int small_3 = R.string.small_3;

    public static final int start_read = R.string.start_read;

    public static final int success = R.string.success;

    public static final int sure = R.string.sure;

    public static final int tian = R.string.tian;

    public static final int ting_book = R.string.ting_book;

    public static final int ting_book_10_success = R.string.ting_book_10_success;

    public static final int tip_add_shelf_des = R.string.tip_add_shelf_des;

    public static final int tixian_guize_des = R.string.tixian_guize_des;

    public static final int tixian_success = R.string.tixian_success;

    public static final int tongyi = R.string.tongyi;

    public static final int version_not_update = R.string.version_not_update;

    public static final int wanjie = R.string.wanjie;

    public static final int wechat = R.string.wechat;

    public static final int xieyi_des = R.string.xieyi_des;

    public static final int yanzhengma_error = R.string.yanzhengma_error;

    public static final int yanzhengma_null = R.string.yanzhengma_null;

    public static final int yanzhengma_ok = R.string.yanzhengma_ok;

    public static final int yanzhengma_success = R.string.yanzhengma_success;

    public static final int yi_login = R.string.yi_login;

    public static final int yihou_zaishuo = R.string.yihou_zaishuo;

    public static final int yiqiandao = R.string.yiqiandao;

    public static final int yonghu_xieyi = R.string.yonghu_xieyi;

    public static final int yuan = R.string.yuan;

    public static final int yuedu_dao = R.string.yuedu_dao;

    public static final int zeng_song = R.string.zeng_song;

    public static final int zhengxu = R.string.zhengxu;

    public static final int zhuan_haidou = R.string.zhuan_haidou;

    /**
     * From here on the fields no longer follow the alphabetical order kept above, so a search by
     * name should cover the whole class.
     */
    public static final int read_vip_chapter = R.string.read_vip_chapter;

    public static final int read_chapter_price = R.string.read_chapter_price;

    public static final int read_video_unlock = R.string.read_video_unlock;

    public static final int read_load_error = R.string.read_load_error;

    public static final int read_no_chapter = R.string.read_no_chapter;

    public static final int buy = R.string.buy;

    public static final int buy_balance = R.string.buy_balance;

    public static final int continue_read_chapter_red_packet = R.string.continue_read_chapter_red_packet;

    public static final int daoxu = R.string.daoxu;

    public static final int read_auto_buy = R.string.read_auto_buy;
}
