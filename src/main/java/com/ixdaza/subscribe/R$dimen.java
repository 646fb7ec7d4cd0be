package com.ixdaza.subscribe;

public final class R$dimen {
	public R$dimen() {}

	/**
	 * These are inlined constants of the same kind as in R$color: 75 ids, 2131165184 to
	 * 2131165258, one apart in name order with no gap. Because they are compile-time constants,
	 * they may also serve as switch case labels.
	 */
	public static final int btn_font = 2131165184;
	public static final int btn_order_h = 2131165185;
	public static final int btn_order_w = 2131165186;
	public static final int changebind_info = 2131165187;
	public static final int changebind_stepInfo = 2131165188;
	public static final int content_marginLeft = 2131165189;
	public static final int content_marginRight = 2131165190;
	/**
	 * feedback_content, feedback_lable and feedback_time share names with R$color entries but
	 * carry other ids, for example 2131165191 here against 2131099658 for the color
	 * feedback_content.
	 */
	public static final int feedback_content = 2131165191;
	public static final int feedback_lable = 2131165192;
	public static final int feedback_time = 2131165193;
	public static final int fist_messdetail_top = 2131165194;
	public static final int head_h = 2131165195;
	public static final int head_image_size = 2131165196;
	public static final int head_rond_h = 2131165197;
	public static final int head_rond_w = 2131165198;
	public static final int head_w = 2131165199;
	public static final int header_footer_left_right_padding = 2131165200;
	public static final int header_footer_top_bottom_padding = 2131165201;
	public static final int home_item_info = 2131165202;
	public static final int home_item_nickName = 2131165203;
	public static final int home_item_num_time = 2131165204;
	public static final int icon_recommend_h = 2131165205;
	public static final int icon_recommend_w = 2131165206;
	public static final int indicator_corner_radius = 2131165207;
	public static final int indicator_internal_padding = 2131165208;
	public static final int indicator_right_padding = 2131165209;
	public static final int info_font = 2131165210;
	public static final int input_size = 2131165211;
	public static final int lable_size = 2131165212;
	public static final int leccenter_item_info = 2131165213;
	public static final int leccenter_item_num = 2131165214;
	public static final int lecturecenter_info = 2131165215;
	public static final int lecturecenter_nickName = 2131165216;
	public static final int lecturecenter_num = 2131165217;
	public static final int lecturecenter_ordercancel = 2131165218;
	public static final int lecturecenter_wanmiankaihu = 2131165219;
	public static final int marginLeft = 2131165220;
	public static final int marginRight = 2131165221;
	public static final int messdetail_content = 2131165222;
	public static final int messdetail_looktamess = 2131165223;
	public static final int messdetail_topInfo = 2131165224;
	public static final int messdetail_zannum = 2131165225;
	public static final int morelec_item_info = 2131165226;
	/**
	 * The n is lower-case here and capital in R$color's morelec_item_nickName. Java names are
	 * case-sensitive, so one spelling does not reach the other class's field.
	 */
	public static final int morelec_item_nickname = 2131165227;
	public static final int morelec_item_num_time = 2131165228;
	public static final int morelec_item_order = 2131165229;
	public static final int mychargejin_item_buytime = 2131165230;
	public static final int mychargejin_item_day = 2131165231;
	public static final int mychargejin_item_daylab = 2131165232;
	public static final int mychargejin_item_more = 2131165233;
	public static final int mychargejin_item_nickname = 2131165234;
	public static final int mychargejin_kuaiInfo = 2131165235;
	public static final int myordered_item_info = 2131165236;
	public static final int myordered_item_nickname = 2131165237;
	public static final int myordered_item_num_time = 2131165238;
	public static final int nodata_info_size = 2131165239;
	public static final int nodisturbset_info = 2131165240;
	public static final int nodisturbset_nickName = 2131165241;
	public static final int nodisturbset_radiobtn = 2131165242;
	public static final int radius_input_frame = 2131165243;
	public static final int reaius_button = 2131165244;
	public static final int selfcenter_bindphone = 2131165245;
	public static final int selfcenter_item = 2131165246;
	public static final int selfcenter_nickname = 2131165247;
	/**
	 * Spelled selftcenter_btn, while R$color has selfcenter_btn. A reference using one spelling
	 * against the other class will not compile.
	 */
	public static final int selftcenter_btn = 2131165248;
	public static final int spacing_little = 2131165249;
	public static final int spacing_middle = 2131165250;
	public static final int tab_font_size = 2131165251;
	public static final int text_grade03 = 2131165252;
	public static final int text_grade04 = 2131165253;
	public static final int text_grade05 = 2131165254;
	public static final int text_grade06 = 2131165255;
	public static final int title_btn_font = 2131165256;
	public static final int title_font = 2131165257;
	public static final int title_height = 2131165258;
}
