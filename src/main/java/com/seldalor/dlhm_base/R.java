package com.seldalor.dlhm_base;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int corner_radius = 0x7f020000;

    private attr() {
    }
  }

  public static final class color {
    public static final int dlhm_main_color = 0x7f03000e;

    public static final int dlhm_permission_bg_color = 0x7f03000f;

    public static final int dlhm_permission_button_color = 0x7f030010;

    public static final int dlhm_progress_bar_center_color = 0x7f030011;

    public static final int dlhm_progress_bar_end_color = 0x7f030012;

    private color() {
    }
  }

  public static final class drawable {
    public static final int dlhm_progress_bar_bg = 0x7f050063;

    private drawable() {
    }
  }

  public static final class id {
    public static final int webView = 0x7f06008e;

    private id() {
    }
  }

  public static final class layout {
    public static final int dlhm_dialog_common_webview = 0x7f07000f;

    public static final int dlhm_progress_dialog = 0x7f070028;

    private layout() {
    }
  }

  public static final class string {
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
    public static final int sdk_simple_dialog = 0x7f0a000f;

    public static final int sdk_simple_dialog_fuzzy = 0x7f0a0010;

    private style() {
    }
  }

  public static final class styleable {
    public static final int RoundedWebView_corner_radius = 0;

    public static final int[] RoundedWebView = {
      0x7f020000
    };

    private styleable() {
    }
  }
}
