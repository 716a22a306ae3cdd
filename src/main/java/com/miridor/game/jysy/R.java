package com.miridor.game.jysy;

/**
 * Resource objects generated from your resources files. <br/>
 * Class全包名: [com.miridor.game.jysy.R]
 * <p/>
 */
public final class R {

    public static final class string {
        public static final int action_settings = 0x7f050002;
        public static final int app_downloading = 0x7f05003d;
        public static final int app_id = 0x7f050090;
        public static final int app_name = 0x7f050000;
        public static final int app_upload = 0x7f05007c;
        public static final int app_upload_extinfo = 0x7f05007d;
        public static final int buy_failed = 0x7f05008c;
        public static final int buy_success = 0x7f05008b;
        public static final int cancel = 0x7f050003;
        public static final int customer_douban = 0x7f05005f;
        public static final int customer_facebook = 0x7f050060;
        public static final int customer_kaixin = 0x7f050067;
        public static final int customer_nemb = 0x7f050061;
        public static final int customer_qzone = 0x7f050064;
        public static final int customer_renren = 0x7f050062;
        public static final int customer_sina = 0x7f050063;
        public static final int customer_sohu = 0x7f050068;
        public static final int customer_suishenkan = 0x7f05006a;
        public static final int customer_tencent = 0x7f050065;
        public static final int customer_tumblr = 0x7f05006b;
        public static final int customer_twitter = 0x7f050066;
        public static final int customer_youdao = 0x7f050069;
        public static final int demo_get_access_token = 0x7f05005a;
        public static final int demo_get_my_info = 0x7f05005b;
        public static final int demo_get_other_info = 0x7f05005c;
        public static final int demo_share_all = 0x7f050059;
        public static final int demo_share_all_gui = 0x7f050058;
        public static final int douban = 0x7f050029;
        public static final int download_faield = 0x7f05003c;
        public static final int dropbox = 0x7f050033;
        public static final int edit_button = 0x7f05008f;
        public static final int email = 0x7f050024;
        public static final int emoji_upload = 0x7f050074;
        public static final int emoji_upload_bm = 0x7f050076;
        public static final int emoji_upload_url = 0x7f050075;
        public static final int evenote_title = 0x7f05006f;
        public static final int evernote = 0x7f05002b;
        public static final int facebook = 0x7f050020;
        public static final int failed_to_start_incentive_page = 0x7f05003b;
        public static final int file_upload = 0x7f05007e;
        public static final int finish = 0x7f050004;
        public static final int flickr = 0x7f050031;
        public static final int foursquare = 0x7f05002e;
        public static final int get_other_info_format = 0x7f050056;
        public static final int get_sina_friends_list = 0x7f05005d;
        public static final int get_tencent_friends_list = 0x7f05005e;
        public static final int get_token_format = 0x7f050054;
        public static final int get_user_info_format = 0x7f050055;
        public static final int google_plus_client_inavailable = 0x7f050015;
        public static final int googleplus = 0x7f05002d;
        public static final int hello_world = 0x7f050001;
        public static final int image_upload = 0x7f050071;
        public static final int image_upload_bitmap = 0x7f050072;
        public static final int image_upload_url = 0x7f050073;
        public static final int incentive_title = 0x7f05003a;
        public static final int instagram = 0x7f050035;
        public static final int instagram_client_inavailable = 0x7f050018;
        public static final int kaixin = 0x7f050023;
        public static final int laiwang = 0x7f05008d;
        public static final int linkedin = 0x7f05002c;
        public static final int list_friends = 0x7f05000c;
        public static final int mingdao = 0x7f050038;
        public static final int mingdao_share_content = 0x7f05003e;
        public static final int more = 0x7f050048;
        public static final int multi_share = 0x7f050008;
        public static final int music_upload = 0x7f050077;
        public static final int neteasemicroblog = 0x7f050028;
        public static final int not_yet_authorized = 0x7f05006c;
        public static final int pinterest = 0x7f050030;
        public static final int pinterest_client_inavailable = 0x7f050017;
        public static final int plz_choose_wechat = 0x7f050053;
        public static final int pull_to_refresh = 0x7f05000e;
        public static final int qq = 0x7f05002f;
        public static final int qq_client_inavailable = 0x7f050016;
        public static final int qzone = 0x7f05001c;
        public static final int qzone_add_blog_sample = 0x7f050083;
        public static final int qzone_customer_share_style = 0x7f05008e;
        public static final int receive_rewards = 0x7f05008a;
        public static final int refreshing = 0x7f050010;
        public static final int release_to_refresh = 0x7f05000f;
        public static final int renren = 0x7f050022;
        public static final int select_one_plat_at_least = 0x7f05000b;
        public static final int share = 0x7f050007;
        public static final int share_canceled = 0x7f05000a;
        public static final int share_completed = 0x7f050009;
        public static final int share_content = 0x7f05006d;
        public static final int share_content_short = 0x7f05006e;
        public static final int share_failed = 0x7f05000d;
        public static final int share_to = 0x7f050006;
        public static final int share_to_favorite = 0x7f050081;
        public static final int share_to_format = 0x7f050057;
        public static final int share_to_mingdao = 0x7f05003f;
        public static final int share_to_moment = 0x7f050080;
        public static final int share_to_qzone = 0x7f050039;
        public static final int share_to_wechat = 0x7f05007f;
        public static final int share_to_yixin = 0x7f050086;
        public static final int share_to_yixin_favorite = 0x7f050088;
        public static final int share_to_yixin_moment = 0x7f050087;
        public static final int sharing = 0x7f050005;
        public static final int shortmessage = 0x7f050025;
        public static final int sinaweibo = 0x7f05001a;
        public static final int sm_item_about = 0x7f050052;
        public static final int sm_item_auth = 0x7f05004a;
        public static final int sm_item_customer = 0x7f05004d;
        public static final int sm_item_demo = 0x7f050049;
        public static final int sm_item_fl_tc = 0x7f05004f;
        public static final int sm_item_fl_weibo = 0x7f05004e;
        public static final int sm_item_visit_website = 0x7f050051;
        public static final int sm_item_visit_wechat = 0x7f050050;
        public static final int sm_item_wechat = 0x7f05004b;
        public static final int sm_item_yixin = 0x7f05004c;
        public static final int sohumicroblog = 0x7f050026;
        public static final int sohusuishenkan = 0x7f050027;
        public static final int tencentweibo = 0x7f05001b;
        public static final int tumblr = 0x7f050032;
        public static final int twitter = 0x7f050021;
        public static final int umeng_common_action_cancel = 0x7f050044;
        public static final int umeng_common_action_continue = 0x7f050043;
        public static final int umeng_common_action_info_exist = 0x7f050040;
        public static final int umeng_common_action_pause = 0x7f050042;
        public static final int umeng_common_download_failed = 0x7f050047;
        public static final int umeng_common_download_notification_prefix = 0x7f050045;
        public static final int umeng_common_info_interrupt = 0x7f050041;
        public static final int umeng_common_network_break_alert = 0x7f050046;
        public static final int update = 0x7f050070;
        public static final int video_upload = 0x7f050078;
        public static final int vkontakte = 0x7f050034;
        public static final int webpage_upload = 0x7f050079;
        public static final int webpage_upload_bitmap = 0x7f05007a;
        public static final int webpage_upload_url = 0x7f05007b;
        public static final int website = 0x7f050012;
        public static final int wechat = 0x7f05001d;
        public static final int wechat_client_inavailable = 0x7f050014;
        public static final int wechat_client_is_not_installed_correctly = 0x7f050084;
        public static final int wechat_client_not_support_following_operation = 0x7f050085;
        public static final int wechat_demo_title = 0x7f050082;
        public static final int wechatfavorite = 0x7f05001f;
        public static final int wechatmoments = 0x7f05001e;
        public static final int weibo_oauth_regiseter = 0x7f050011;
        public static final int weibo_upload_content = 0x7f050013;
        public static final int yixin = 0x7f050036;
        public static final int yixin_client_inavailable = 0x7f050019;
        public static final int yixin_demo_title = 0x7f050089;
        public static final int yixinmoments = 0x7f050037;
        public static final int youdao = 0x7f05002a;
    }

