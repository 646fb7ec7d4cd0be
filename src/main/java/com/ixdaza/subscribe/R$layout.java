package com.ixdaza.subscribe;

/**
 * Layout resource IDs have type byte 0x03. activity_about is 0x7F030000 (2130903040) and
 * view_soundmess is entry 66, 0x7F030042 (2130903106 − 2130903040 = 66). The entries run 0 through
 * 66 with no gaps, in name order. Because the type byte differs from R$id, passing one of these
 * where a view ID is expected matches no view.
 */
public final class R$layout {
    /**
     * These are compile-time constants that Java inlines into each reader, so callers have to be
     * recompiled whenever a value changes.
     */
    public static final int activity_about = 2130903040;
    public static final int activity_changebind1 = 2130903041;
    public static final int activity_changebind2 = 2130903042;
    public static final int activity_changebind3 = 2130903043;
    public static final int activity_feedback = 2130903044;
    public static final int activity_findpassword = 2130903045;
    public static final int activity_help = 2130903046;
    public static final int activity_lecturecenter = 2130903047;
    public static final int activity_login = 2130903048;
    public static final int activity_main = 2130903049;
    public static final int activity_messdetail = 2130903050;
    public static final int activity_mychargejin = 2130903051;
    public static final int activity_mycollection = 2130903052;
    public static final int activity_myhelp = 2130903053;
    public static final int activity_mylec = 2130903054;
    public static final int activity_nodisturbset = 2130903055;
    public static final int activity_orderbuy = 2130903056;
    public static final int activity_readedset = 2130903057;
    public static final int activity_regist = 2130903058;
    public static final int activity_regist1 = 2130903059;
    public static final int activity_registlogin = 2130903060;
    public static final int activity_resetpassword = 2130903061;
    public static final int activity_search = 2130903062;
    public static final int activity_splashscreen = 2130903063;
    public static final int activity_viewfliper = 2130903064;
    public static final int fragment_bombtns = 2130903065;
    public static final int fragment_home = 2130903066;
    public static final int fragment_myorder = 2130903067;
    public static final int fragment_recommend = 2130903068;
    public static final int fragment_selfcenter = 2130903069;
    public static final int item_disturb = 2130903070;
    public static final int item_feedback = 2130903071;
    public static final int item_homelist = 2130903072;
    public static final int item_lecself_list = 2130903073;
    public static final int item_messdetail = 2130903074;
    public static final int item_messdetail_tabrow = 2130903075;
    public static final int item_morelec = 2130903076;
    public static final int item_my_message_left = 2130903077;
    public static final int item_my_message_list = 2130903078;
    public static final int item_my_message_right = 2130903079;
    public static final int item_mychargejin = 2130903080;
    public static final int item_mymesslist = 2130903081;
    public static final int item_order_multi0 = 2130903082;
    public static final int item_order_multi1 = 2130903083;
    public static final int item_orderedlec = 2130903084;
    public static final int item_recommend = 2130903085;
    public static final int item_regist_teacher = 2130903086;
    public static final int item_searchhistory = 2130903087;
    public static final int item_searchlec = 2130903088;
    public static final int lecture_center_head = 2130903089;
    public static final int loading_dialog = 2130903090;
    public static final int my_message_detail = 2130903091;
    public static final int my_message_list = 2130903092;
    public static final int navigation_top = 2130903093;
    public static final int notify_item = 2130903094;
    public static final int pay_external = 2130903095;
    public static final int pay_main = 2130903096;
    public static final int pull_to_loading_foot = 2130903097;
    public static final int pull_to_refresh_header = 2130903098;
    public static final int pull_to_refresh_header_horizontal = 2130903099;
    public static final int pull_to_refresh_header_vertical = 2130903100;
    public static final int tb_munion_aditem = 2130903101;
    public static final int tb_munion_adview = 2130903102;
    public static final int umeng_common_download_notification = 2130903103;
    public static final int umeng_update_dialog = 2130903104;
    public static final int view_loading = 2130903105;
    public static final int view_soundmess = 2130903106;
}
