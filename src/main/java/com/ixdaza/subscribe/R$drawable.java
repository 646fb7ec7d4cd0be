package com.ixdaza.subscribe;

public final class R$drawable {
	public R$drawable() {}

	/**
	 * 146 ids from 2130837504 to 2130837649, each one above the previous in name order, with no
	 * gap or repeat. Like every constant in these classes, each value is copied into its readers
	 * at compile time.
	 */
	public static final int about_icon = 2130837504;
	public static final int app_loading_1_small = 2130837505;
	public static final int arrow_right = 2130837506;
	public static final int bg_btn_deepgray_stroke_gray_solid = 2130837507;
	public static final int bg_btn_red_solid = 2130837508;
	public static final int bg_charge_nor = 2130837509;
	public static final int bg_charge_sel = 2130837510;
	public static final int bg_chat_left = 2130837511;
	public static final int bg_chat_nor = 2130837512;
	public static final int bg_chat_right = 2130837513;
	public static final int bg_chat_sel = 2130837514;
	public static final int bg_topgray_stroke_gray_solid = 2130837515;
	public static final int bom_feng = 2130837516;
	/**
	 * Each bom_ icon comes as an off and on pair in adjacent ids, off first, for example
	 * bom_home_off at 2130837517 and bom_home_on at 2130837518.
	 */
	public static final int bom_home_off = 2130837517;
	public static final int bom_home_on = 2130837518;
	public static final int bom_my_off = 2130837519;
	public static final int bom_my_on = 2130837520;
	public static final int bom_myorder_off = 2130837521;
	public static final int bom_myorder_on = 2130837522;
	public static final int bom_recommend_off = 2130837523;
	public static final int bom_recommend_on = 2130837524;
	public static final int btn_ask_off = 2130837525;
	public static final int btn_cancel = 2130837526;
	public static final int btn_confirm = 2130837527;
	public static final int btn_lec_order_off = 2130837528;
	public static final int btn_lec_order_on = 2130837529;
	public static final int btn_off_ground = 2130837530;
	/**
	 * One extra f sets this apart from btn_off_ground. The ids are adjacent but distinct,
	 * 2130837530 and 2130837531.
	 */
	public static final int btn_offf_ground = 2130837531;
	public static final int btn_on_ground = 2130837532;
	public static final int btn_order = 2130837533;
	public static final int btn_wanmiankai = 2130837534;
	public static final int default_cover = 2130837535;
	public static final int default_head = 2130837536;
	public static final int default_head_self = 2130837537;
	public static final int default_ptr_flip = 2130837538;
	public static final int default_ptr_rotate = 2130837539;
	/**
	 * distu_off and distu_on are separate entries from disturb_nosel and disturb_sel. They have
	 * ids 2130837540 and 2130837541, against 2130837542 and 2130837543.
	 */
	public static final int distu_off = 2130837540;
	public static final int distu_on = 2130837541;
	public static final int disturb_nosel = 2130837542;
	public static final int disturb_sel = 2130837543;
	public static final int dot = 2130837544;
	public static final int dot_line1 = 2130837545;
	public static final int eye_off = 2130837546;
	public static final int eye_on = 2130837547;
	public static final int fengxian_hui = 2130837548;
	public static final int first_messdetail = 2130837549;
	public static final int flicker = 2130837550;
	public static final int ground_zan_users = 2130837551;
	public static final int help1 = 2130837552;
	public static final int help2 = 2130837553;
	public static final int home_loading = 2130837554;
	public static final int home_title_menu = 2130837555;
	public static final int ic_chat = 2130837556;
	public static final int ic_launcher = 2130837557;
	public static final int ic_pulltorefresh_arrow = 2130837558;
	public static final int ic_resend = 2130837559;
	public static final int ic_send_failed = 2130837560;
	public static final int ic_sending = 2130837561;
	public static final int icon_alllec = 2130837562;
	public static final int icon_img = 2130837563;
	public static final int icon_info_close = 2130837564;
	public static final int icon_info_open = 2130837565;
	public static final int icon_lock = 2130837566;
	public static final int icon_new = 2130837567;
	public static final int icon_openjinnang = 2130837568;
	public static final int icon_person = 2130837569;
	public static final int icon_pinlv = 2130837570;
	public static final int icon_publish = 2130837571;
	public static final int icon_recomend = 2130837572;
	public static final int icon_saveimg = 2130837573;
	public static final int icon_search = 2130837574;
	/**
	 * Four adjacent ids, 2130837575 to 2130837578. Code that steps from m1 to m4 by adding 1
	 * depends on this run staying unbroken.
	 */
	public static final int icon_sound_m1 = 2130837575;
	public static final int icon_sound_m2 = 2130837576;
	public static final int icon_sound_m3 = 2130837577;
	public static final int icon_sound_m4 = 2130837578;
	public static final int icon_user = 2130837579;
	/**
	 * icon_zan, icon_zan_off, icon_zan_on and icon_zanusers sit in that order, from 2130837580 to
	 * 2130837583.
	 */
	public static final int icon_zan = 2130837580;
	public static final int icon_zan_off = 2130837581;
	public static final int icon_zan_on = 2130837582;
	public static final int icon_zanusers = 2130837583;
	public static final int icon_zhifubao = 2130837584;
	public static final int img_load_info = 2130837585;
	public static final int indicator_arrow = 2130837586;
	public static final int indicator_bg_bottom = 2130837587;
	public static final int indicator_bg_top = 2130837588;
	public static final int input_area_round = 2130837589;
	public static final int input_frame_gray_stroke_white_solid = 2130837590;
	public static final int input_round = 2130837591;
	public static final int line = 2130837592;
	public static final int line_red = 2130837593;
	public static final int list_selecter = 2130837594;
	public static final int loading_progress = 2130837595;
	public static final int message_group_time_background = 2130837596;
	public static final int messdetail_animation = 2130837597;
	public static final int msp_demo_title = 2130837598;
	public static final int msp_demo_title_bg = 2130837599;
	public static final int order_lec_numground = 2130837600;
	public static final int pic_border = 2130837601;
	/**
	 * The nosel entry precedes the sel entry, 2130837602 then 2130837603.
	 */
	public static final int pot_nosel = 2130837602;
	public static final int pot_sel = 2130837603;
	public static final int progress_bar = 2130837604;
	public static final int progress_bar_icon = 2130837605;
	public static final int publish_round = 2130837606;
	public static final int rand_hui = 2130837607;
	public static final int recomend_icon_biao = 2130837608;
	public static final int recommend_icon_gu = 2130837609;
	public static final int rectangle = 2130837610;
	public static final int regist_info = 2130837611;
	public static final int regist_num = 2130837612;
	public static final int round_progress_bar_blue_1 = 2130837613;
	public static final int slect_charge = 2130837614;
	public static final int slect_chat = 2130837615;
	public static final int slect_item_white_gray = 2130837616;
	public static final int slect_red = 2130837617;
	public static final int splashscreen = 2130837618;
	public static final int tb_munion_icon = 2130837619;
	public static final int tb_munion_item_selector = 2130837620;
	public static final int title_btn_back = 2130837621;
	public static final int title_btn_font = 2130837622;
	public static final int title_btn_search = 2130837623;
	public static final int title_btn_set = 2130837624;
	/**
	 * The 24 umeng_ entries occupy 2130837625 to 2130837648 in one unbroken run, ending just
	 * before viewflip_loading at 2130837649.
	 */
	public static final int umeng_common_gradient_green = 2130837625;
	public static final int umeng_common_gradient_orange = 2130837626;
	public static final int umeng_common_gradient_red = 2130837627;
	public static final int umeng_update_btn_check_off_focused_holo_light = 2130837628;
	public static final int umeng_update_btn_check_off_holo_light = 2130837629;
	public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837630;
	public static final int umeng_update_btn_check_on_focused_holo_light = 2130837631;
	public static final int umeng_update_btn_check_on_holo_light = 2130837632;
	public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837633;
	public static final int umeng_update_button_cancel_bg_focused = 2130837634;
	public static final int umeng_update_button_cancel_bg_normal = 2130837635;
	public static final int umeng_update_button_cancel_bg_selector = 2130837636;
	public static final int umeng_update_button_cancel_bg_tap = 2130837637;
	public static final int umeng_update_button_check_selector = 2130837638;
	public static final int umeng_update_button_close_bg_selector = 2130837639;
	public static final int umeng_update_button_ok_bg_focused = 2130837640;
	public static final int umeng_update_button_ok_bg_normal = 2130837641;
	public static final int umeng_update_button_ok_bg_selector = 2130837642;
	public static final int umeng_update_button_ok_bg_tap = 2130837643;
	public static final int umeng_update_close_bg_normal = 2130837644;
	public static final int umeng_update_close_bg_tap = 2130837645;
	public static final int umeng_update_dialog_bg = 2130837646;
	public static final int umeng_update_title_bg = 2130837647;
	public static final int umeng_update_wifi_disable = 2130837648;
	public static final int viewflip_loading = 2130837649;
}
