package com.seldalor.blsdkhy;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int authsdk_anim_loading = 0x7f010000;

        private anim() {
        }
    }

    public static final class attr {
        public static final int corner_radius = 0x7f020000;

        private attr() {
        }
    }

    public static final class color {
        public static final int ralretec_agent_common_theme = 0x7f030000;
        public static final int darkhorse_line_color = 0x7f030001;
        public static final int darkhorse_main_color = 0x7f030002;
        public static final int darkhorse_second_color = 0x7f030003;
        public static final int darkhorse_white = 0x7f030004;
        public static final int dlhm_color_444444 = 0x7f030005;
        public static final int dlhm_color_a2a2a2 = 0x7f030006;
        public static final int dlhm_color_bfbfbf = 0x7f030007;
        public static final int dlhm_color_cfcfcf = 0x7f030008;
        public static final int dlhm_commom_color_hint = 0x7f030009;
        public static final int dlhm_commom_color_text = 0x7f03000a;
        public static final int dlhm_hy_black_text_color = 0x7f03000b;
        public static final int dlhm_hy_input_text_color = 0x7f03000c;
        public static final int dlhm_hy_theme_color = 0x7f03000d;
        public static final int dlhm_main_color = 0x7f03000e;
        public static final int dlhm_permission_bg_color = 0x7f03000f;
        public static final int dlhm_permission_button_color = 0x7f030010;
        public static final int dlhm_progress_bar_center_color = 0x7f030011;
        public static final int dlhm_progress_bar_end_color = 0x7f030012;
        public static final int dlhm_white = 0x7f030013;
        public static final int pns_action_bar_background = 0x7f030014;
        public static final int xiyou_light_red = 0x7f030015;
        public static final int xiyou_red = 0x7f030016;

        private color() {
        }
    }

    public static final class dimen {
        public static final int button_corner = 0x7f040000;
        public static final int dlhm_root_height = 0x7f040001;
        public static final int dlhm_root_width = 0x7f040002;
        public static final int pns_action_bar_height = 0x7f040003;
        public static final int title_2 = 0x7f040004;
        public static final int view_choose_text = 0x7f040005;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int authsdk_bg_loading_dialog = 0x7f050000;
        public static final int authsdk_checkbox_checked_bg = 0x7f050001;
        public static final int authsdk_checkbox_uncheck_bg = 0x7f050002;
        public static final int authsdk_dialog_login_btn_bg = 0x7f050003;
        public static final int authsdk_dialog_shape_corner = 0x7f050004;
        public static final int authsdk_load_dot_white = 0x7f050005;
        public static final int authsdk_privacy_btn = 0x7f050006;
        public static final int authsdk_privacy_btn_normal = 0x7f050007;
        public static final int authsdk_privacy_btn_press = 0x7f050008;
        public static final int authsdk_privacyclose_bg = 0x7f050009;
        public static final int authsdk_return_bg = 0x7f05000a;
        public static final int authsdk_waiting_icon = 0x7f05000b;
        public static final int back = 0x7f05000c;
        public static final int ralretec_agree_background = 0x7f05000d;
        public static final int ralretec_agree_icon = 0x7f05000e;
        public static final int ralretec_agreement_agree = 0x7f05000f;
        public static final int ralretec_agreement_agree_3dp = 0x7f050010;
        public static final int ralretec_agreement_all_cornor_bg = 0x7f050011;
        public static final int ralretec_agreement_back = 0x7f050012;
        public static final int ralretec_agreement_bg = 0x7f050013;
        public static final int ralretec_agreement_cancel = 0x7f050014;
        public static final int ralretec_agreement_icon = 0x7f050015;
        public static final int ralretec_agreement_refuse = 0x7f050016;
        public static final int ralretec_agreement_top_bg = 0x7f050017;
        public static final int ralretec_disagree_icon = 0x7f050018;
        public static final int ralretec_refuse_icon = 0x7f050019;
        public static final int ralretec_splash_agree_check = 0x7f05001a;
        public static final int ralretec_sure_dialog_background = 0x7f05001b;
        public static final int ralretec_sure_dialog_button_green = 0x7f05001c;
        public static final int ralretec_sure_dialog_button_yellow = 0x7f05001d;
        public static final int dlhm_agree_icon = 0x7f05001e;
        public static final int dlhm_arrow_down = 0x7f05001f;
        public static final int dlhm_arrow_hongbao_down = 0x7f050020;
        public static final int dlhm_arrow_hongbao_right = 0x7f050021;
        public static final int dlhm_arrow_up = 0x7f050022;
        public static final int dlhm_bg_input = 0x7f050023;
        public static final int dlhm_bg_white_border_light_blue = 0x7f050024;
        public static final int dlhm_bg_white_border_light_gray = 0x7f050025;
        public static final int dlhm_common_radius = 0x7f050026;
        public static final int dlhm_del_account_dialog_bg = 0x7f050027;
        public static final int dlhm_disagree_icon = 0x7f050028;
        public static final int dlhm_exit_button_blue = 0x7f050029;
        public static final int dlhm_exit_button_red = 0x7f05002a;
        public static final int dlhm_float_tips_bg = 0x7f05002b;
        public static final int dlhm_hongbao = 0x7f05002c;
        public static final int dlhm_hongbao_select = 0x7f05002d;
        public static final int dlhm_hongbao_selector = 0x7f05002e;
        public static final int dlhm_hongbao_toolbar = 0x7f05002f;
        public static final int dlhm_hy_account_icon = 0x7f050030;
        public static final int dlhm_hy_account_login_bg = 0x7f050031;
        public static final int dlhm_hy_arrow_down = 0x7f050032;
        public static final int dlhm_hy_arrow_up = 0x7f050033;
        public static final int dlhm_hy_back_icon = 0x7f050034;
        public static final int dlhm_hy_background_bottom = 0x7f050035;
        public static final int dlhm_hy_background_center = 0x7f050036;
        public static final int dlhm_hy_background_top = 0x7f050037;
        public static final int dlhm_hy_buttom_bh_green = 0x7f050038;
        public static final int dlhm_hy_buttom_bh_yellow = 0x7f050039;
        public static final int dlhm_hy_clear_icon = 0x7f05003a;
        public static final int dlhm_hy_float_img = 0x7f05003b;
        public static final int dlhm_hy_kefu_icon = 0x7f05003c;
        public static final int dlhm_hy_login_icon_bg = 0x7f05003d;
        public static final int dlhm_hy_one_login_bt = 0x7f05003e;
        public static final int dlhm_hy_phone_icon = 0x7f05003f;
        public static final int dlhm_hy_phone_login_bg = 0x7f050040;
        public static final int dlhm_hy_psd_eye = 0x7f050041;
        public static final int dlhm_hy_psd_icon = 0x7f050042;
        public static final int dlhm_hy_secure_icon = 0x7f050043;
        public static final int dlhm_hy_tourist_icon = 0x7f050044;
        public static final int dlhm_icon_clear = 0x7f050045;
        public static final int dlhm_icon_close_black = 0x7f050046;
        public static final int dlhm_icon_phone = 0x7f050047;
        public static final int dlhm_icon_qq = 0x7f050048;
        public static final int dlhm_icon_right = 0x7f050049;
        public static final int dlhm_icon_tourist = 0x7f05004a;
        public static final int dlhm_icon_user = 0x7f05004b;
        public static final int dlhm_icon_verification = 0x7f05004c;
        public static final int dlhm_icon_wx = 0x7f05004d;
        public static final int dlhm_kefu_icon = 0x7f05004e;
        public static final int dlhm_left_icon_black = 0x7f05004f;
        public static final int dlhm_left_icon_black2 = 0x7f050050;
        public static final int dlhm_login_acount_icon = 0x7f050051;
        public static final int dlhm_login_action_tip = 0x7f050052;
        public static final int dlhm_login_agree_check = 0x7f050053;
        public static final int dlhm_login_button_bg = 0x7f050054;
        public static final int dlhm_login_checkbox_password = 0x7f050055;
        public static final int dlhm_login_input_bg = 0x7f050056;
        public static final int dlhm_login_phone_icon = 0x7f050057;
        public static final int dlhm_minigame_hide_l = 0x7f050058;
        public static final int dlhm_minigame_hide_r = 0x7f050059;
        public static final int dlhm_minigame_show = 0x7f05005a;
        public static final int dlhm_operatos_login_btn_bg = 0x7f05005b;
        public static final int dlhm_password_eye_hide = 0x7f05005c;
        public static final int dlhm_password_eye_show = 0x7f05005d;
        public static final int dlhm_permison_stortage_icon = 0x7f05005e;
        public static final int dlhm_permission_bg = 0x7f05005f;
        public static final int dlhm_permission_button_bg = 0x7f050060;
        public static final int dlhm_permission_hint_bg = 0x7f050061;
        public static final int dlhm_permission_imei_icon = 0x7f050062;
        public static final int dlhm_progress_bar_bg = 0x7f050063;
        public static final int dlhm_pwd_icon = 0x7f050064;
        public static final int dlhm_right_icon_enter = 0x7f050065;
        public static final int dlhm_role_text_bg = 0x7f050066;
        public static final int dlhm_select_account_list_item_bg = 0x7f050067;
        public static final int dlhm_select_account_pop_bg = 0x7f050068;
        public static final int dlhm_selector_color_btn = 0x7f050069;
        public static final int dlhm_service = 0x7f05006a;
        public static final int dlhm_service_select = 0x7f05006b;
        public static final int dlhm_service_selector = 0x7f05006c;
        public static final int dlhm_tail_l = 0x7f05006d;
        public static final int dlhm_tail_r = 0x7f05006e;
        public static final int dlhm_tail_red_l = 0x7f05006f;
        public static final int dlhm_tail_red_r = 0x7f050070;
        public static final int dlhm_third_login_bg = 0x7f050071;
        public static final int dlhm_third_login_open_icon = 0x7f050072;
        public static final int dlhm_tourist_icon = 0x7f050073;
        public static final int dlhm_uc_default_packet = 0x7f050074;
        public static final int dlhm_uc_float_button_show = 0x7f050075;
        public static final int dlhm_uc_float_button_show_left_red = 0x7f050076;
        public static final int dlhm_uc_float_button_show_right = 0x7f050077;
        public static final int dlhm_uc_float_button_show_right_red = 0x7f050078;
        public static final int dlhm_uc_im_hide = 0x7f050079;
        public static final int dlhm_uc_im_show = 0x7f05007a;
        public static final int dlhm_uc_mail_hide = 0x7f05007b;
        public static final int dlhm_uc_mail_show = 0x7f05007c;
        public static final int dlhm_uc_red_packet = 0x7f05007d;
        public static final int dlhm_uc_red_packet_2 = 0x7f05007e;
        public static final int dlhm_uc_red_packet_2_l = 0x7f05007f;
        public static final int dlhm_uc_red_packet_2_r = 0x7f050080;
        public static final int dlhm_uc_red_packet_point_1_l = 0x7f050081;
        public static final int dlhm_uc_red_packet_point_1_r = 0x7f050082;
        public static final int dlhm_uc_red_packet_point_l = 0x7f050083;
        public static final int dlhm_uc_red_packet_point_r = 0x7f050084;
        public static final int dlhm_update_button_blue_r6 = 0x7f050085;
        public static final int dlhm_user_center_bg = 0x7f050086;
        public static final int dlhm_usercenter = 0x7f050087;
        public static final int dlhm_usercenter_select = 0x7f050088;
        public static final int dlhm_usercenter_selector = 0x7f050089;
        public static final int dlhm_wechat_login_button_bg = 0x7f05008a;
        public static final int dlhm_wechat_login_logo = 0x7f05008b;
        public static final int dlhm_white_round_bg = 0x7f05008c;
        public static final int dlhmsdk_download_icon = 0x7f05008d;

        private drawable() {
        }
    }

    public static final class id {
        public static final int agree_webview = 0x7f060000;
        public static final int applog_tag_ignore = 0x7f060001;
        public static final int applog_tag_view_exposure_observe_flag = 0x7f060002;
        public static final int applog_tag_view_id = 0x7f060003;
        public static final int applog_tag_view_name = 0x7f060004;
        public static final int authsdk_back_btn = 0x7f060005;
        public static final int authsdk_checkbox_view = 0x7f060006;
        public static final int authsdk_iv_loading = 0x7f060007;
        public static final int authsdk_lly_loading = 0x7f060008;
        public static final int authsdk_login_view = 0x7f060009;
        public static final int authsdk_logorl_view = 0x7f06000a;
        public static final int authsdk_nologobg_view = 0x7f06000b;
        public static final int authsdk_number_view = 0x7f06000c;
        public static final int authsdk_privacy_body_view = 0x7f06000d;
        public static final int authsdk_privacy_protocol_view = 0x7f06000e;
        public static final int authsdk_privacy_title_view = 0x7f06000f;
        public static final int authsdk_progressBar = 0x7f060010;
        public static final int authsdk_protocol_view = 0x7f060011;
        public static final int authsdk_switch_view = 0x7f060012;
        public static final int authsdk_title_rl = 0x7f060013;
        public static final int authsdk_title_tv = 0x7f060014;
        public static final int authsdk_title_view = 0x7f060015;
        public static final int authsdk_webview = 0x7f060016;
        public static final int back = 0x7f060017;
        public static final int ralretec_agent_agree_agree = 0x7f060018;
        public static final int ralretec_agent_agree_refuse = 0x7f060019;
        public static final int ralretec_agent_agree_sure_content = 0x7f06001a;
        public static final int ralretec_agent_agree_tv_back = 0x7f06001b;
        public static final int ralretec_agent_agree_tv_cancel = 0x7f06001c;
        public static final int ralretec_agent_check_hint_content = 0x7f06001d;
        public static final int checkBox = 0x7f060024;
        public static final int darkhorse_tv_agree = 0x7f060025;
        public static final int darkhorse_tv_content = 0x7f060026;
        public static final int darkhorse_tv_refuse = 0x7f060027;
        public static final int dk_ll_splash_permission = 0x7f060028;
        public static final int dk_tv_splash_permission_content = 0x7f060029;
        public static final int dk_tv_splash_permission_title = 0x7f06002a;
        public static final int dl_agent_image_back = 0x7f06002b;
        public static final int dlhm_account_login = 0x7f06002c;
        public static final int dlhm_account_root = 0x7f06002d;
        public static final int dlhm_agreement_check = 0x7f06002e;
        public static final int dlhm_back = 0x7f06002f;
        public static final int dlhm_bind_next_time = 0x7f060030;
        public static final int dlhm_bind_now = 0x7f060031;
        public static final int dlhm_btn_login = 0x7f060032;
        public static final int dlhm_cb_pwd = 0x7f060033;
        public static final int dlhm_dl_account_tips = 0x7f060034;
        public static final int dlhm_et_account = 0x7f060035;
        public static final int dlhm_et_mobile = 0x7f060036;
        public static final int dlhm_et_password = 0x7f060037;
        public static final int dlhm_et_phone = 0x7f060038;
        public static final int dlhm_et_pwd1 = 0x7f060039;
        public static final int dlhm_et_pwd2 = 0x7f06003a;
        public static final int dlhm_et_verify = 0x7f06003b;
        public static final int dlhm_fl_title = 0x7f06003c;
        public static final int dlhm_forget_pwd = 0x7f06003d;
        public static final int dlhm_hy_center = 0x7f06003e;
        public static final int dlhm_hy_top = 0x7f06003f;
        public static final int dlhm_iv_clear = 0x7f060040;
        public static final int dlhm_iv_clear2 = 0x7f060041;
        public static final int dlhm_iv_close = 0x7f060042;
        public static final int dlhm_iv_drop = 0x7f060043;
        public static final int dlhm_iv_logo = 0x7f060044;
        public static final int dlhm_iv_pwd_clear = 0x7f060045;
        public static final int dlhm_iv_service = 0x7f060046;
        public static final int dlhm_ll_ = 0x7f060047;
        public static final int dlhm_ll_check = 0x7f060048;
        public static final int dlhm_load = 0x7f060049;
        public static final int dlhm_load_fail_tips = 0x7f06004a;
        public static final int dlhm_login_qq = 0x7f06004b;
        public static final int dlhm_login_type = 0x7f06004c;
        public static final int dlhm_login_wx = 0x7f06004d;
        public static final int dlhm_other_login = 0x7f06004e;
        public static final int dlhm_phone_login = 0x7f06004f;
        public static final int dlhm_prevent_tips_root = 0x7f060050;
        public static final int dlhm_real_name_dialog = 0x7f060051;
        public static final int dlhm_select_account_date = 0x7f060052;
        public static final int dlhm_select_account_del = 0x7f060053;
        public static final int dlhm_select_account_icon = 0x7f060054;
        public static final int dlhm_select_account_text = 0x7f060055;
        public static final int dlhm_third_login_base = 0x7f060056;
        public static final int dlhm_third_login_root = 0x7f060057;
        public static final int dlhm_third_login_switch = 0x7f060058;
        public static final int dlhm_tmp_msg = 0x7f060059;
        public static final int dlhm_tourist_login = 0x7f06005a;
        public static final int dlhm_tv_appeal = 0x7f06005b;
        public static final int dlhm_tv_auth = 0x7f06005c;
        public static final int dlhm_tv_back = 0x7f06005d;
        public static final int dlhm_tv_cancle = 0x7f06005e;
        public static final int dlhm_tv_close = 0x7f06005f;
        public static final int dlhm_tv_continue_game = 0x7f060060;
        public static final int dlhm_tv_enter = 0x7f060061;
        public static final int dlhm_tv_exit_game = 0x7f060062;
        public static final int dlhm_tv_finish = 0x7f060063;
        public static final int dlhm_tv_full_screen = 0x7f060064;
        public static final int dlhm_tv_get_verify = 0x7f060065;
        public static final int dlhm_tv_know = 0x7f060066;
        public static final int dlhm_tv_load_fail = 0x7f060067;
        public static final int dlhm_tv_login = 0x7f060068;
        public static final int dlhm_tv_next = 0x7f060069;
        public static final int dlhm_tv_phone = 0x7f06006a;
        public static final int dlhm_tv_privacy = 0x7f06006b;
        public static final int dlhm_tv_real_name = 0x7f06006c;
        public static final int dlhm_tv_tips = 0x7f06006d;
        public static final int dlhm_tv_tips_title = 0x7f06006e;
        public static final int dlhm_tv_title = 0x7f06006f;
        public static final int dlhm_tv_update_content = 0x7f060070;
        public static final int dlhm_tv_user_agreement = 0x7f060071;
        public static final int dlhm_tv_verify = 0x7f060072;
        public static final int dlhm_update_cancel = 0x7f060073;
        public static final int dlhm_update_install = 0x7f060074;
        public static final int drakhorse_sure_root = 0x7f060075;
        public static final int iv_login_act = 0x7f060076;
        public static final int iv_login_phone = 0x7f060077;
        public static final int ll = 0x7f060078;
        public static final int ll_splash_content = 0x7f060079;
        public static final int loading_view_line_1 = 0x7f06007a;
        public static final int loading_view_line_2 = 0x7f06007b;
        public static final int loading_view_line_3 = 0x7f06007c;
        public static final int loading_view_line_4 = 0x7f06007d;
        public static final int pns_nav_return = 0x7f06007e;
        public static final int pns_nav_title = 0x7f06007f;
        public static final int pns_optional_layer_container = 0x7f060080;
        public static final int pns_protocol_checkbox = 0x7f060081;
        public static final int pns_protocol_textview = 0x7f060082;
        public static final int progressBar = 0x7f060085;
        public static final int rf_root_title = 0x7f060086;
        public static final int root = 0x7f060087;
        public static final int text_tip = 0x7f060088;
        public static final int top = 0x7f060089;
        public static final int tv_recommend_act = 0x7f06008a;
        public static final int tv_recommend_phone = 0x7f06008b;
        public static final int tv_trip = 0x7f06008c;
        public static final int view_line = 0x7f06008d;
        public static final int webView = 0x7f06008e;
        public static final int web_loading_view = 0x7f06008f;
        public static final int webview = 0x7f060090;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_temp = 0x7f070001;
        public static final int applog_activity_simulate = 0x7f070002;
        public static final int authsdk_dialog_layout = 0x7f070003;
        public static final int authsdk_loading_dialog_layout = 0x7f070004;
        public static final int ralretec_activity_agree_web = 0x7f070005;
        public static final int ralretec_activity_user_agreement = 0x7f070006;
        public static final int ralretec_check_dialog_agreement = 0x7f070007;
        public static final int ralretec_sure_user_agreement = 0x7f070008;
        public static final int dlhm_activity_act_login = 0x7f070009;
        public static final int dlhm_activity_forget_password = 0x7f07000a;
        public static final int dlhm_activity_main_login = 0x7f07000b;
        public static final int dlhm_activity_pay = 0x7f07000c;
        public static final int dlhm_activity_phone_login = 0x7f07000d;
        public static final int dlhm_activity_set_password = 0x7f07000e;
        public static final int dlhm_dialog_common_webview = 0x7f07000f;
        public static final int dlhm_dialog_del_account_tip = 0x7f070010;
        public static final int dlhm_dialog_exit = 0x7f070011;
        public static final int dlhm_dialog_notice = 0x7f070012;
        public static final int dlhm_dialog_pay_prevent = 0x7f070013;
        public static final int dlhm_dialog_prevent_tips = 0x7f070014;
        public static final int dlhm_dialog_realname = 0x7f070015;
        public static final int dlhm_dialog_sink = 0x7f070016;
        public static final int dlhm_dialog_third = 0x7f070017;
        public static final int dlhm_dialog_user_center = 0x7f070018;
        public static final int dlhm_hy_activity_act_login = 0x7f070019;
        public static final int dlhm_hy_activity_forget_password = 0x7f07001a;
        public static final int dlhm_hy_activity_main_login = 0x7f07001b;
        public static final int dlhm_hy_activity_phone_login = 0x7f07001c;
        public static final int dlhm_hy_activity_set_password = 0x7f07001d;
        public static final int dlhm_hy_dialog_exit = 0x7f07001e;
        public static final int dlhm_hy_layout_alert_tmp = 0x7f07001f;
        public static final int dlhm_hy_layout_bg_bottom = 0x7f070020;
        public static final int dlhm_hy_layout_bg_top = 0x7f070021;
        public static final int dlhm_hy_layout_operators_login = 0x7f070022;
        public static final int dlhm_hy_layout_title = 0x7f070023;
        public static final int dlhm_layout_alert_tmp = 0x7f070024;
        public static final int dlhm_layout_operators_login = 0x7f070025;
        public static final int dlhm_layout_title = 0x7f070026;
        public static final int dlhm_loading_line_view = 0x7f070027;
        public static final int dlhm_progress_dialog = 0x7f070028;
        public static final int dlhm_select_account_item = 0x7f070029;
        public static final int dlhm_select_account_popup = 0x7f07002a;
        public static final int dlhm_update_tips_native_dialog = 0x7f07002b;
        public static final int dlhm_windows_trip = 0x7f07002c;
        public static final int realname_activity = 0x7f07002d;
        public static final int realname_result_activity = 0x7f07002e;
        public static final int widget_pns_action_bar = 0x7f07002f;
        public static final int widget_pns_optional_viewgroup = 0x7f070030;
        public static final int widget_pns_protocol = 0x7f070031;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f090000;
        public static final int authsdk_app_name = 0x7f090001;
        public static final int dlhm_allow_access_pic_content = 0x7f090002;
        public static final int dlhm_cancel = 0x7f090003;
        public static final int dlhm_change_icon = 0x7f090004;
        public static final int dlhm_choose_photo = 0x7f090005;
        public static final int dlhm_device_no_relation_app = 0x7f090006;
        public static final int dlhm_float_close_hint_text = 0x7f090007;
        public static final int dlhm_float_open_hint_text = 0x7f090008;
        public static final int dlhm_no_apk_parser = 0x7f090009;
        public static final int dlhm_no_call_app = 0x7f09000a;
        public static final int dlhm_permission_hint_content = 0x7f09000b;
        public static final int dlhm_permission_hint_title = 0x7f09000c;
        public static final int dlhm_permission_toast = 0x7f09000d;
        public static final int dlhm_sure = 0x7f09000e;
        public static final int dlhm_take_photo = 0x7f09000f;
        public static final int dlhm_vip_save_album = 0x7f090010;
        public static final int dlhm_webview_content_load_fail = 0x7f090011;
        public static final int dlhm_webview_content_loading = 0x7f090012;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 0x7f0a0000;
        public static final int TranslucentTheme = 0x7f0a0001;
        public static final int authsdk_activity_dialog = 0x7f0a0002;
        public static final int authsdk_app_theme_day = 0x7f0a0003;
        public static final int authsdk_app_theme_light = 0x7f0a0004;
        public static final int authsdk_dialog = 0x7f0a0005;
        public static final int authsdk_loading_dialog = 0x7f0a0006;
        public static final int ralretec_agent_sure_dialog = 0x7f0a0007;
        public static final int dlhmTranslucenceDialogStyle = 0x7f0a0008;
        public static final int sdk_dlhm_clear_bottom = 0x7f0a0009;
        public static final int sdk_dlhm_h_Line = 0x7f0a000a;
        public static final int sdk_dlhm_hy_input_edit_style = 0x7f0a000b;
        public static final int sdk_dlhm_hy_input_style = 0x7f0a000c;
        public static final int sdk_dlhm_root_login_style = 0x7f0a000d;
        public static final int sdk_dlhm_v_Line = 0x7f0a000e;
        public static final int sdk_simple_dialog = 0x7f0a000f;
        public static final int sdk_simple_dialog_fuzzy = 0x7f0a0010;
        public static final int simple_dialog = 0x7f0a0011;
        public static final int simple_dialog2 = 0x7f0a0012;
        public static final int style_title3 = 0x7f0a0013;

        private style() {
        }
    }

    public static final class styleable {
        public static final int RoundedWebView_corner_radius = 0x00000000;
        public static final int[] RoundedWebView = {0x7f020000};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int dlhm_file_paths = 0x7f0c0000;

        private xml() {
        }
    }
}
