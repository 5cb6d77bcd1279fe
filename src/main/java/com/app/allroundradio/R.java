package com.app.allroundradio;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2132082691;
    }

    public static final class raw {
        private raw() {
        }

        public static int sectigo_public_server_authentication_root_r46_usertrust = 2131820546;
    }

    public static final class font {
        private font() {
        }

        public static int custom_font = 2131230720;
    }

    public static final class style {
        private style() {
        }

        public static int ActionBarStyle = 2131951616;
        public static int AppTheme = 2131951628;
        public static int BaseTheme = 2131951905;
        public static int Material3AlertDialogDefault = 2131951909;
        public static int MaterialButtonStyle = 2131951930;
        public static int MaterialButtonStyleRounded = 2131951931;
        public static int NavigationView = 2131951932;
        public static int ProgressBarStyle = 2131951947;
        public static int ShapeAppearance_Image_Circular = 2131951965;
        public static int ShapeAppearance_Image_Rounded = 2131951966;
        public static int Widget_App_Button = 2131952372;
    }

    public static final class string {
        private string() {
        }

        public static int Aurora_welcome = 2131886080;
        public static int about_message = 2131886108;
        public static int about_title = 2131886109;
        public static int admob_app_id = 2131886110;
        public static int app_name = 2131886112;
        public static int applovin_sdk_key = 2131886114;
        public static int btn_retry = 2131886121;
        public static int cancel = 2131886129;
        public static int chat_with_aurora = 2131886133;
        public static int coming_up = 2131886135;
        public static int default_web_client_id = 2131886155;
        public static int dialog_option_cancel = 2131886158;
        public static int dialog_option_minimize = 2131886159;
        public static int dialog_option_quit = 2131886160;
        public static int drawer_about = 2131886161;
        public static int drawer_about_arr = 2131886162;
        public static int drawer_clear_chat = 2131886163;
        public static int drawer_close = 2131886164;
        public static int drawer_more_apps = 2131886165;
        public static int drawer_open = 2131886166;
        public static int drawer_other = 2131886167;
        public static int drawer_privacy_policy = 2131886168;
        public static int drawer_rate_us = 2131886169;
        public static int drawer_recent = 2131886170;
        public static int drawer_share = 2131886171;
        public static int drawer_social = 2131886172;
        public static int error_loading_radio = 2131886185;
        public static int failed_text = 2131886189;
        public static int failed_title_text = 2131886190;
        public static int fcm_notification_topic = 2131886195;
        public static int gcm_defaultSenderId = 2131886196;
        public static int google_api_key = 2131886197;
        public static int google_app_id = 2131886198;
        public static int google_crash_reporting_api_key = 2131886199;
        public static int google_storage_bucket = 2131886200;
        public static int internet_not_connected = 2131886204;
        public static int message = 2131886267;
        public static int min = 2131886268;
        public static int msg_cancel_update = 2131886269;
        public static int msg_failed_update = 2131886270;
        public static int msg_not_send = 2131886271;
        public static int msg_not_send_request = 2131886272;
        public static int msg_success_update = 2131886273;
        public static int no_radio_selected = 2131886339;
        public static int no_social_found = 2131886340;
        public static int onesignal_app_id = 2131886354;
        public static int option_ok = 2131886355;
        public static int project_id = 2131886364;
        public static int redirect_button = 2131886365;
        public static int redirect_error = 2131886366;
        public static int redirect_message = 2131886367;
        public static int redirect_title = 2131886368;
        public static int set = 2131886380;
        public static int share_content = 2131886381;
        public static int sleep_time = 2131886384;
        public static int stop = 2131886386;
        public static int sub_about_app_copyright = 2131886387;
        public static int sub_about_app_version = 2131886388;
        public static int type_message = 2131886391;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_bottom_rounded = 2131165310;
        public static int bg_chat_input_pill = 2131165311;
        public static int bg_dialog_default = 2131165312;
        public static int bg_send_button = 2131165313;
        public static int bg_splash = 2131165314;
        public static int chat_text_bg = 2131165323;
        public static int chat_user_bg = 2131165324;
        public static int ic_action_play = 2131165419;
        public static int ic_arrow_back = 2131165420;
        public static int ic_artwork = 2131165422;
        public static int ic_button_pause = 2131165423;
        public static int ic_button_play = 2131165424;
        public static int ic_close = 2131165433;
        public static int ic_drawer_about = 2131165434;
        public static int ic_drawer_more = 2131165435;
        public static int ic_drawer_rate = 2131165436;
        public static int ic_drawer_recent = 2131165437;
        public static int ic_drawer_social = 2131165438;
        public static int ic_drawer_visit = 2131165439;
        public static int ic_emoji = 2131165440;
        public static int ic_launch = 2131165442;
        public static int ic_no_network = 2131165451;
        public static int ic_noti_close = 2131165452;
        public static int ic_pause_white = 2131165454;
        public static int ic_permission = 2131165455;
        public static int ic_play_arrow_white = 2131165456;
        public static int ic_que_1 = 2131165457;
        public static int ic_radio_notif = 2131165458;
        public static int ic_rate = 2131165459;
        public static int ic_send = 2131165461;
        public static int ic_settings_privacy = 2131165462;
        public static int ic_share = 2131165463;
        public static int ic_stat_onesignal_default = 2131165464;
        public static int ic_thumbnail = 2131165465;
        public static int ic_timer = 2131165466;
        public static int ic_volume_max = 2131165467;
        public static int ic_volume_min = 2131165468;
        public static int rounded_corner = 2131165543;
        public static int rounded_corner_light = 2131165544;
        public static int spinner_background = 2131165545;
    }

    public static final class menu {
        private menu() {
        }

        public static int menu_drawer = 2131623936;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_about = 2131492892;
        public static int activity_aurora_chat = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_que = 2131492895;
        public static int activity_redirect = 2131492896;
        public static int activity_splash = 2131492897;
        public static int custom_dialog_about = 2131492902;
        public static int custom_dialog_exit = 2131492903;
        public static int drawer_header = 2131492919;
        public static int fragment_home = 2131492924;
        public static int fragment_radio = 2131492925;
        public static int fragment_social = 2131492926;
        public static int fragment_webview = 2131492927;
        public static int include_failed = 2131492972;
        public static int include_no_item = 2131492973;
        public static int item_chat_aurora = 2131492974;
        public static int item_chat_aurora_image = 2131492975;
        public static int item_chat_user = 2131492976;
        public static int item_social = 2131492977;
        public static int item_song = 2131492978;
        public static int lyt_dialog_select_time = 2131492979;
        public static int lyt_dialog_time = 2131492980;
        public static int lyt_notification_large = 2131492981;
        public static int lyt_notification_small = 2131492982;
        public static int lyt_que = 2131492983;
        public static int lyt_single_player = 2131492984;
        public static int lyt_volume = 2131492985;
        public static int spinner_selected_item = 2131493057;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;
    }

    public static final class id {
        private id() {
        }

        public static int appBarLayout = 2131296351;
        public static int bannerAdView = 2131296366;
        public static int btnAuroraChat = 2131296386;
        public static int btnQue = 2131296387;
        public static int btn_cancel = 2131296388;
        public static int btn_cancel_timer = 2131296389;
        public static int btn_close = 2131296390;
        public static int btn_exit = 2131296391;
        public static int btn_failed_retry = 2131296392;
        public static int btn_minimize = 2131296393;
        public static int btn_rate = 2131296394;
        public static int btn_redirect = 2131296395;
        public static int btn_set_timer = 2131296396;
        public static int btn_share = 2131296397;
        public static int btn_stop_timer = 2131296398;
        public static int button_action = 2131296400;
        public static int button_close = 2131296401;
        public static int buttons = 2131296402;
        public static int chatImage = 2131296416;
        public static int chatImageText = 2131296417;
        public static int chatMessage = 2131296418;
        public static int chatRecyclerView = 2131296419;
        public static int chat_fragment_container = 2131296420;
        public static int chat_toolbar = 2131296421;
        public static int customViewContainer = 2131296451;
        public static int dialog_card_view = 2131296467;
        public static int dialog_card_view_timer = 2131296468;
        public static int dialog_title = 2131296469;
        public static int drawer_about = 2131296485;
        public static int drawer_about_arr = 2131296486;
        public static int drawer_clear_chat = 2131296487;
        public static int drawer_layout = 2131296488;
        public static int drawer_more = 2131296489;
        public static int drawer_privacy = 2131296490;
        public static int drawer_rate = 2131296491;
        public static int drawer_recent = 2131296492;
        public static int drawer_share = 2131296493;
        public static int drawer_social = 2131296494;
        public static int emojiBtn = 2131296505;
        public static int equalizer_view = 2131296515;
        public static int fab_play = 2131296520;
        public static int failed_message = 2131296522;
        public static int fragment_container = 2131296538;
        public static int imageView = 2131296569;
        public static int img_album_art_large = 2131296570;
        public static int img_dj_small = 2131296571;
        public static int img_icon = 2131296572;
        public static int img_music_background = 2131296573;
        public static int img_music_background_album_art = 2131296574;
        public static int img_notification = 2131296575;
        public static int img_notification_close = 2131296576;
        public static int img_notification_next = 2131296577;
        public static int img_notification_play = 2131296578;
        public static int img_notification_previous = 2131296579;
        public static int img_radio_large = 2131296580;
        public static int img_splash = 2131296581;
        public static int img_timer = 2131296582;
        public static int img_volume = 2131296583;
        public static int img_volume_max = 2131296584;
        public static int img_volume_min = 2131296585;
        public static int include_que = 2131296587;
        public static int inputArea = 2131296591;
        public static int inputContainer = 2131296592;
        public static int lyt_banner_ad = 2131296613;
        public static int lyt_dialog_exit = 2131296614;
        public static int lyt_dialog_timer = 2131296615;
        public static int lyt_drawer_header_info = 2131296616;
        public static int lyt_failed = 2131296617;
        public static int lyt_no_connection = 2131296618;
        public static int lyt_no_item = 2131296619;
        public static int lyt_panel_dialog = 2131296620;
        public static int lyt_panel_dialog_timer = 2131296621;
        public static int lyt_panel_view = 2131296622;
        public static int lyt_panel_view_timer = 2131296623;
        public static int lyt_parent = 2131296624;
        public static int lyt_player_expand = 2131296625;
        public static int lyt_seekbar_timer = 2131296626;
        public static int lyt_view = 2131296627;
        public static int main_content = 2131296629;
        public static int native_ad_view = 2131296704;
        public static int navigation_view = 2131296713;
        public static int no_item_message = 2131296719;
        public static int notificationbg = 2131296726;
        public static int open_in_browser = 2131296733;
        public static int parentView = 2131296761;
        public static int progressBar = 2131296775;
        public static int progress_bar = 2131296776;
        public static int que_layout = 2131296780;
        public static int que_recycler_view = 2131296781;
        public static int recyclerView = 2131296787;
        public static int rootLayout = 2131296798;
        public static int scroll_view = 2131296810;
        public static int seek_bar_timer = 2131296823;
        public static int seek_bar_volume = 2131296824;
        public static int sendBtn = 2131296828;
        public static int song_artist = 2131296843;
        public static int song_cover = 2131296844;
        public static int song_requested = 2131296845;
        public static int song_title = 2131296846;
        public static int spinnerText = 2131296850;
        public static int spinner_bitrate = 2131296851;
        public static int status_bar_album_art = 2131296877;
        public static int status_bar_artist_name = 2131296878;
        public static int status_bar_collapse = 2131296879;
        public static int status_bar_next = 2131296881;
        public static int status_bar_play = 2131296882;
        public static int status_bar_prev = 2131296883;
        public static int status_bar_track_name = 2131296884;
        public static int swipeRefreshLayout = 2131296890;
        public static int textarea = 2131296915;
        public static int toolbar = 2131296928;
        public static int txt_about_message = 2131296941;
        public static int txt_app_version = 2131296942;
        public static int txt_dj_name_banner = 2131296943;
        public static int txt_metadata_expand = 2131296944;
        public static int txt_minutes = 2131296945;
        public static int txt_name = 2131296946;
        public static int txt_notification_category = 2131296947;
        public static int txt_notification_name = 2131296948;
        public static int txt_radio_name_expand = 2131296949;
        public static int txt_time = 2131296950;
        public static int txt_timer = 2131296951;
        public static int userInput = 2131296958;
        public static int webView = 2131296970;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int applovin_banner_height = 2131099730;
        public static int corner_radius = 2131099744;
        public static int corner_radius_large = 2131099745;
        public static int corner_radius_medium = 2131099746;
        public static int gnt_ad_indicator_height = 2131099805;
        public static int gnt_ad_indicator_text_size = 2131099806;
        public static int gnt_ad_indicator_width = 2131099808;
        public static int gnt_text_size_medium = 2131099820;
        public static int gnt_text_size_small = 2131099821;
        public static int radio_image_border_width = 2131100469;
        public static int radio_image_height = 2131100470;
        public static int radio_image_width = 2131100471;
        public static int spacing_large = 2131100478;
    }

    public static final class color {
        private color() {
        }

        public static int chat_status_bar = 2131034167;
        public static int color_black = 2131034168;
        public static int color_dialog_background_dark_overlay = 2131034169;
        public static int color_dialog_background_light = 2131034170;
        public static int color_dialog_navigation_bar_light = 2131034171;
        public static int color_dialog_status_bar_dark = 2131034172;
        public static int color_dialog_status_bar_light = 2131034173;
        public static int color_grey = 2131034174;
        public static int color_light_accent = 2131034175;
        public static int color_light_background = 2131034176;
        public static int color_light_primary = 2131034177;
        public static int color_light_status_bar = 2131034178;
        public static int color_native_ad_background = 2131034179;
        public static int color_navigation_drawer_selected_item = 2131034182;
        public static int color_play_button = 2131034183;
        public static int color_progress_bar = 2131034184;
        public static int color_radio_image_border = 2131034185;
        public static int color_ripple = 2131034186;
        public static int color_semi_transparent = 2131034187;
        public static int color_white = 2131034188;
        public static int ic_launcher_background = 2131034268;
    }

    public static final class anim {
        private anim() {
        }

        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        public static int slide_down = 2130772016;
        public static int slide_in = 2130772017;
        public static int slide_out = 2130772018;
        public static int slide_up = 2130772019;
    }
}
