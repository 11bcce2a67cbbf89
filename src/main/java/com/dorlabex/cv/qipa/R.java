package com.dorlabex.cv.qipa;

public final class R {

    public static final class attr {
        public static final int fixdBug = 2130771968;
    }

    public static final class color {
        public static final int bisque = 2130968576;
        public static final int black = 2130968577;
        public static final int floralwhite = 2130968578;
        public static final int navajowhite = 2130968579;
        public static final int orange = 2130968580;
        public static final int splash_bg = 2130968581;
        public static final int white = 2130968582;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int barbgimg = 2130837504;
        public static final int bg = 2130837505;
        public static final int check_black_bg = 2130837506;
        public static final int checking_img = 2130837507;
        public static final int game_7pa_bg = 2130837508;
        public static final int game_init_img = 2130837509;
        public static final int game_logo = 2130837510;
        public static final int ic_launcher = 2130837511;
        public static final int login_close = 2130837512;
        public static final int start_bg = 2130837513;
        public static final int toast_style = 2130837514;
        public static final int toast_warn = 2130837515;
        public static final int update_pg = 2130837516;
        public static final int update_pgb = 2130837517;
        public static final int warn_style = 2130837518;
    }

    public static final class id {
        public static final int action_settings = 2131296280;
        public static final int check_img = 2131296277;
        public static final int download_pb = 2131296274;
        public static final int download_rl = 2131296271;
        public static final int download_text = 2131296275;
        public static final int frameLayout1 = 2131296273;
        public static final int game_init_img = 2131296270;
        public static final int game_logo = 2131296276;
        public static final int game_rl = 2131296267;
        public static final int imageView1 = 2131296272;
        public static final int img_line = 2131296265;
        public static final int init_rl = 2131296269;
        public static final int loading_text = 2131296279;
        public static final int pb_progressbar = 2131296278;
        public static final int splash_ll = 2131296268;
        public static final int super_login_btn = 2131296259;
        public static final int super_login_help = 2131296260;
        public static final int super_login_iv = 2131296256;
        public static final int super_login_password = 2131296258;
        public static final int super_login_user = 2131296257;
        public static final int super_toast_text = 2131296261;
        public static final int super_warn_dialog_cancle = 2131296264;
        public static final int super_warn_dialog_ok = 2131296266;
        public static final int super_warn_dialog_text = 2131296263;
        public static final int super_warn_dialog_title = 2131296262;
    }

    public static final class layout {
        public static final int super_login = 2130903040;
        public static final int super_toast = 2130903041;
        public static final int super_warn_dialog = 2130903042;
        public static final int yy_activity_main = 2130903043;
        public static final int yy_splash_logo = 2130903044;
        public static final int yy_update_loading_view = 2130903045;
    }

    public static final class menu {
        public static final int main = 2131230720;
    }

    public static final class string {
        public static final int action_settings = 2131099648;
        public static final int app_name = 2131099649;
        public static final int hello_world = 2131099650;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int mProgress_horizontal = 2131165186;
    }

    public static final class styleable {
        public static final int[] FixdBugViewHHH = {2130771968};
        public static final int FixdBugViewHHH_fixdBug = 0;
    }
}
