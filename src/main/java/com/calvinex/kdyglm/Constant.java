/*
 * Holds app-wide settings as public static, non-final fields, so any code can reassign them at
 * runtime: a debug switch, the bundled game zip name, an update flag, the app code sent with
 * version and update checks, and debug and release endpoints for both checks.
 */
package com.calvinex.kdyglm;

public class Constant {
	//true为Debug模式   false为Run
	public static Boolean debugMode = false;
	
	//游戏从包ZIP版本目前最新版本
	public static String GAME_ZIP_VERSION = "game_code_1.0.0.18331.zip";
	//判断更新的标识
	public static int UPDATE_FLAG = 1;
	//检查版本和检查更新的时候提交的 应用标识 
	public static String PLATE_CODE = "YOUR_PLATE_CODE";
	//Debug模式提交的检查更新接口
	public static String DEBUG_UPDATE_URL = "http://192.168.0.118/test/app_update/update.php";
	//Run模式提交的检查更新接口
	public static String RELEASE_UPDATE_URL = "http://h5.update.example/h5/app_update/update.php";
	//Run下载APP的时候提交的版本检查接口 
	public static String CHECK_DOWNLOAD_URL = "http://h5.update.example/h5/app_version_check/versioncheck.php";
	//Debug下版本检查接口
	public static String DEBUG_CHECK_DOWNLOAD_URL = "http://192.168.0.118/test/app_version_check/versioncheck.php";
}