    public static final class style {
        public static final int Theme_UPPay = 0x7f070000;
    }

    public static final class layout {
        public static final int download = 0x7f030000;
        public static final int edit_dailog = 0x7f030001;
        public static final int update = 0x7f030002;
        public static final int web = 0x7f030003;
        public static final int web_no_title = 0x7f030004;
    }

    public static final class id {
        public static final int bt_refresh = 0x7f08000e;
        public static final int bt_return = 0x7f08000b;
        public static final int bt_share = 0x7f08000f;
        public static final int btn_del = 0x7f080008;
        public static final int btn_return = 0x7f080005;
        public static final int btn_send = 0x7f080006;
        public static final int edit = 0x7f080007;
        public static final int ivLogo = 0x7f080009;
        public static final int pbDownload = 0x7f080001;
        public static final int relativeLayout1 = 0x7f080004;
        public static final int rl01 = 0x7f08000a;
        public static final int root_layer = 0x7f080003;
        public static final int title_img = 0x7f08000d;
        public static final int tvProcess = 0x7f080002;
        public static final int tv_icon = 0x7f080000;
        public static final int tv_title = 0x7f08000c;
        public static final int wv = 0x7f080010;
    }

    public static final class drawable {
        public static final int auth_follow_cb_chd = 0x7f020000;
        public static final int auth_follow_cb_unc = 0x7f020001;
        public static final int auth_title_back = 0x7f020002;
        public static final int back_btn = 0x7f020003;
        public static final int bg_content_white = 0x7f020004;
        public static final int bg_header = 0x7f020005;
        public static final int bg_header_a = 0x7f020006;
        public static final int btn_back_nor = 0x7f020007;
        public static final int btn_back_normal = 0x7f020008;
        public static final int btn_back_pressed = 0x7f020009;
        public static final int btn_cancel_back = 0x7f02000a;
        public static final int btn_del = 0x7f02000b;
        public static final int btn_f5_normal = 0x7f02000c;
        public static final int btn_f5_pressed = 0x7f02000d;
        public static final int btn_often_blue_normal = 0x7f02000e;
        public static final int btn_often_blue_pressed = 0x7f02000f;
        public static final int btn_often_gre_normal = 0x7f020010;
        public static final int btn_refesh = 0x7f020011;
        public static final int chat_back = 0x7f020012;
        public static final int chat_bg = 0x7f020013;
        public static final int chat_input_wrap = 0x7f020014;
        public static final int edit_button = 0x7f020015;
        public static final int edit_dialog = 0x7f020016;
        public static final int edit_text = 0x7f020017;
        public static final int edittext_back = 0x7f020018;
        public static final int gray_point = 0x7f020019;
        public static final int ic_launcher = 0x7f02001a;
        public static final int icon = 0x7f02001b;
        public static final int img_cancel = 0x7f02001c;
        public static final int logo_douban = 0x7f02001d;
        public static final int logo_dropbox = 0x7f02001e;
        public static final int logo_email = 0x7f02001f;
        public static final int logo_evernote = 0x7f020020;
        public static final int logo_facebook = 0x7f020021;
        public static final int logo_flickr = 0x7f020022;
        public static final int logo_foursquare = 0x7f020023;
        public static final int logo_googleplus = 0x7f020024;
        public static final int logo_instagram = 0x7f020025;
        public static final int logo_kaixin = 0x7f020026;
        public static final int logo_linkedin = 0x7f020027;
        public static final int logo_mingdao = 0x7f020028;
        public static final int logo_neteasemicroblog = 0x7f020029;
        public static final int logo_pinterest = 0x7f02002a;
        public static final int logo_qq = 0x7f02002b;
        public static final int logo_qzone = 0x7f02002c;
        public static final int logo_renren = 0x7f02002d;
        public static final int logo_shortmessage = 0x7f02002e;
        public static final int logo_sinaweibo = 0x7f02002f;
        public static final int logo_sohumicroblog = 0x7f020030;
        public static final int logo_sohusuishenkan = 0x7f020031;
        public static final int logo_tencentweibo = 0x7f020032;
        public static final int logo_tumblr = 0x7f020033;
        public static final int logo_twitter = 0x7f020034;
        public static final int logo_vkontakte = 0x7f020035;
        public static final int logo_wechat = 0x7f020036;
        public static final int logo_wechatfavorite = 0x7f020037;
        public static final int logo_wechatmoments = 0x7f020038;
        public static final int logo_yixin = 0x7f020039;
        public static final int logo_yixinmoments = 0x7f02003a;
        public static final int logo_youdao = 0x7f02003b;
        public static final int pin = 0x7f02003c;
        public static final int refreshbtn = 0x7f02003d;
        public static final int share = 0x7f02003e;
        public static final int share_tb_back = 0x7f02003f;
        public static final int share_vp_back = 0x7f020040;
        public static final int ssdk_auth_title_back = 0x7f020041;
        public static final int ssdk_back_arr = 0x7f020042;
        public static final int ssdk_logo = 0x7f020043;
        public static final int ssdk_oks_ptr_ptr = 0x7f020044;
        public static final int ssdk_title_div = 0x7f020045;
        public static final int synchro = 0x7f020046;
        public static final int title_back = 0x7f020047;
        public static final int title_shadow = 0x7f020048;
        public static final int umeng_common_gradient_green = 0x7f020049;
        public static final int umeng_common_gradient_orange = 0x7f02004a;
        public static final int umeng_common_gradient_red = 0x7f02004b;
        public static final int umeng_socialize_light_bar_bg = 0x7f02004c;
        public static final int white_point = 0x7f02004d;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }

    public static final class attr {
    }

    public static final class anim {
        public static final int push_in = 0x7f040000;
        public static final int push_out = 0x7f040001;
        public static final int umeng_socialize_fade_in = 0x7f040002;
        public static final int umeng_socialize_fade_out = 0x7f040003;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f040004;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f040005;
    }

}
