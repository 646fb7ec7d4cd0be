package com.ixdaza.subscribe;

/**
 * Each constant is an Android resource ID laid out as 0xPPTTEEEE: package byte 0x7F for this app,
 * type byte, then a 16-bit entry index. Every value in this class has type byte 0x08, so
 * 2131230720 is 0x7F080000, entry 0. A value must equal its entry in the packaged resource table.
 * A number that does not match still compiles, but findViewById then returns null or a different
 * view.
 */
public final class R$id {
    /**
     * These are compile-time constants, so Java copies the literal into every class that reads
     * them. A class compiled against an older value keeps that old number until it is recompiled.
     */
    public static final int about_version_tv = 2131230738;
    public static final int ad_image = 2131230992;
    public static final int bt_no_data = 2131230969;
    public static final int btn_MyKnow = 2131230763;
    /**
     * Order of declaration is by name, not by value: btn_MyKnow above is entry 0x2B, while btn_ask
     * is entry 0xE6 (2131230950 − 2131230720 = 230). Moving lines changes nothing, because the
     * number alone identifies the resource.
     */
    public static final int btn_ask = 2131230950;
    public static final int btn_cancel = 2131230748;
    public static final int btn_changeAccount = 2131230767;
    public static final int btn_charge = 2131230844;
    public static final int btn_check = 2131230848;
    /**
     * btn_comfirm (entry 0x1B) and btn_confirm two lines below (entry 0x1E) are separate IDs, not
     * aliases. A lookup with one never finds a view declared with the other.
     */
    public static final int btn_comfirm = 2131230747;
    public static final int btn_commitCheck = 2131230743;
    public static final int btn_confirm = 2131230750;
    public static final int btn_exit = 2131230895;
    public static final int btn_getCheckCode = 2131230739;
    public static final int btn_login = 2131230766;
    public static final int btn_order = 2131230917;
    public static final int btn_orderCance = 2131230794;
    public static final int btn_photos = 2131230898;
    /**
     * btn_play holds the highest entry in this type: 2131231016 − 2131230720 = 296, which is
     * 0x7F080128.
     */
    public static final int btn_play = 2131231016;
    public static final int btn_regist = 2131230852;
    public static final int btn_resetPassword = 2131230755;
    public static final int btn_send = 2131230968;
    public static final int btn_takePhoto = 2131230897;
    public static final int btn_wanmianfkaihu = 2131230790;
    public static final int btn_xufei = 2131230939;
    public static final int check = 2131230980;
    public static final int dialog_view = 2131230960;
    public static final int dragImgView = 2131230860;
    public static final int editU_account = 2131230764;
    public static final int editU_checkCode = 2131230742;
    public static final int editU_feedback = 2131230749;
    public static final int editU_mobile = 2131230740;
    public static final int editU_newPassword = 2131230753;
    public static final int editU_newPassword1 = 2131230854;
    public static final int editU_nickName = 2131230851;
    public static final int editU_password = 2131230765;
    public static final int editU_recommendCode = 2131230849;
    public static final int et_content = 2131230966;
    public static final int fl_inner = 2131230990;
    public static final int fl_send_state = 2131230927;
    public static final int fragment = 2131230982;
    public static final int ib_left = 2131230970;
    public static final int ib_right = 2131230973;
    public static final int id_content = 2131230775;
    public static final int id_ly_bottombar = 2131230773;
    public static final int img = 2131230961;
    public static final int imgv_AllLecHead = 2131230884;
    public static final int imgv_back = 2131230834;
    public static final int imgv_chargeCheck = 2131230841;
    public static final int imgv_chat = 2131230793;
    public static final int imgv_check = 2131230842;
    public static final int imgv_closeAll = 2131230832;
    public static final int imgv_closeMianfei = 2131230903;
    public static final int imgv_eye = 2131230754;
    public static final int imgv_firstInfo = 2131230762;
    public static final int imgv_frontMenu = 2131230776;
    public static final int imgv_head = 2131230789;
    public static final int imgv_help = 2131230756;
    public static final int imgv_home = 2131230864;
    public static final int imgv_img1 = 2131230913;
    public static final int imgv_img2 = 2131230914;
    public static final int imgv_img3 = 2131230915;
    public static final int imgv_isCharge = 2131230792;
    public static final int imgv_isChargeMess = 2131230940;
    public static final int imgv_isInfo = 2131230818;
    public static final int imgv_lecLine = 2131230796;
    public static final int imgv_line = 2131230774;
    public static final int imgv_line_chargeMess = 2131230879;
    public static final int imgv_line_myMess = 2131230877;
    public static final int imgv_line_noOrderLec = 2131230826;
    public static final int imgv_line_orderedLec = 2131230824;
    public static final int imgv_my = 2131230873;
    public static final int imgv_myOrder = 2131230867;
    public static final int imgv_openall = 2131230901;
    public static final int imgv_pot1 = 2131230757;
    public static final int imgv_pot2 = 2131230758;
    public static final int imgv_recommend = 2131230870;
    public static final int imgv_search = 2131230856;
    public static final int imgv_soundIV = 2131231014;
    public static final int imgv_title = 2131230981;
    public static final int imgv_titler_search = 2131230771;
    public static final int imgv_titler_set = 2131230772;
    public static final int imgv_zan = 2131230809;
    public static final int iv_hint_new_reply = 2131230931;
    public static final int iv_message_user = 2131230924;
    public static final int iv_send_status = 2131230929;
    public static final int iv_user_head = 2131230930;
    public static final int layout_AllLec = 2131230883;
    public static final int layout_action1 = 2131230846;
    public static final int layout_bom = 2131230817;
    public static final int layout_bomFuMenu = 2131230777;
    public static final int layout_bomItems = 2131230778;
    public static final int layout_changeBindPhone = 2131230890;
    public static final int layout_changePassword = 2131230889;
    public static final int layout_closeAll = 2131230904;
    public static final int layout_closeMianfei = 2131230902;
    public static final int layout_content = 2131230800;
    public static final int layout_fadeback = 2131230893;
    public static final int layout_firstInfo = 2131230761;
    public static final int layout_fontset = 2131230813;
    public static final int layout_getImg = 2131230896;
    public static final int layout_haveImg = 2131230908;
    public static final int layout_head = 2131230788;
    public static final int layout_headTime = 2131230907;
    public static final int layout_help = 2131230894;
    public static final int layout_home = 2131230863;
    public static final int layout_infoClick = 2131230916;
    public static final int layout_itemGs = 2131230833;
    public static final int layout_jiaJian = 2131230944;
    public static final int layout_lecInfo = 2131230787;
    public static final int layout_menu = 2131230779;
    public static final int layout_mianDarao = 2131230891;
    public static final int layout_multi0 = 2131230840;
    public static final int layout_multi1 = 2131230838;
    public static final int layout_my = 2131230872;
    public static final int layout_myChargePackage = 2131230887;
    public static final int layout_myCollection = 2131230888;
    public static final int layout_myOrder = 2131230866;
    public static final int layout_my_message = 2131230881;
    public static final int layout_nameTime = 2131230941;
    public static final int layout_nextMess = 2131230803;
    public static final int layout_noLogin = 2131230829;
    public static final int layout_openAll = 2131230900;
    public static final int layout_person = 2131230954;
    public static final int layout_pinlv = 2131230958;
    public static final int layout_preMess = 2131230801;
    public static final int layout_publish = 2131230956;
    public static final int layout_readedSet = 2131230892;
    public static final int layout_recommend = 2131230869;
    public static final int layout_recommend_item = 2131230951;
    public static final int layout_right_set = 2131230770;
    public static final int layout_search = 2131230855;
    public static final int layout_sound = 2131231013;
    public static final int layout_tab = 2131230822;
    public static final int layout_teacherInfo = 2131230850;
    public static final int layout_time = 2131230918;
    public static final int layout_title = 2131230768;
    public static final int layout_topInfo = 2131230797;
    public static final int layout_viewLoading = 2131230786;
    public static final int layout_zan = 2131230910;
    public static final int layout_zanUser = 2131230810;
    public static final int listv_chargeMess = 2131230880;
    public static final int listv_chargejin = 2131230819;
    public static final int listv_collection = 2131230820;
    public static final int listv_home = 2131230875;
    public static final int listv_lecture = 2131230759;
    public static final int listv_myMess = 2131230751;
    public static final int listv_noOrderLec = 2131230828;
    public static final int listv_orderedLec = 2131230827;
    public static final int listv_searchHistory = 2131230858;
    public static final int ll_bottom = 2131230965;
    public static final int ll_my_message_detail = 2131230963;
    public static final int loading = 2131230996;
    public static final int lv_my_message_list = 2131230964;
    public static final int message_list_more_item = 2131230983;
    public static final int message_list_more_progressbar = 2131230984;
    public static final int message_list_more_tv = 2131230985;
    public static final int notify_msg_tv = 2131230975;
    public static final int notify_name_tv = 2131230974;
    public static final int pay = 2131230979;
    public static final int pb_send_state = 2131230928;
    public static final int product_price = 2131230978;
    public static final int product_subject = 2131230976;
    public static final int progress_frame = 2131230994;
    public static final int promoter_frame = 2131230993;
    public static final int pull_to_refresh_image = 2131230987;
    public static final int pull_to_refresh_progress = 2131230986;
    public static final int pull_to_refresh_sub_text = 2131230991;
    public static final int pull_to_refresh_text = 2131230988;
    public static final int pull_to_refresh_updated_at = 2131230989;
    public static final int scrollv_haveData = 2131230836;
    public static final int search_ed = 2131230857;
    public static final int smallProgressBar = 2131230807;
    public static final int splashIv = 2131230859;
    public static final int status_msg = 2131230995;
    public static final int tablayout_imgs = 2131230912;
    /**
     * The lowest entries, 0x7F080000 through 0x7F080004, are the tag_* IDs. Their high byte is
     * 0x7F, so View.setTag(int, Object) accepts them as keys. It throws IllegalArgumentException
     * for keys that belong to no application package.
     */
    public static final int tag_first = 2131230720;
    public static final int tag_message_click_type = 2131230721;
    public static final int tag_message_item_position = 2131230722;
    public static final int tag_message_itemid = 2131230723;
    public static final int tag_second = 2131230724;
    public static final int tipTextView = 2131230962;
    public static final int tv_content = 2131230934;
    public static final int tv_content_limit = 2131230967;
    public static final int tv_date = 2131230933;
    public static final int tv_message_content = 2131230925;
    public static final int tv_message_date = 2131230926;
    public static final int tv_message_group_time = 2131230923;
    public static final int tv_title = 2131230971;
    public static final int tv_user_name = 2131230932;
    public static final int txtv_AllLecName = 2131230885;
    public static final int txtv_about = 2131230785;
    public static final int txtv_action0 = 2131230845;
    public static final int txtv_action1 = 2131230847;
    public static final int txtv_add = 2131230947;
    public static final int txtv_askOrderLogin = 2131230831;
    public static final int txtv_bigFont = 2131230814;
    public static final int txtv_bindStepInfo = 2131230745;
    public static final int txtv_centerFont = 2131230815;
    public static final int txtv_chargeMess = 2131230878;
    public static final int txtv_checkUpdate = 2131230780;
    public static final int txtv_clear = 2131230781;
    public static final int txtv_content = 2131230906;
    public static final int txtv_cooperation = 2131230784;
    public static final int txtv_day = 2131230936;
    public static final int txtv_endLab = 2131230937;
    public static final int txtv_fengxian = 2131230805;
    public static final int txtv_gsName = 2131230899;
    public static final int txtv_haveLab = 2131230935;
    public static final int txtv_haveTime = 2131230741;
    public static final int txtv_help = 2131230782;
    public static final int txtv_helpUrl = 2131230744;
    public static final int txtv_home = 2131230865;
    public static final int txtv_imgNum = 2131230909;
    public static final int txtv_info = 2131230795;
    public static final int txtv_isSave = 2131230799;
    public static final int txtv_jian = 2131230945;
    public static final int txtv_lastUpdateTime = 2131230919;
    public static final int txtv_lianximishu = 2131230806;
    public static final int txtv_look = 2131230853;
    public static final int txtv_lookmore = 2131230938;
    /**
     * txtv_mobile (entry 0x1A) and txtv_moblie on the next line (entry 0xA6) are distinct IDs. The
     * spelling is part of the identifier and has to match the declaring layout exactly.
     */
    public static final int txtv_mobile = 2131230746;
    public static final int txtv_moblie = 2131230886;
    public static final int txtv_moreZanUsers = 2131230812;
    public static final int txtv_my = 2131230874;
    public static final int txtv_myMess = 2131230876;
    public static final int txtv_myOrder = 2131230868;
    public static final int txtv_name = 2131230882;
    public static final int txtv_next = 2131230862;
    public static final int txtv_nextTime = 2131230804;
    public static final int txtv_nickJinNang = 2131230837;
    public static final int txtv_nickName = 2131230791;
    public static final int txtv_noOrderLec = 2131230825;
    public static final int txtv_nodata = 2131230752;
    public static final int txtv_nodataInfo = 2131230760;
    public static final int txtv_nologinInfo = 2131230830;
    public static final int txtv_num = 2131230948;
    public static final int txtv_orderNum = 2131230946;
    public static final int txtv_orderedLec = 2131230823;
    public static final int txtv_perPrice = 2131230943;
    public static final int txtv_person = 2131230920;
    public static final int txtv_personNum = 2131230955;
    public static final int txtv_pinglv = 2131230922;
    public static final int txtv_pinlvNum = 2131230959;
    public static final int txtv_pre = 2131230861;
    public static final int txtv_preTime = 2131230802;
    public static final int txtv_price = 2131230942;
    public static final int txtv_productInfo = 2131230977;
    public static final int txtv_publish = 2131230921;
    public static final int txtv_publishNum = 2131230957;
    public static final int txtv_publishTime = 2131230798;
    public static final int txtv_recommend = 2131230871;
    public static final int txtv_searchHistory = 2131230953;
    public static final int txtv_service = 2131230783;
    public static final int txtv_smallFont = 2131230816;
    public static final int txtv_soundTime = 2131231015;
    public static final int txtv_teacherInfo = 2131230952;
    public static final int txtv_time = 2131230905;
    public static final int txtv_title = 2131230835;
    public static final int txtv_titleNum = 2131230769;
    public static final int txtv_totalPrice = 2131230949;
    public static final int txtv_xieyi = 2131230843;
    public static final int txtv_youhui = 2131230839;
    public static final int txtv_zanNum = 2131230808;
    public static final int txtv_zanUsers = 2131230811;
    public static final int umeng_common_icon_view = 2131230997;
    public static final int umeng_common_notification = 2131231001;
    public static final int umeng_common_notification_controller = 2131230998;
    public static final int umeng_common_progress_bar = 2131231004;
    public static final int umeng_common_progress_text = 2131231003;
    public static final int umeng_common_rich_notification_cancel = 2131231000;
    public static final int umeng_common_rich_notification_continue = 2131230999;
    public static final int umeng_common_title = 2131231002;
    public static final int umeng_update_content = 2131231008;
    public static final int umeng_update_frame = 2131231005;
    public static final int umeng_update_id_cancel = 2131231011;
    public static final int umeng_update_id_check = 2131231009;
    public static final int umeng_update_id_close = 2131231007;
    public static final int umeng_update_id_ignore = 2131231012;
    public static final int umeng_update_id_ok = 2131231010;
    public static final int umeng_update_wifi_indicator = 2131231006;
    public static final int webv_content = 2131230911;
    public static final int webview = 2131230821;
    /**
     * Entries 5 through 17 (0x7F080005 to 0x7F080011) begin here and share the same ID space as
     * the view IDs above. Declaring a view ID with one of these names resolves to this same entry
     * rather than creating a new one.
     */
    public static final int monospace = 2131230725;
    public static final int normal = 2131230726;
    public static final int sans = 2131230727;
    public static final int serif = 2131230728;
    public static final int both = 2131230729;
    public static final int disabled = 2131230730;
    public static final int manualOnly = 2131230731;
    public static final int pullDownFromTop = 2131230732;
    public static final int pullFromEnd = 2131230733;
    public static final int pullFromStart = 2131230734;
    public static final int pullUpFromBottom = 2131230735;
    public static final int flip = 2131230736;
    public static final int rotate = 2131230737;
}
