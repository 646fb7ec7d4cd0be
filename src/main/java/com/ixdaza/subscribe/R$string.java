package com.ixdaza.subscribe;

/**
 * String resource IDs have type byte 0x09. UMAppUpdate is 0x7F090000 (2131296256), and yes is
 * entry 85, 0x7F090055 (2131296341 − 2131296256 = 85). Upper-case letters sort before lower-case
 * ones, so the UM* names take the lowest entries, 0 through 13. Each value is a compile-time
 * constant inlined into its callers.
 */
public final class R$string {
    public static final int UMAppUpdate = 2131296256;
    public static final int UMBreak_Network = 2131296257;
    public static final int UMDialog_InstallAPK = 2131296258;
    public static final int UMGprsCondition = 2131296259;
    public static final int UMIgnore = 2131296260;
    public static final int UMNewVersion = 2131296261;
    public static final int UMNotNow = 2131296262;
    public static final int UMTargetSize = 2131296263;
    public static final int UMToast_IsUpdating = 2131296264;
    public static final int UMUpdateCheck = 2131296265;
    public static final int UMUpdateContent = 2131296266;
    public static final int UMUpdateNow = 2131296267;
    public static final int UMUpdateSize = 2131296268;
    public static final int UMUpdateTitle = 2131296269;
    public static final int about_banquan = 2131296270;
    public static final int about_copy = 2131296271;
    public static final int about_info = 2131296272;
    public static final int about_title = 2131296273;
    public static final int about_version = 2131296274;
    public static final int app_name = 2131296275;
    public static final int attention = 2131296276;
    public static final int clear_cache_ing = 2131296277;
    public static final int clear_cache_success = 2131296278;
    public static final int copied = 2131296279;
    public static final int copy = 2131296280;
    public static final int customer_service = 2131296281;
    public static final int delete = 2131296282;
    public static final int find_password = 2131296283;
    public static final int forget_password = 2131296284;
    public static final int hint_leave_message_nopermission = 2131296285;
    public static final int invalid_model_message = 2131296286;
    public static final int leave_message = 2131296287;
    public static final int loading = 2131296288;
    public static final int login_space = 2131296289;
    public static final int message_delete_or_not = 2131296290;
    public static final int message_state_answer = 2131296291;
    public static final int message_state_ask = 2131296292;
    public static final int message_state_draft = 2131296293;
    /**
     * messgage_receiver keeps this spelling as its identifier. Any reference to it must use the
     * name exactly as written here.
     */
    public static final int messgage_receiver = 2131296294;
    public static final int modify_and_bind_phone = 2131296295;
    public static final int my_charge_jin = 2131296296;
    public static final int my_collection = 2131296297;
    public static final int my_help = 2131296298;
    public static final int my_message = 2131296299;
    public static final int my_message_list_no_data = 2131296300;
    public static final int no = 2131296301;
    public static final int no_disturb_set = 2131296302;
    public static final int not_more_data = 2131296303;
    public static final int operator = 2131296304;
    public static final int pull_moring = 2131296305;
    public static final int pull_to_more = 2131296306;
    public static final int pull_to_refresh = 2131296307;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131296308;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131296309;
    public static final int pull_to_refresh_from_bottom_release_label = 2131296310;
    public static final int pull_to_refresh_pull_label = 2131296311;
    public static final int pull_to_refresh_refreshing_label = 2131296312;
    public static final int pull_to_refresh_release_label = 2131296313;
    public static final int quick_login = 2131296314;
    public static final int refresh_title = 2131296315;
    public static final int refreshing = 2131296316;
    public static final int register_space = 2131296317;
    public static final int release_to_load_more = 2131296318;
    public static final int release_to_refresh_label = 2131296319;
    public static final int reset_password = 2131296320;
    public static final int search_lec = 2131296321;
    /**
     * send_requently is entry 0x42 (2131296322 − 2131296256 = 66). The name is matched literally,
     * so it is not interchangeable with any similarly spelled string.
     */
    public static final int send_requently = 2131296322;
    public static final int tb_munion_tip_download_prefix = 2131296323;
    public static final int time_out = 2131296324;
    public static final int umeng_common_action_cancel = 2131296325;
    public static final int umeng_common_action_continue = 2131296326;
    public static final int umeng_common_action_info_exist = 2131296327;
    public static final int umeng_common_action_pause = 2131296328;
    public static final int umeng_common_download_failed = 2131296329;
    public static final int umeng_common_download_finish = 2131296330;
    public static final int umeng_common_download_notification_prefix = 2131296331;
    public static final int umeng_common_icon = 2131296332;
    public static final int umeng_common_info_interrupt = 2131296333;
    public static final int umeng_common_network_break_alert = 2131296334;
    public static final int umeng_common_patch_finish = 2131296335;
    public static final int umeng_common_pause_notification_prefix = 2131296336;
    public static final int umeng_common_silent_download_finish = 2131296337;
    public static final int umeng_common_start_download_notification = 2131296338;
    public static final int umeng_common_start_patch_notification = 2131296339;
    public static final int view_fliper = 2131296340;
    public static final int yes = 2131296341;
}
