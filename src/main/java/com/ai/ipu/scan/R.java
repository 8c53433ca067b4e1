package com.ai.ipu.scan;

public final class R {
    public static final class anim {
        /** 转场动画
         */
        public final static int hyperspace_in=0x7f040000;
        public final static int hyperspace_out=0x7f040001;
        /**
		push left in：新页面向左上方出现，push left out：旧页面向左上方消失，
		push right in：新页面向右下方出现，push right out：旧页面向右下方消失
         */
        public final static int push_left_in=0x7f040004;
        public final static int push_left_out=0x7f040005;
        public final static int push_right_in=0x7f040006;
        public final static int push_right_out=0x7f040007;
        /**
         透明动画
         */
        public final static int scale_action=0x7f040008;
        public final static int shut_open_in=0x7f040009;
        public final static int shut_open_out=0x7f04000a;
    }
    public static final class color {
        public final static int bg_color=0x7f0a0000;
        public final static int contents_text=0x7f0a0001;
        public final static int encode_view=0x7f0a0002;
        public final static int help_button_view=0x7f0a0003;
        public final static int help_view=0x7f0a0004;
        public final static int possible_result_points=0x7f0a0005;
        public final static int result_image_border=0x7f0a0006;
        public final static int result_minor_text=0x7f0a0007;
        public final static int result_points=0x7f0a0008;
        public final static int result_text=0x7f0a0009;
        public final static int result_view=0x7f0a000a;
        public final static int sbc_header_text=0x7f0a000b;
        public final static int sbc_header_view=0x7f0a000c;
        public final static int sbc_list_item=0x7f0a000d;
        public final static int sbc_layout_view=0x7f0a000e;
        public final static int sbc_page_number_text=0x7f0a000f;
        public final static int sbc_snippet_text=0x7f0a0010;
        public final static int share_text=0x7f0a0011;
        public final static int share_view=0x7f0a0012;
        public final static int status_view=0x7f0a0013;
        public final static int status_text=0x7f0a0014;
        public final static int transparent=0x7f0a0015;
        public final static int viewfinder_frame=0x7f0a0016;
        public final static int viewfinder_laser=0x7f0a0017;
        public final static int viewfinder_mask=0x7f0a0018;
        public final static int header=0x7f0a0019;
        public final static int grgray=0x7f0a001a;
    }
    public static final class dimen {
        /** 框架默认使用的间距
         */
        public final static int activity_horizontal_margin=0x7f090000;
        public final static int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public final static int audio_activity_dialog=0x7f020000;
        public final static int keyboard_key=0x7f020009;
        public final static int keyboard_normal_bg=0x7f02000a;
        public final static int keyboard_normal_hl_bg=0x7f02000b;
        public final static int keyboard_qwerty=0x7f02000c;
        public final static int keyboard_sym_delete=0x7f02000d;
        public final static int keyboard_sym_shift=0x7f02000e;
        public final static int keyboard_sym_space=0x7f02000f;
        public final static int keyboard_symbols=0x7f020010;
        public final static int nfc_bg=0x7f020011;
        public final static int record_mic_normal=0x7f020012;
        public final static int record_mic_press=0x7f020013;
        public final static int scan_cancel=0x7f020016;
        public final static int scan_cancel_normal=0x7f020017;
        public final static int scan_cancel_press=0x7f020018;
        public final static int scan_flashlight_off=0x7f020019;
        public final static int scan_flashlight_on=0x7f02001a;
        public final static int scan_photoalbum=0x7f02001b;
        public final static int screenlock_arrow=0x7f02001c;
        public final static int screenlock_line=0x7f02001d;
        public final static int screenlock_line_error=0x7f02001e;
        public final static int screenlock_line_semicircle=0x7f02001f;
        public final static int screenlock_line_semicircle_error=0x7f020020;
        public final static int screenlock_round_click=0x7f020021;
        public final static int screenlock_round_click_error=0x7f020022;
        public final static int screenlock_round_original=0x7f020023;
        public final static int screenlock_welcome_bg=0x7f020024;
        public final static int share_apk_activity_dialog=0x7f020025;
    }
    public static final class id {
        public final static int btn_visit=0x7f0b0018;
        public final static int btn_home=0x7f0b001a;
        public final static int btn_left=0x7f0b001b;
        public final static int btn_right=0x7f0b001c;
        public final static int btn_exit=0x7f0b001d;
        public final static int launch_product_query=0x7f0b0006;
        public final static int quit=0x7f0b0007;
        public final static int restart_preview=0x7f0b0008;
        public final static int return_scan_result=0x7f0b0009;
        public final static int search_book_contents_failed=0x7f0b000a;
        public final static int search_book_contents_succeeded=0x7f0b000b;
        public final static int ll_btn=0x7f0b0019;
        public final static int btn_delete=0x7f0b0026;
        public final static int btn_dynamic=0x7f0b0013;
        public final static int btn_photoalbum=0x7f0b0039;
        public final static int btn_cancel_scan=0x7f0b000e;
        public final static int btn_call_result=0x7f0b000f;
        public final static int viewfinder_view=0x7f0b0011;
        public final static int preview_view=0x7f0b000c;
        public final static int rl_viewfinder=0x7f0b000d;
        public final static int list_scan_result=0x7f0b0012;
        public final static int tv_scan_result=0x7f0b0025;
        public final static int et_url=0x7f0b0017;
        public final static int micButton=0x7f0b0015;
        public final static int layout=0x7f0b0016;
        public final static int keyboard_view=0x7f0b0030;
        public final static int auto_focus=0x7f0b0000;
        public final static int decode=0x7f0b0001;
        public final static int decode_failed=0x7f0b0002;
        public final static int decode_succeeded=0x7f0b0003;
        public final static int encode_succeeded=0x7f0b0005;
        public final static int encode_failed=0x7f0b0004;
		public final static int share=0x7f0b0047;
		public final static int exit=0x7f0b0049;
		public final static int search=0x7f0b004a;
		public final static int deviceNameTV=0x7f0b004b;
		public final static int macAddressTV=0x7f0b004c;
		public final static int deviceListView=0x7f0b0048;
		public final static int lock_view=0x7f0b003a;
		public final static int notify=0x7f0b003b;
		public final static int forget_btn=0x7f0b003c;
		public final static int reset_btn=0x7f0b003d;
		public final static int web=0x7f0b001e;
    }
    public static final class layout {
    	/**扫描界面*/
        public final static int activity_scan_multiple=0x7f030000;
        public final static int activity_test=0x7f030001;
        /**录音界面*/
        public final static int audio_recorder=0x7f030002;
        /**浏览器界面*/
        public final static int browser=0x7f030003;
        /**自定义键盘布局*/
        public final static int keyboard=0x7f030009;
        public final static int nfcard=0x7f03000a;
        public final static int item_scan_result=0x7f030006;
        /**带输入的锁屏登录界面*/
        public final static int screenlock_login_layout2=0x7f03000d;
        /**重置密码*/
        public final static int screenlock_reset_lock_layout=0x7f03000e;
        public final static int scan_zxing_capture=0x7f03000c;
        /**分享Apk*/
        public final static int share_apk_activity=0x7f030010;
        /**分享Apk上展示的Item*/
        public final static int share_apk_device_list_item=0x7f030011;
    }
    public static final class raw {
        public final static int beep=0x7f060000;
    }
    public static final class string {
        /** app name
         */
        public final static int app_name=0x7f070000;
        /**录音界面的app 文字*/
        public final static int recording=0x7f070001;
        public final static int pressTip=0x7f070002;
        public final static int home=0x7f070003;
        public final static int left=0x7f070004;
        public final static int right=0x7f070005;
        public final static int exit=0x7f070006;
        public final static int visit=0x7f070007;
        public final static int imgContentDesc=0x7f070008;
        public final static int tips=0x7f070009;
        public final static int sa_share=0x7f07000a;
        public final static int sa_mac_address=0x7f07000b;
        public final static int sa_search=0x7f07000c;
        public final static int sa_searching=0x7f07000d;
        public final static int sa_exit=0x7f07000e;
        public final static int sa_confirm_share=0x7f07000f;
        public final static int sa_tip=0x7f070010;
    }
    public static final class style {
    	/** 
    	 * 录音dialog
         */
    	public final static int AudioDialogTheme=0x7f080000;
    	/**
    	 * 自定义dialog
    	 */
    	public final static int CustomDialogTheme=0x7f080001;
    	/**
    	 * 分享Apk的Dialog主题
    	 */
    	public final static int ShareApkDialogTheme=0x7f080002;

    	/**
    	 * 侧滑主题
    	 */
    	public final static int SlidingMenuTheme=0x7f080003;

		public final static int AppBaseTheme=0x7f080004;

		/**
         Application theme.
     */
        public final static int AppTheme=0x7f080005;
    }
}
