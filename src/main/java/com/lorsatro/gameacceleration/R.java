package com.lorsatro.gameacceleration;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int ImageView_height=0x7f040006;
        public static final int ImageView_width=0x7f040005;
        public static final int LinearLayout_marginBottom=0x7f040004;
        public static final int RelativeLayout_height=0x7f040003;
        public static final int RelativeLayout_width=0x7f040002;
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int state_textView_textSize=0x7f040007;
        public static final int stextView_textSize=0x7f040008;
        public static final int switch_button_height=0x7f04000a;
        public static final int switch_button_marginBottom=0x7f04000b;
        public static final int switch_button_width=0x7f040009;
        public static final int toast_image0_height=0x7f04000d;
        public static final int toast_image0_width=0x7f04000c;
        public static final int toast_text0_textSize=0x7f04000e;
    }
    public static final class drawable {
        public static final int bg_game=0x7f020000;
        public static final int flg_close=0x7f020001;
        public static final int flg_open=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int rocket1=0x7f020004;
        public static final int rocket2=0x7f020005;
        public static final int switch_close=0x7f020006;
        public static final int switch_open=0x7f020007;
        public static final int toast_run=0x7f020008;
        public static final int umeng_common_gradient_green=0x7f020009;
        public static final int umeng_common_gradient_orange=0x7f02000a;
        public static final int umeng_common_gradient_red=0x7f02000b;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02000c;
        public static final int umeng_update_btn_check_off_holo_light=0x7f02000d;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02000e;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02000f;
        public static final int umeng_update_btn_check_on_holo_light=0x7f020010;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020011;
        public static final int umeng_update_button_cancel_bg_focused=0x7f020012;
        public static final int umeng_update_button_cancel_bg_normal=0x7f020013;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020014;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020015;
        public static final int umeng_update_button_check_selector=0x7f020016;
        public static final int umeng_update_button_close_bg_selector=0x7f020017;
        public static final int umeng_update_button_ok_bg_focused=0x7f020018;
        public static final int umeng_update_button_ok_bg_normal=0x7f020019;
        public static final int umeng_update_button_ok_bg_selector=0x7f02001a;
        public static final int umeng_update_button_ok_bg_tap=0x7f02001b;
        public static final int umeng_update_close_bg_normal=0x7f02001c;
        public static final int umeng_update_close_bg_tap=0x7f02001d;
        public static final int umeng_update_dialog_bg=0x7f02001e;
        public static final int umeng_update_title_bg=0x7f02001f;
        public static final int umeng_update_wifi_disable=0x7f020020;
    }
    public static final class id {
        public static final int action_settings=0x7f080018;
        public static final int flg=0x7f080001;
        public static final int image0=0x7f080005;
        public static final int ll=0x7f080006;
        public static final int state_textView=0x7f080002;
        public static final int switch_button=0x7f080000;
        public static final int text0=0x7f080007;
        public static final int text1=0x7f080008;
        public static final int textView=0x7f080003;
        public static final int toast_bg=0x7f080004;
        public static final int umeng_common_icon_view=0x7f080009;
        public static final int umeng_common_notification=0x7f08000d;
        public static final int umeng_common_notification_controller=0x7f08000a;
        public static final int umeng_common_progress_bar=0x7f080010;
        public static final int umeng_common_progress_text=0x7f08000f;
        public static final int umeng_common_rich_notification_cancel=0x7f08000c;
        public static final int umeng_common_rich_notification_continue=0x7f08000b;
        public static final int umeng_common_title=0x7f08000e;
        public static final int umeng_update_content=0x7f080013;
        public static final int umeng_update_id_cancel=0x7f080016;
        public static final int umeng_update_id_check=0x7f080014;
        public static final int umeng_update_id_close=0x7f080012;
        public static final int umeng_update_id_ignore=0x7f080017;
        public static final int umeng_update_id_ok=0x7f080015;
        public static final int umeng_update_wifi_indicator=0x7f080011;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int showdown_toast=0x7f030001;
        public static final int umeng_common_download_notification=0x7f030002;
        public static final int umeng_update_dialog=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f05001e;
        public static final int UMBreak_Network=0x7f050016;
        public static final int UMDialog_InstallAPK=0x7f050022;
        public static final int UMGprsCondition=0x7f05001c;
        public static final int UMIgnore=0x7f050020;
        public static final int UMNewVersion=0x7f050018;
        public static final int UMNotNow=0x7f05001f;
        public static final int UMTargetSize=0x7f05001b;
        public static final int UMToast_IsUpdating=0x7f050021;
        public static final int UMUpdateCheck=0x7f050023;
        public static final int UMUpdateContent=0x7f050019;
        public static final int UMUpdateNow=0x7f05001d;
        public static final int UMUpdateSize=0x7f05001a;
        public static final int UMUpdateTitle=0x7f050017;
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int close_state_textView=0x7f050005;
        public static final int close_textView=0x7f050006;
        public static final int hello_world=0x7f050002;
        public static final int open_state_textView=0x7f050003;
        public static final int open_textView=0x7f050004;
        public static final int umeng_common_action_cancel=0x7f05000b;
        public static final int umeng_common_action_continue=0x7f05000a;
        public static final int umeng_common_action_info_exist=0x7f050007;
        public static final int umeng_common_action_pause=0x7f050009;
        public static final int umeng_common_download_failed=0x7f050011;
        public static final int umeng_common_download_finish=0x7f050012;
        public static final int umeng_common_download_notification_prefix=0x7f05000c;
        public static final int umeng_common_icon=0x7f050015;
        public static final int umeng_common_info_interrupt=0x7f050008;
        public static final int umeng_common_network_break_alert=0x7f050010;
        public static final int umeng_common_patch_finish=0x7f050013;
        public static final int umeng_common_pause_notification_prefix=0x7f05000d;
        public static final int umeng_common_silent_download_finish=0x7f050014;
        public static final int umeng_common_start_download_notification=0x7f05000e;
        public static final int umeng_common_start_patch_notification=0x7f05000f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
