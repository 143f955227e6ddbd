/*
 * Holds integer view ids as public static constants in two groups: the first 29 fields get their
 * values in the static block below, while each tt_ field is initialized in its own declaration.
 * The tt_ group is a run of 148 consecutive values from 2131231537 to 2131231684 in name order.
 * Every static-block value lies below that run, so the two groups do not overlap. Nothing checks
 * for duplicates, so a new id must be kept distinct by hand.
 */
package ad.resource.ids;

/**
 * View resource ids used by the ad layouts.
 */
public final class ResourceIds {

    /**
     * These blank finals must each be assigned exactly once in the static block, and Java rejects
     * the class if an assignment is removed or doubled. They are not constant variables, so
     * readers load them from this class at run time, and they cannot be used as switch case
     * labels.
     */
    public static final int app_icon_iv;
    public static final int app_name_tv;
    public static final int app_store_tv;
    /**
     * The appdownloader_ ids run from 2131230787 to 2131230798, continuing the app_ run that
     * starts at 2131230784. That makes 15 consecutive values.
     */
    public static final int appdownloader_action;
    public static final int appdownloader_desc;
    public static final int appdownloader_download_progress;
    public static final int appdownloader_download_progress_new;
    public static final int appdownloader_download_size;
    public static final int appdownloader_download_status;
    public static final int appdownloader_download_success;
    public static final int appdownloader_download_success_size;
    public static final int appdownloader_download_success_status;
    public static final int appdownloader_download_text;
    public static final int appdownloader_icon;
    public static final int appdownloader_root;
    /**
     * cancel_tv, confirm_tv and content_ll are spaced 11 and 4 apart (2131230808, 2131230819,
     * 2131230823).
     */
    public static final int cancel_tv;
    public static final int confirm_tv;
    public static final int content_ll;
    /**
     * The install_ fields take the consecutive values 2131230908 through 2131230914, seven ids.
     */
    public static final int install_app_tv;
    public static final int install_dialog_click_layout;
    public static final int install_dialog_description;
    public static final int install_hijack_view;
    public static final int install_huawei_btn2;
    public static final int install_kllk_btn1;
    public static final int install_kllk_btn2;
    /**
     * kllk_install_tv and local_install_hijack_layout are far apart, at 2131231077 and 2131231332,
     * a gap of 255.
     */
    public static final int kllk_install_tv;
    public static final int local_install_hijack_layout;
    /**
     * The tag_ ids hold the largest static-block values and still sit 23 below tt_ad_logo
     * (2131231537 - 2131231514 = 23).
     */
    public static final int tag_ignore;
    public static final int tag_view_name;
    /**
     * From here on every field is a compile-time constant, so javac copies the literal into each
     * class that reads it. Changing a value here does not reach already compiled callers until
     * they are rebuilt. Each entry is the previous one plus 1, e.g. tt_backup_draw_bg = 2131231537
     * + 1 = 2131231538.
     */
    public static final int tt_ad_logo = 2131231537;
    public static final int tt_backup_draw_bg = 2131231538;
    public static final int tt_battery_time_layout = 2131231539;
    public static final int tt_browser_download_btn = 2131231540;
    public static final int tt_browser_download_btn_stub = 2131231541;
    public static final int tt_browser_progress = 2131231542;
    public static final int tt_browser_titlebar_dark_view_stub = 2131231543;
    public static final int tt_browser_titlebar_view_stub = 2131231544;
    public static final int tt_browser_webview = 2131231545;
    public static final int tt_browser_webview_loading = 2131231546;
    public static final int tt_bu_close = 2131231547;
    public static final int tt_bu_desc = 2131231548;
    public static final int tt_bu_dislike = 2131231549;
    public static final int tt_bu_download = 2131231550;
    public static final int tt_bu_icon = 2131231551;
    public static final int tt_bu_img = 2131231552;
    public static final int tt_bu_img_1 = 2131231553;
    public static final int tt_bu_img_2 = 2131231554;
    public static final int tt_bu_img_3 = 2131231555;
    public static final int tt_bu_img_container = 2131231556;
    public static final int tt_bu_img_content = 2131231557;
    public static final int tt_bu_name = 2131231558;
    public static final int tt_bu_score = 2131231559;
    public static final int tt_bu_score_bar = 2131231560;
    public static final int tt_bu_title = 2131231561;
    public static final int tt_bu_video_container = 2131231562;
    public static final int tt_bu_video_container_inner = 2131231563;
    public static final int tt_bu_video_icon = 2131231564;
    public static final int tt_bu_video_name1 = 2131231565;
    public static final int tt_bu_video_name2 = 2131231566;
    public static final int tt_bu_video_score = 2131231567;
    public static final int tt_bu_video_score_bar = 2131231568;
    /**
     * The upper and lower click layouts hold adjacent values, 2131231570 and 2131231569, with
     * lower first because of name order.
     */
    public static final int tt_click_lower_non_content_layout = 2131231569;
    public static final int tt_click_upper_non_content_layout = 2131231570;
    public static final int tt_column_line = 2131231571;
    public static final int tt_comment_backup = 2131231572;
    public static final int tt_comment_close = 2131231573;
    public static final int tt_comment_commit = 2131231574;
    public static final int tt_comment_content = 2131231575;
    public static final int tt_comment_number = 2131231576;
    public static final int tt_comment_vertical = 2131231577;
    public static final int tt_dislike_header_back = 2131231578;
    public static final int tt_dislike_header_tv = 2131231579;
    public static final int tt_dislike_line1 = 2131231580;
    public static final int tt_dislike_title_content = 2131231581;
    public static final int tt_edit_suggestion = 2131231582;
    public static final int tt_filer_words_lv = 2131231583;
    public static final int tt_filer_words_lv_second = 2131231584;
    public static final int tt_image = 2131231585;
    public static final int tt_insert_ad_img = 2131231586;
    public static final int tt_insert_ad_logo = 2131231587;
    public static final int tt_insert_ad_text = 2131231588;
    public static final int tt_insert_dislike_icon_img = 2131231589;
    public static final int tt_insert_express_ad_fl = 2131231590;
    public static final int tt_install_btn_no = 2131231591;
    public static final int tt_install_btn_yes = 2131231592;
    public static final int tt_install_content = 2131231593;
    public static final int tt_install_title = 2131231594;
    public static final int tt_item_tv = 2131231595;
    public static final int tt_item_tv_son = 2131231596;
    public static final int tt_message = 2131231597;
    /**
     * tt_native_video_container is 61 steps into the run: 2131231598 - 2131231537 = 61.
     */
    public static final int tt_native_video_container = 2131231598;
    public static final int tt_native_video_frame = 2131231599;
    public static final int tt_native_video_img_cover = 2131231600;
    public static final int tt_native_video_img_cover_viewStub = 2131231601;
    public static final int tt_native_video_img_id = 2131231602;
    public static final int tt_native_video_layout = 2131231603;
    public static final int tt_native_video_play = 2131231604;
    public static final int tt_native_video_titlebar = 2131231605;
    /**
     * tt_negtive is 2131231606 and tt_positive is 2131231613, seven apart because the playable ids
     * fall between them.
     */
    public static final int tt_negtive = 2131231606;
    public static final int tt_playable_ad_close = 2131231607;
    public static final int tt_playable_ad_close_layout = 2131231608;
    public static final int tt_playable_loading = 2131231609;
    public static final int tt_playable_pb_view = 2131231610;
    public static final int tt_playable_play = 2131231611;
    public static final int tt_playable_progress_tip = 2131231612;
    public static final int tt_positive = 2131231613;
    public static final int tt_rb_score = 2131231614;
    public static final int tt_rb_score_backup = 2131231615;
    public static final int tt_reward_ad_appname = 2131231616;
    public static final int tt_reward_ad_appname_backup = 2131231617;
    public static final int tt_reward_ad_download = 2131231618;
    public static final int tt_reward_ad_download_backup = 2131231619;
    public static final int tt_reward_ad_download_layout = 2131231620;
    public static final int tt_reward_ad_icon = 2131231621;
    public static final int tt_reward_ad_icon_backup = 2131231622;
    public static final int tt_reward_browser_webview = 2131231623;
    public static final int tt_reward_full_endcard_backup = 2131231624;
    public static final int tt_reward_playable_loading = 2131231625;
    public static final int tt_reward_root = 2131231626;
    public static final int tt_rl_download = 2131231627;
    public static final int tt_root_view = 2131231628;
    /**
     * The tt_splash_ ids are five consecutive values, 2131231629 to 2131231633.
     */
    public static final int tt_splash_ad_gif = 2131231629;
    public static final int tt_splash_express_container = 2131231630;
    public static final int tt_splash_skip_btn = 2131231631;
    public static final int tt_splash_video_ad_mute = 2131231632;
    public static final int tt_splash_video_container = 2131231633;
    public static final int tt_title = 2131231634;
    public static final int tt_titlebar_back = 2131231635;
    public static final int tt_titlebar_close = 2131231636;
    public static final int tt_titlebar_dislike = 2131231637;
    public static final int tt_titlebar_title = 2131231638;
    public static final int tt_top_countdown = 2131231639;
    public static final int tt_top_dislike = 2131231640;
    public static final int tt_top_layout_proxy = 2131231641;
    public static final int tt_top_mute = 2131231642;
    public static final int tt_top_skip = 2131231643;
    /**
     * The tt_video_ad_ ids span 14 consecutive values, from 2131231644 here to tt_video_ad_replay
     * at 2131231657.
     */
    public static final int tt_video_ad_bottom_layout = 2131231644;
    public static final int tt_video_ad_button = 2131231645;
    public static final int tt_video_ad_button_draw = 2131231646;
    public static final int tt_video_ad_close = 2131231647;
    public static final int tt_video_ad_close_layout = 2131231648;
    public static final int tt_video_ad_cover = 2131231649;
    public static final int tt_video_ad_cover_center_layout = 2131231650;
    public static final int tt_video_ad_cover_center_layout_draw = 2131231651;
    public static final int tt_video_ad_covers = 2131231652;
    public static final int tt_video_ad_finish_cover_image = 2131231653;
    public static final int tt_video_ad_full_screen = 2131231654;
    public static final int tt_video_ad_logo_image = 2131231655;
    public static final int tt_video_ad_name = 2131231656;
    public static final int tt_video_ad_replay = 2131231657;
    public static final int tt_video_back = 2131231658;
    public static final int tt_video_btn_ad_image_tv = 2131231659;
    public static final int tt_video_close = 2131231660;
    public static final int tt_video_current_time = 2131231661;
    /**
     * The step rule gives tt_video_draw_layout_viewStub 2131231537 + 125 = 2131231662, which
     * matches its place in the run.
     */
    public static final int tt_video_draw_layout_viewStub = 2131231662;
    public static final int tt_video_fullscreen_back = 2131231663;
    public static final int tt_video_loading_cover_image = 2131231664;
    public static final int tt_video_loading_progress = 2131231665;
    public static final int tt_video_loading_retry = 2131231666;
    public static final int tt_video_loading_retry_layout = 2131231667;
    public static final int tt_video_play = 2131231668;
    public static final int tt_video_progress = 2131231669;
    public static final int tt_video_retry = 2131231670;
    public static final int tt_video_retry_des = 2131231671;
    public static final int tt_video_reward_bar = 2131231672;
    public static final int tt_video_reward_container = 2131231673;
    public static final int tt_video_seekbar = 2131231674;
    public static final int tt_video_time_left_time = 2131231675;
    public static final int tt_video_time_play = 2131231676;
    public static final int tt_video_title = 2131231677;
    public static final int tt_video_top_layout = 2131231678;
    public static final int tt_video_top_title = 2131231679;
    public static final int tt_video_traffic_continue_play_btn = 2131231680;
    public static final int tt_video_traffic_continue_play_tv = 2131231681;
    public static final int tt_video_traffic_tip_layout = 2131231682;
    public static final int tt_video_traffic_tip_layout_viewStub = 2131231683;
    /**
     * This is the last id of the run: 2131231537 + 147 = 2131231684, so the run holds 148 entries
     * with no skips.
     */
    public static final int tt_video_traffic_tip_tv = 2131231684;

