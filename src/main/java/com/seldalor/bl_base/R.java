package com.seldalor.bl_base;

public final class R {

	private R() {}

	public static final class attr {
		private attr() {}
		public static final int corner_radius = 0x7f020000;
	}

	public static final class color {
		private color() {}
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
		public static final int dlhm_hy_theme_color = 0x7f03000d;
		public static final int dlhm_main_color = 0x7f03000e;
		public static final int dlhm_permission_bg_color = 0x7f03000f;
		public static final int dlhm_permission_button_color = 0x7f030010;
		public static final int dlhm_progress_bar_center_color = 0x7f030011;
		public static final int dlhm_progress_bar_end_color = 0x7f030012;
		public static final int dlhm_white = 0x7f030013;
		public static final int xiyou_light_red = 0x7f030015;
		public static final int xiyou_red = 0x7f030016;
	}

	public static final class drawable {
		private drawable() {}
		public static final int dlhm_common_radius = 0x7f050026;
		public static final int dlhm_progress_bar_bg = 0x7f050063;
		public static final int dlhm_white_round_bg = 0x7f05008c;
	}

	public static final class id {
		private id() {}
		public static final int webView = 0x7f06008e;
	}

	public static final class layout {
		private layout() {}
		public static final int dlhm_dialog_common_webview = 0x7f07000f;
		public static final int dlhm_progress_dialog = 0x7f070028;
	}

	public static final class string {
		private string() {}
		public static final int app_name = 0x7f090000;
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
	}

	public static final class style {
		private style() {}
		public static final int dlhmTranslucenceDialogStyle = 0x7f0a0008;
		public static final int sdk_simple_dialog = 0x7f0a000f;
		public static final int sdk_simple_dialog_fuzzy = 0x7f0a0010;
		public static final int simple_dialog = 0x7f0a0011;
		public static final int simple_dialog2 = 0x7f0a0012;
	}

	public static final class styleable {
		private styleable() {}
		public static final int[] RoundedWebView = { 0x7f020000 };
		public static final int RoundedWebView_corner_radius = 0;
	}
}
