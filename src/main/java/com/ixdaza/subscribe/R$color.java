package com.ixdaza.subscribe;

public final class R$color {
	public R$color() {}

	/**
	 * A static final int with a constant value is inlined into every class that reads it, so a
	 * changed value takes effect only where callers are recompiled. The 84 ids run from 2131099648
	 * to 2131099731 with no gap or repeat.
	 */
	public static final int app_ground = 2131099648;
	public static final int bom_btn_off = 2131099649;
	public static final int bom_btn_on = 2131099650;
	public static final int btn_font_color = 2131099651;
	/**
	 * changebind_info also names a dimen. The ids differ, 2131099652 here and 2131165187 in
	 * R$dimen, so the enclosing class, not the name, picks the resource.
	 */
	public static final int changebind_info = 2131099652;
	public static final int changebind_stepInfo = 2131099653;
	public static final int detail_nosave_color = 2131099654;
	public static final int detail_pre_next_off_color = 2131099655;
	public static final int detail_pre_next_on_color = 2131099656;
	public static final int detail_saved_color = 2131099657;
	public static final int feedback_content = 2131099658;
	public static final int feedback_lable = 2131099659;
	public static final int feedback_time = 2131099660;
	public static final int font_size_nosel = 2131099661;
	public static final int font_size_sel = 2131099662;
	public static final int gray_deep = 2131099663;
	public static final int gray_light = 2131099664;
	public static final int gray_light2 = 2131099665;
	public static final int green_light = 2131099666;
	public static final int home_bom_btnitem = 2131099667;
	public static final int home_bom_btnitem_line = 2131099668;
	public static final int home_item_color = 2131099669;
	public static final int home_item_num_time = 2131099670;
	public static final int info_color = 2131099671;
	public static final int input_font_color = 2131099672;
	public static final int item_pressed = 2131099673;
	public static final int lable_font_color = 2131099674;
	public static final int leccenter_item_charge = 2131099675;
	public static final int leccenter_item_info = 2131099676;
	public static final int leccenter_item_num = 2131099677;
	public static final int lecturecenter_info = 2131099678;
	public static final int lecturecenter_nickName = 2131099679;
	public static final int lecturecenter_num = 2131099680;
	public static final int lecturecenter_ordercancel = 2131099681;
	public static final int lecturecenter_wanmiankaihu = 2131099682;
	public static final int line = 2131099683;
	public static final int loading_ground = 2131099684;
	public static final int messdetail_content = 2131099685;
	public static final int messdetail_looktamess = 2131099686;
	public static final int messdetail_topInfo = 2131099687;
	public static final int messdetail_zannum = 2131099688;
	public static final int morelec_item_info = 2131099689;
	public static final int morelec_item_nickName = 2131099690;
	public static final int morelec_item_num_time = 2131099691;
	public static final int morelec_item_order = 2131099692;
	public static final int mychargejin_item_buytime = 2131099693;
	public static final int mychargejin_item_day = 2131099694;
	public static final int mychargejin_item_daylab = 2131099695;
	public static final int mychargejin_item_more = 2131099696;
	public static final int mychargejin_item_nickname = 2131099697;
	public static final int mychargejin_kuaiInfo = 2131099698;
	public static final int myordered_item_info = 2131099699;
	public static final int myordered_item_nickname = 2131099700;
	public static final int myordered_item_num_time = 2131099701;
	public static final int nodata_info_color = 2131099702;
	public static final int nodisturbset_info = 2131099703;
	public static final int nodisturbset_nickName = 2131099704;
	public static final int nodisturbset_radiobtn = 2131099705;
	public static final int noread_mess_color = 2131099706;
	public static final int orange_yellow = 2131099707;
	public static final int order_noselnum_color = 2131099708;
	public static final int order_selnum_color = 2131099709;
	public static final int readed_mess_color = 2131099710;
	public static final int recommend_back_color = 2131099711;
	public static final int red_btn = 2131099712;
	public static final int red_deep = 2131099713;
	public static final int selfcenter_bindphone = 2131099714;
	public static final int selfcenter_btn = 2131099715;
	public static final int selfcenter_item = 2131099716;
	public static final int selfcenter_nickname = 2131099717;
	/**
	 * Holds the highest id in this class, 2131099731, one past white. Its neighbours skip it, so
	 * tab_no_sel follows selfcenter_nickname (2131099717) at 2131099718.
	 */
	public static final int slect_white_gray_text = 2131099731;
	public static final int tab_no_sel = 2131099718;
	public static final int tab_sel = 2131099719;
	public static final int tb_munion_item_force = 2131099720;
	/**
	 * These are spelled text_grad01 to text_grad04, while R$dimen has text_grade03 to
	 * text_grade06. The names are not interchangeable between the two classes.
	 */
	public static final int text_grad01 = 2131099721;
	public static final int text_grad02 = 2131099722;
	public static final int text_grad03 = 2131099723;
	public static final int text_grad04 = 2131099724;
	public static final int title_btn_font_color = 2131099725;
	public static final int title_ground = 2131099726;
	public static final int transparent = 2131099727;
	public static final int verifi_tips1 = 2131099728;
	public static final int verifi_tips2 = 2131099729;
	public static final int white = 2131099730;
}
