package com.calvinex.kdyglm.qipa;

public final class R {
	public static final class attr {
		public static final int fixdBug = 0x7f010000;
	}

	public static final class style {

		public static final int AppBaseTheme = 0x7f070000;
		public static final int AppTheme = 0x7f070001;
		public static final int mProgress_horizontal = 0x7f070002;
	}

	public static final class color {
		public static final int bisque = 0x7f040000;
		public static final int black = 0x7f040001;
		public static final int floralwhite = 0x7f040002;
		public static final int navajowhite = 0x7f040003;
		public static final int orange = 0x7f040004;
		public static final int splash_bg = 0x7f040005;
		public static final int white = 0x7f040006;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f050000;
		public static final int activity_vertical_margin = 0x7f050001;
	}

	public static final class drawable {
		public static final int barbgimg = 0x7f020000;

		public static final int bg = 0x7f020001;
		public static final int check_black_bg = 0x7f020002;

		public static final int checking_img = 0x7f020003;

		public static final int game_7pa_bg = 0x7f020004;

		public static final int game_init_img = 0x7f020005;

		public static final int game_logo = 0x7f020006;

		public static final int ic_launcher = 0x7f020007;

		public static final int login_close = 0x7f020008;

		public static final int start_bg = 0x7f020009;

		public static final int toast_style = 0x7f02000a;
		public static final int toast_warn = 0x7f02000b;

		public static final int update_pg = 0x7f02000c;

		public static final int update_pgb = 0x7f02000d;
		public static final int warn_style = 0x7f02000e;
	}

	public static final class id {
		public static final int action_settings = 0x7f090018;
		public static final int check_img = 0x7f090015;
		public static final int download_pb = 0x7f090012;

		public static final int download_rl = 0x7f09000f;

		public static final int download_text = 0x7f090013;
		public static final int frameLayout1 = 0x7f090011;

		public static final int game_init_img = 0x7f09000e;
		public static final int game_logo = 0x7f090014;
		public static final int game_rl = 0x7f09000b;
		public static final int imageView1 = 0x7f090010;
		public static final int img_line = 0x7f090009;
		public static final int init_rl = 0x7f09000d;

		public static final int loading_text = 0x7f090017;
		public static final int pb_progressbar = 0x7f090016;
		public static final int splash_ll = 0x7f09000c;
		public static final int super_login_btn = 0x7f090003;
		public static final int super_login_help = 0x7f090004;
		public static final int super_login_iv = 0x7f090000;
		public static final int super_login_password = 0x7f090002;
		public static final int super_login_user = 0x7f090001;
		public static final int super_toast_text = 0x7f090005;
		public static final int super_warn_dialog_cancle = 0x7f090008;
		public static final int super_warn_dialog_ok = 0x7f09000a;
		public static final int super_warn_dialog_text = 0x7f090007;
		public static final int super_warn_dialog_title = 0x7f090006;
	}

	public static final class menu {
		public static final int main = 0x7f080000;
	}

	public static final class layout {
		public static final int super_login = 0x7f030000;
		public static final int super_toast = 0x7f030001;
		public static final int super_warn_dialog = 0x7f030002;
		public static final int yy_activity_main = 0x7f030003;
		public static final int yy_splash_logo = 0x7f030004;
		public static final int yy_update_loading_view = 0x7f030005;
	}

	public static final class string {
		public static final int action_settings = 0x7f060000;
		public static final int app_name = 0x7f060001;
		public static final int hello_world = 0x7f060002;
	}
}
