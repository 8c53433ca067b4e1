package com.ai.sd.portal.mobile;

public final class R {
    public static final class anim {
        public static final int hyperspace_in=0x7f040000;
        public static final int hyperspace_out=0x7f040001;
        public static final int push_bottom_in=0x7f040002;
        public static final int push_bottom_out=0x7f040003;
        public static final int push_left_in=0x7f040004;
        public static final int push_left_out=0x7f040005;
        public static final int push_right_in=0x7f040006;
        public static final int push_right_out=0x7f040007;
        public static final int scale_action=0x7f040008;
        public static final int shut_open_in=0x7f040009;
        public static final int shut_open_out=0x7f04000a;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int bg_color=0x7f0a0000;
        public static final int contents_text=0x7f0a0001;
        public static final int encode_view=0x7f0a0002;
        public static final int help_button_view=0x7f0a0003;
        public static final int help_view=0x7f0a0004;
        public static final int possible_result_points=0x7f0a0005;
        public static final int result_image_border=0x7f0a0006;
        public static final int result_minor_text=0x7f0a0007;
        public static final int result_points=0x7f0a0008;
        public static final int result_text=0x7f0a0009;
        public static final int result_view=0x7f0a000a;
        public static final int sbc_header_text=0x7f0a000b;
        public static final int sbc_header_view=0x7f0a000c;
        public static final int sbc_list_item=0x7f0a000d;
        public static final int sbc_layout_view=0x7f0a000e;
        public static final int sbc_page_number_text=0x7f0a000f;
        public static final int sbc_snippet_text=0x7f0a0010;
        public static final int share_text=0x7f0a0011;
        public static final int share_view=0x7f0a0012;
        public static final int status_view=0x7f0a0013;
        public static final int status_text=0x7f0a0014;
        public static final int transparent=0x7f0a0015;
        public static final int viewfinder_frame=0x7f0a0016;
        public static final int viewfinder_laser=0x7f0a0017;
        public static final int viewfinder_mask=0x7f0a0018;
        public static final int header=0x7f0a0019;
        public static final int grgray=0x7f0a001a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int audio_activity_dialog=0x7f020000;
        public static final int back=0x7f020001;
        public static final int btn_yellow=0x7f020002;
        public static final int corners_bg=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int ic_richpush_actionbar_back=0x7f020005;
        public static final int ic_richpush_actionbar_divider=0x7f020006;
        public static final int jpush_ic_richpush_actionbar_back=0x7f020007;
        public static final int jpush_ic_richpush_actionbar_divider=0x7f020008;
        public static final int keyboard_key=0x7f020009;
        public static final int keyboard_normal_bg=0x7f02000a;
        public static final int keyboard_normal_hl_bg=0x7f02000b;
        public static final int keyboard_qwerty=0x7f02000c;
        public static final int keyboard_sym_delete=0x7f02000d;
        public static final int keyboard_sym_shift=0x7f02000e;
        public static final int keyboard_sym_space=0x7f02000f;
        public static final int keyboard_symbols=0x7f020010;
        public static final int nfc_bg=0x7f020011;
        public static final int record_mic_normal=0x7f020012;
        public static final int record_mic_press=0x7f020013;
        public static final int richpush_btn_selector=0x7f020014;
        public static final int richpush_progressbar=0x7f020015;
        public static final int scan_cancel=0x7f020016;
        public static final int scan_cancel_normal=0x7f020017;
        public static final int scan_cancel_press=0x7f020018;
        public static final int scan_flashlight_off=0x7f020019;
        public static final int scan_flashlight_on=0x7f02001a;
        public static final int scan_photoalbum=0x7f02001b;
        public static final int screenlock_arrow=0x7f02001c;
        public static final int screenlock_line=0x7f02001d;
        public static final int screenlock_line_error=0x7f02001e;
        public static final int screenlock_line_semicircle=0x7f02001f;
        public static final int screenlock_line_semicircle_error=0x7f020020;
        public static final int screenlock_round_click=0x7f020021;
        public static final int screenlock_round_click_error=0x7f020022;
        public static final int screenlock_round_original=0x7f020023;
        public static final int screenlock_welcome_bg=0x7f020024;
        public static final int share_apk_activity_dialog=0x7f020025;
        public static final int stripes=0x7f020026;
        public static final int tiledstripes=0x7f020027;
    }
    public static final class id {
        public static final int action_settings=0x7f0b004d;
        public static final int auto_focus=0x7f0b0000;
        public static final int decode=0x7f0b0001;
        public static final int decode_failed=0x7f0b0002;
        public static final int decode_succeeded=0x7f0b0003;
        public static final int encode_failed=0x7f0b0004;
        public static final int encode_succeeded=0x7f0b0005;
        public static final int launch_product_query=0x7f0b0006;
        public static final int quit=0x7f0b0007;
        public static final int restart_preview=0x7f0b0008;
        public static final int return_scan_result=0x7f0b0009;
        public static final int search_book_contents_failed=0x7f0b000a;
        public static final int search_book_contents_succeeded=0x7f0b000b;
        public static final int preview_view=0x7f0b000c;
        public static final int rl_viewfinder=0x7f0b000d;
        public static final int btn_cancel_scan=0x7f0b000e;
        public static final int btn_flashlight=0x7f0b0010;
        public static final int btn_call_result=0x7f0b000f;
        public static final int viewfinder_view=0x7f0b0011;
        public static final int list_scan_result=0x7f0b0012;
        public static final int btn_dynamic=0x7f0b0013;
        public static final int recordLabel=0x7f0b0014;
        public static final int micButton=0x7f0b0015;
        public static final int layout=0x7f0b0016;
        public static final int et_url=0x7f0b0017;
        public static final int btn_visit=0x7f0b0018;
        public static final int ll_btn=0x7f0b0019;
        public static final int btn_home=0x7f0b001a;
        public static final int btn_left=0x7f0b001b;
        public static final int btn_right=0x7f0b001c;
        public static final int btn_exit=0x7f0b001d;
        public static final int icon=0x7f0b001f;
        public static final int title=0x7f0b0020;
        public static final int web=0x7f0b001e;
        public static final int deviceListView=0x7f0b0048;
        public static final int deviceNameTV=0x7f0b004b;
        public static final int exit=0x7f0b0049;
        public static final int search=0x7f0b004a;
        public static final int macAddressTV=0x7f0b004c;
        public static final int share=0x7f0b0047;
        public static final int end_time=0x7f0b0046;
        public static final int start_time=0x7f0b0045;
        public static final int cb_sunday=0x7f0b0044;
        public static final int cb_saturday=0x7f0b0043;
        public static final int cb_friday=0x7f0b0042;
        public static final int cb_thursday=0x7f0b0041;
        public static final int cb_wednesday=0x7f0b0040;
        public static final int cb_tuesday=0x7f0b003f;
        public static final int cb_monday=0x7f0b003e;
        public static final int reset_btn=0x7f0b003d;
        public static final int forget_btn=0x7f0b003c;
        public static final int notify=0x7f0b003b;
        public static final int lock_view=0x7f0b003a;
        public static final int bu_setTime=0x7f0b0038;
        public static final int btn_photoalbum=0x7f0b0039;
        public static final int et_tag=0x7f0b0032;
        public static final int bt_tag=0x7f0b0033;
        public static final int et_alias=0x7f0b0034;
        public static final int bt_alias=0x7f0b0035;
        public static final int setStyle1=0x7f0b0036;
        public static final int setStyle2=0x7f0b0037;
        public static final int btn_delete=0x7f0b0026;
        public static final int layout_root=0x7f0b0031;
        public static final int keyboard_view=0x7f0b0030;
        public static final int text=0x7f0b0021;
        public static final int fullWebView=0x7f0b002f;
        public static final int pushPrograssBar=0x7f0b002e;
        public static final int tvRichpushTitle=0x7f0b002d;
        public static final int imgView=0x7f0b002c;
        public static final int imgRichpushBtnBack=0x7f0b002b;
        public static final int rlRichpushTitleBar=0x7f0b002a;
        public static final int popLayoutId=0x7f0b0027;
        public static final int wvPopwin=0x7f0b0028;
        public static final int actionbarLayoutId=0x7f0b0029;
        public static final int tv_scan_result=0x7f0b0025;
        public static final int m_text=0x7f0b0024;
        public static final int m_icon=0x7f0b0022;
        public static final int m_title=0x7f0b0023;
    }
    public static final class layout {
        public static final int activity_scan_multiple=0x7f030000;
        public static final int activity_test=0x7f030001;
        public static final int audio_recorder=0x7f030002;
        public static final int browser=0x7f030003;
        public static final int customer_notitfication_layout=0x7f030004;
        public static final int customer_notitfication_layout_one=0x7f030005;
        public static final int item_scan_result=0x7f030006;
        public static final int jpush_popwin_layout=0x7f030007;
        public static final int jpush_webview_layout=0x7f030008;
        public static final int keyboard=0x7f030009;
        public static final int nfcard=0x7f03000a;
        public static final int push_set_dialog=0x7f03000b;
        public static final int scan_zxing_capture=0x7f03000c;
        public static final int screenlock_login_layout2=0x7f03000d;
        public static final int screenlock_reset_lock_layout=0x7f03000e;
        public static final int set_push_time=0x7f03000f;
        public static final int share_apk_activity=0x7f030010;
        public static final int share_apk_device_list_item=0x7f030011;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class raw {
        public static final int beep=0x7f060000;
        public static final int public_key=0x7f060001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int recording=0x7f070001;
        public static final int pressTip=0x7f070002;
        public static final int home=0x7f070003;
        public static final int left=0x7f070004;
        public static final int right=0x7f070005;
        public static final int exit=0x7f070006;
        public static final int visit=0x7f070007;
        public static final int imgContentDesc=0x7f070008;
        public static final int tips=0x7f070009;
        public static final int sa_share=0x7f07000a;
        public static final int sa_mac_address=0x7f07000b;
        public static final int sa_search=0x7f07000c;
        public static final int sa_searching=0x7f07000d;
        public static final int sa_exit=0x7f07000e;
        public static final int sa_confirm_share=0x7f07000f;
        public static final int sa_tip=0x7f070010;
        public static final int action_settings=0x7f070011;
        public static final int hello_world=0x7f070012;
        public static final int setting_su=0x7f070013;
        public static final int error_tag_empty=0x7f070014;
        public static final int error_tag_gs_empty=0x7f070015;
        public static final int error_alias_empty=0x7f070016;
        public static final int tag_hint=0x7f070017;
        public static final int alias_hint=0x7f070018;
    }
    public static final class style {
        public static final int AudioDialogTheme=0x7f080000;
        public static final int CustomDialogTheme=0x7f080001;
        public static final int ShareApkDialogTheme=0x7f080002;
        public static final int SlidingMenuTheme=0x7f080003;
        public static final int AppBaseTheme=0x7f080004;
        public static final int AppTheme=0x7f080005;
        public static final int MyDialogStyle=0x7f080006;
        public static final int push_tag=0x7f080007;
        public static final int push_alias=0x7f080008;
    }
    public static final class xml {
        public static final int nfc_tech_filter=0x7f050000;
    }
}