    static {
        // Reading any of these fields triggers this block first, which reading a tt_ constant does
        // not do. The order of the assignments has no effect on their values.
        app_icon_iv = 2131230784;
        app_name_tv = 2131230785;
        app_store_tv = 2131230786;
        appdownloader_action = 2131230787;
        appdownloader_desc = 2131230788;
        appdownloader_download_progress = 2131230789;
        appdownloader_download_progress_new = 2131230790;
        appdownloader_download_size = 2131230791;
        appdownloader_download_status = 2131230792;
        appdownloader_download_success = 2131230793;
        appdownloader_download_success_size = 2131230794;
        appdownloader_download_success_status = 2131230795;
        appdownloader_download_text = 2131230796;
        appdownloader_icon = 2131230797;
        appdownloader_root = 2131230798;
        // The jump of 10 from 2131230798 to 2131230808 stays as is. The block assigns literal
        // values, not offsets, so editing one line never shifts another.
        cancel_tv = 2131230808;
        confirm_tv = 2131230819;
        content_ll = 2131230823;
        // A changed value here reaches every reader at the next class load without recompiling
        // them, unlike the tt_ constants.
        install_app_tv = 2131230908;
        install_dialog_click_layout = 2131230909;
        install_dialog_description = 2131230910;
        install_hijack_view = 2131230911;
        install_huawei_btn2 = 2131230912;
        install_kllk_btn1 = 2131230913;
        install_kllk_btn2 = 2131230914;
        kllk_install_tv = 2131231077;
        local_install_hijack_layout = 2131231332;
        // tag_ignore and tag_view_name are five apart, at 2131231509 and 2131231514.
        tag_ignore = 2131231509;
        // This is the 29th and final assignment, so each blank final above is set exactly once and
        // the class compiles.
        tag_view_name = 2131231514;
    }
}
