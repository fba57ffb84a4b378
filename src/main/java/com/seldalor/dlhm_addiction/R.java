package com.seldalor.dlhm_addiction;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int corner_radius = 2130837504;
    }

    public static final class color {
        private color() {}

        public static final int dlhm_main_color = 2130903054;
        public static final int dlhm_permission_bg_color = 2130903055;
        public static final int dlhm_permission_button_color = 2130903056;
        public static final int dlhm_progress_bar_center_color = 2130903057;
        public static final int dlhm_progress_bar_end_color = 2130903058;
    }

    public static final class drawable {
        private drawable() {}

        public static final int back = 2131034124;
        public static final int dlhm_progress_bar_bg = 2131034211;
        public static final int dlhm_white_round_bg = 2131034252;
    }

    public static final class id {
        private id() {}

        public static final int back = 2131099671;
        public static final int dlhm_ll_ = 2131099719;
        public static final int dlhm_prevent_tips_root = 2131099728;
        public static final int dlhm_real_name_dialog = 2131099729;
        public static final int dlhm_tv_close = 2131099743;
        public static final int dlhm_tv_enter = 2131099745;
        public static final int dlhm_tv_real_name = 2131099756;
        public static final int dlhm_tv_tips = 2131099757;
        public static final int dlhm_tv_tips_title = 2131099758;
        public static final int progressBar = 2131099781;
        public static final int top = 2131099785;
        public static final int webView = 2131099790;
        public static final int webview = 2131099792;
    }

    public static final class layout {
        private layout() {}

        public static final int dlhm_dialog_common_webview = 2131165199;
        public static final int dlhm_dialog_prevent_tips = 2131165204;
        public static final int dlhm_dialog_realname = 2131165205;
        public static final int dlhm_progress_dialog = 2131165224;
        public static final int realname_activity = 2131165229;
        public static final int realname_result_activity = 2131165230;
    }

    public static final class string {
        private string() {}

        public static final int dlhm_cancel = 2131296259;
        public static final int dlhm_change_icon = 2131296260;
        public static final int dlhm_choose_photo = 2131296261;
        public static final int dlhm_device_no_relation_app = 2131296262;
        public static final int dlhm_float_close_hint_text = 2131296263;
        public static final int dlhm_float_open_hint_text = 2131296264;
        public static final int dlhm_no_apk_parser = 2131296265;
        public static final int dlhm_no_call_app = 2131296266;
        public static final int dlhm_take_photo = 2131296271;
        public static final int dlhm_vip_save_album = 2131296272;
        public static final int dlhm_webview_content_load_fail = 2131296273;
        public static final int dlhm_webview_content_loading = 2131296274;
    }

    public static final class style {
        private style() {}

        public static final int sdk_simple_dialog = 2131361807;
        public static final int sdk_simple_dialog_fuzzy = 2131361808;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] RoundedWebView = { 2130837504 };
        public static final int RoundedWebView_corner_radius = 0;
    }
}
