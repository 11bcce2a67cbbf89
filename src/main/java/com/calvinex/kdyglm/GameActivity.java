/*
 * Runs an Egret game engine inside a portrait, full-screen activity and links it to the
 * SuperHelper SDK for login, logout, payment and role reporting. onCreate gets SuperHelper,
 * registers the SDK listeners and calls enterGame. enterGame builds engine options from
 * setLoaderUrl, registers the named callbacks that the game script calls, and attaches the engine
 * view under a GameLoadingView. Game callbacks carry "&&"-separated fields that fill the server
 * and role fields, which gameSDKPay reads later. SDK login success sends "plate|user|token" back
 * to the game and hides the splash, and each lifecycle override forwards to SuperHelper, and to
 * the engine once it exists.
 */
package com.calvinex.kdyglm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlabex.cv.qipa.R;
import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.GameInforListen;
import com.mellerel.common.listen.LoginListen;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.common.listen.LogoutListen;
import com.mellerel.common.listen.PayListen;
import com.mellerel.presenter.SuperHelper;
import com.yueyugam.utils.AppUtils;
import com.yueyugam.utils.HttpUtils;
import com.yueyugam.utils.UiHelper;
import com.yueyugam.utils.UpdateManager;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.IGameZipUpdateListener;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类为游戏主Activity,主要功能如下: <br>
 * 1、游戏的在线、离线更新; <br>
 * 2、接入SuperSDK,与游戏进行SuperSDK对应到的回调和接口 <br>
 */
public class GameActivity extends Activity {
	// egret 配置
	private static final String EGRET_ROOT = "egret";
	/**
	 * 游戏压缩包名称(及游戏版本)
	 */
	private static final String EGRET_PUBLISH_ZIP = Constant.GAME_ZIP_VERSION;
	protected static final String TAG = "kdyglm";

	// 接口
	private LoginListen loginListen;
	private LogoutListen logoutListen;
	private PayListen payListen;
	private GameInforListen gameInforListen;
	private SuperHelper superHelper;

	/**
	 * 是否为测试模式
	 */
	private Boolean debugMode = Constant.debugMode;
	private Context mContext;

	/**
	 * 游戏的UI部分
	 */
	private LinearLayout splashLl;
	private RelativeLayout gameRl;

	/**
	 * 登陆部分接口用的userName
	 */
	private String userName;

	/**
	 * Stays -1 until the game's "enterGame" callback sets it, so gameSDKPay sends -1 as sid and
	 * service_id if a payment comes before that callback.
	 */
	private int mServerID = -1;

	private String mServerName = null;
	/**
	 * 游戏中用户ID
	 */
	private String mGameRoleID = "";
	/**
	 * 游戏中用户角色名称
	 */
	private String mGameRoleName = "";
	/**
	 * 游戏中用户角色等级
	 */
	private String mGameRoleLevel = "";
	/**
	 * 支付回调的URL
	 */
	private String payCallBackURL = "";

	// egret
	private EgretGameEngine gameEngine;
	private View gameEngineView;
	private String egretRoot;
	private String gameId;
	private String loaderUrl;
	private String updateUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameApplication.getInstance().addActivity(this);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置横向与竖向
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mContext = this;
		setContentView(R.layout.yy_activity_main);
		// superHelper is assigned here before initGameSDK registers listeners on it and starts the
		// engine; every lifecycle override below dereferences it.
		superHelper = SuperHelper.geApi();
		superHelper.activity_creat(this, savedInstanceState);
		initGameSDK(savedInstanceState);
	}
	
	/**
	 * Appends versionName, versionCode and the plate code as query parameters, posts an empty body
	 * asynchronously and reads "type" and "is_update" from the JSON reply. Type 1 stores the
	 * package URL and size and asks the user to download; any other type goes straight to
	 * enterGame. Both outcomes are posted to uiHandler, so they run on the looper that uiHandler
	 * was created on.
	 */
	public void checkNewPackage(){
		String version = AppUtils.getVersionName(this);
		int versionCode = AppUtils.getVersionCode(this);

		String checkUrl = Constant.CHECK_DOWNLOAD_URL; 
		if(Constant.debugMode){
			checkUrl = Constant.DEBUG_CHECK_DOWNLOAD_URL; 
		}
		
		checkUrl = checkUrl + "?versionName=" + version + "&versionCode=" + versionCode + "&plate=" + Constant.PLATE_CODE;
		try{
			HttpUtils.doPostAsyn(checkUrl, "", new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {	
					try {
						JSONObject json = new JSONObject(result);
						int type = json.getInt("type");
						int updateFlag = json.getInt("is_update");
						// Any value other than 1 forces UPDATE_FLAG to 0, which setLoaderUrl
						// handles in its default offline branch; a value of 1 leaves UPDATE_FLAG
						// as it was.
						if(updateFlag!=1){
							Constant.UPDATE_FLAG = 0;
						}
						if(type==1){
							String url = json.getString("package_url");
							download_url = url;
							str_apk_size = json.getString("package_size");
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									openAskDownloadWindow();
								}
							});
							
						}else{
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									enterGame();
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Yes shows the in-app download panel; No finishes the activity and ends the process.
	 */
	private void openAskDownloadWindow(){
		UiHelper.showQuestionDialog(this, "发现新版本", " 是否下载最新版本口袋妖怪联盟? (包体:" + str_apk_size + ")",
				new UiHelper.OnClickYesListener() {
					@Override
					public void onClickYes() {
						showDownloadView();
					}
				}, new UiHelper.OnClickNoListener() {
					@Override
					public void onClickNo() {
						finish();
						System.exit(0);
					}
				});
	}
	
	/**
	 * Both fields are filled by checkNewPackage from the server reply before openAskDownloadWindow
	 * and showDownloadView read them.
	 */
	private String download_url;
	private String str_apk_size;
	
	private void showDownloadView(){
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout rl = findViewById(R.id.download_rl);
				rl.setVisibility(View.VISIBLE);
				ProgressBar pb = findViewById(R.id.download_pb);
				TextView pt = findViewById(R.id.download_text);
				// The progress bar and label inside download_rl are handed to UpdateManager
				// together with download_url.
				UpdateManager manager = new UpdateManager(GameActivity.this,download_url,pb,pt);
				manager.downloadApk();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		superHelper.activity_destroy();
	}

	/**
	 * Engine options and runtime interfaces are set before game_engine_init, and the view is
	 * fetched only after init. The engine view goes into game_rl, and the GameLoadingView becomes
	 * the engine's loading view. Zip update callbacks are passed on to that loading view.
	 */
	private void enterGame() {
		egretRoot = new File(getFilesDir(), EGRET_ROOT).getAbsolutePath();
		gameId = "local";
		// UPDATE_FLAG picks the loader mode. For example, 1 loads from the online update URL, and
		// 0 loads the bundled zip.
		setLoaderUrl(Constant.UPDATE_FLAG);
		gameEngine = new EgretGameEngine();
		
		HashMap<String, Object> options = getGameOptions();
		gameEngine.game_engine_set_options(options);
		setInterfaces();
		gameEngine.game_engine_init(this);
		gameEngineView = gameEngine.game_engine_get_view();
		gameRl = findViewById(R.id.game_rl);
		splashLl = findViewById(R.id.splash_ll);
		RelativeLayout rl = findViewById(R.id.init_rl);
		rl.setVisibility(View.VISIBLE);
		gameRl.addView(gameEngineView);
		// The GameLoadingView constructor hides splash_ll and the init_rl that was just made
		// visible. Both become visible again only when the zip update succeeds, and hideSplashView
		// hides them after login.
		final GameLoadingView loadingView = new GameLoadingView(this,splashLl,rl);
		gameEngine.game_engine_set_loading_view(loadingView);
		gameEngine.game_engine_set_game_zip_update_listener(new IGameZipUpdateListener() {
			@Override
			public void onGameZipUpdateSuccess() {
				loadingView.onGameZipUpdateSuccess();
			}

			@Override
			public void onGameZipUpdateProgress(float progress) {
				loadingView.onGameZipUpdateProgress(progress);
			}

			@Override
			public void onGameZipUpdateError() {}
		});
	}
	
	/**
	 * Created as the activity is constructed, so its posts run on the thread that built the
	 * activity.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * Waits 800 ms, then hides both the splash layout and init_rl.
	 */
	private void hideSplashView(){
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				splashLl.setVisibility(View.GONE);
				RelativeLayout rl = findViewById(R.id.init_rl);
				rl.setVisibility(View.GONE);
			}}, 800);
	}
	
	/**
	 * Null until SDK login succeeds; the loginInit callback and loginSuccess fall back to the
	 * plate code alone.
	 */
	private String userLoginMsg;
	/**
	 * Each key is a name the game script calls, and each handler receives one string message.
	 */
	private void setInterfaces() {

		gameEngine.setRuntimeInterface("loginInit", new IRuntimeInterface() {
			@Override
			public void callback(String message) {
				if(userLoginMsg==null){
					userLoginMsg = Constant.PLATE_CODE;
				}
				loginGameSDK();
			}
		});
		gameEngine.setRuntimeInterface("initGameInfo", new IRuntimeInterface() {
			@Override
			public void callback(String message) {
				payCallBackURL = message;
			}
		});
		gameEngine.setRuntimeInterface("submitPlayerInfos", new IRuntimeInterface() {
			@Override
			public void callback(String message) {
				// Needs at least ten "&&" fields, laid out as gameSubmitExtendData reads them.
				String[] msgList = message.split("&&");
				gameSubmitExtendData(msgList);
			}
		});
		gameEngine.setRuntimeInterface("enterGame", new IRuntimeInterface() {
			@Override
			public void callback(String message) {
				if(!debugMode)
					Log.d("enterGame_message：", "" + message);
				// Expects "serverId&&serverName&&roleId&&roleName&&level". Field 0 must parse as
				// an int, and fewer than five fields throws.
				String[] msgList = message.split("&&");
				mServerID = Integer.parseInt(msgList[0]);
				mServerName = msgList[1];
				mGameRoleID = msgList[2];
				mGameRoleName = msgList[3];
				mGameRoleLevel = msgList[4];
			}
		});
		gameEngine.setRuntimeInterface("gamePay", new IRuntimeInterface() {
			@Override
			public void callback(String message) {
				if(!debugMode)
					Log.d("gamePay_message：", "" + message);
				// The fields are item id, subject and amount, in the order gameSDKPay reads them.
				gameSDKPay(message.split("&&"));
			}
		});
		gameEngine.setRuntimeInterface("checkTokenFail", new IRuntimeInterface() {
			@Override
			public void callback(String message) {
				
			}
		});
		gameEngine.setRuntimeInterface("appReloadGame", new IRuntimeInterface() {
			@Override
			public void callback(String message) {
				// dispatchMessage calls reloadHandler synchronously inside this posted runnable,
				// and reloadHandler then delays the actual reload by 2000 ms.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						final Message amsg = new Message();
						amsg.what = RELOAD_GAME;
						reloadHandler.dispatchMessage(amsg);
					}
				});
			}
		});
		gameEngine.setRuntimeInterface("appLog", new IRuntimeInterface() {
			@Override
			public void callback(String message) {
				if(debugMode)
					Log.e("appLog", message);
			}
		});
	}

	/**
	 * These keys are the ones the engine reads in game_engine_set_options; loaderUrl and updateUrl
	 * must already be set by setLoaderUrl.
	 */
	private HashMap<String, Object> getGameOptions() {

		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("egret.runtime.egretRoot", egretRoot);
		options.put("egret.runtime.gameId", gameId);
		options.put("egret.runtime.loaderUrl", loaderUrl);
		options.put("egret.runtime.updateUrl", updateUrl);

		return options;
	}

	/**
	 * Mode 1 is online (debug or release URL), 2 is local with both URLs empty, and any other
	 * value is offline. For example, mode 0 sets loaderUrl to EGRET_PUBLISH_ZIP.
	 */
	private void setLoaderUrl(int mode) {
		switch (mode) {
		case 1:
			// 在线模式
			if(debugMode)
				loaderUrl = Constant.DEBUG_UPDATE_URL;
			else
				loaderUrl = Constant.RELEASE_UPDATE_URL;
			
			updateUrl = "";
			break;
		case 2:
			// 本地模式
			loaderUrl = "";
			updateUrl = "";
			break;
		default:
			// 离线模式
			loaderUrl = EGRET_PUBLISH_ZIP;
			updateUrl = "";
			break;
		}
	}

	/**
	 * The contract for setRuntimeInterface handlers: a single string message from the game.
	 */
	private interface IRuntimeInterface
	{
		void callback(String message);
	}

	@Override
	public void onPause() {
		super.onPause();
		// gameEngine stays null until enterGame runs, hence the guard here and in onResume.
		if (null != gameEngine) {
			gameEngine.game_engine_onPause();
		}
		superHelper.activity_pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != gameEngine) {
			gameEngine.game_engine_onResume();
		}
		superHelper.activity_resume();
	}

	/**
	 * Act重新启动方法
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		superHelper.activity_restart();
	}

	/**
	 * 恢复保存Act的方法
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		superHelper.activity_restore_instance_state(savedInstanceState);
	}

	/**
	 * 保存Act方法
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		superHelper.activity_save_instance_state(outState);
	}

	/**
	 * Act启动方法
	 */
	@Override
	protected void onStart() {
		super.onStart();
		superHelper.activity_start();
	}

	/**
	 * Act关闭方法
	 */
	@Override
	protected void onStop() {
		super.onStop();
		superHelper.activity_stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key is always consumed. The SDK's EndGame prompt decides, and only confirm
			// leads to exit.
			superHelper.EndGame(new LogoutGameListen() {

				@Override
				public void confirm() {
					exit();
				}

				@Override
				public void cancel() {
				}
			});
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	/**
	 * Does nothing when the engine was never created. Otherwise it stops the engine, finishes the
	 * activity and ends the process.
	 */
	private void exit(){
		if(null != gameEngine){
			gameEngine.game_engine_onStop();
			finish();
			System.exit(0);
		}
	}

	/**
	 * SuperSDK上报用户信息
	 * 
	 * @param msgList
	 */
	private void gameSubmitExtendData(String[] msgList) {
		// Field indexes are 0 role id, 1 role name, 2 zone id, 3 zone name, 4 balance, 5 level, 7
		// vip, 8 create flag and 9 upgrade flag. Index 6 is not read.
		String roleID = msgList[0];
		String roleName = msgList[1];
		String zoneID = msgList[2];
		String zoneName = msgList[3];
		long balance = Long.valueOf(msgList[4])/1000;
		String roleLevel = msgList[5];
		String vip = msgList[7];
		boolean isCreateRole = Integer.parseInt(msgList[8])==1? true : false;
		boolean isUpgrade = Integer.parseInt(msgList[9])==1? true : false;

		GameInfor gameInfor = new GameInfor();
		// The create flag wins over the upgrade flag. For example, flags 0 and 1 give "levelup",
		// and 0 and 0 give "enterserver".
		if (isCreateRole){
			gameInfor.setRole_type("createrole");
		}else if(isUpgrade){
			gameInfor.setRole_type("levelup");
		}else{
			gameInfor.setRole_type("enterserver");
		}
		
		gameInfor.setService_name(zoneName);
		gameInfor.setService_id(zoneID);
		gameInfor.setRole_id(roleID);
		gameInfor.setRole_name(roleName);
		gameInfor.setRole_level(roleLevel);
		gameInfor.setDescribe("");
		gameInfor.setMoney("0");
		gameInfor.setExperience(roleLevel);
		gameInfor.setVip(vip);
		gameInfor.setPartyName("");
		gameInfor.setRole_time(System.currentTimeMillis()+"");
		superHelper.setData(gameInfor);
	}

	/**
	 * Handler
	 */
	private final int RELOAD_GAME = 1;
	/**
	 * RELOAD_GAME schedules the game's "egretReloadGame" call with "reload" 2000 ms later, and
	 * only if the engine exists. Callers use dispatchMessage, so handleMessage runs on the
	 * caller's thread rather than through the queue.
	 */
	private Handler reloadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case RELOAD_GAME:

				if (gameEngine != null) {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							gameEngine.callEgretInterface("egretReloadGame",
									"reload");
						}
					}, 2000);
				}

				break;

			default:
				break;
			}
		}

	};

	/**
	 * 通知游戏重新加载
	 */
	private void reLoadGame() {
		uiHandler.post(new Runnable() {
			public void run() {
				if (null != gameEngine) {
					// 重进游戏
					final Message amsg = new Message();
					amsg.what = RELOAD_GAME;
					reloadHandler.dispatchMessage(amsg);
				}
			}
		});
	}
	
	/**
	 * 登录成功后把登录信息传给游戏并隐藏启动画面
	 */
	private void loginSuccess() {
		if(userLoginMsg==null){
			userLoginMsg = Constant.PLATE_CODE;
		}
		// The game receives "plate|user|token", or the plate code alone, and the splash is then
		// hidden after 800 ms.
		gameEngine.callEgretInterface("loginInitCallBack", userLoginMsg);
		hideSplashView();
	}

	/**
	 * 初始化SuperSDK界面
	 */
	private void initGameSDK(Bundle savedInstanceState) {
		gameInforListen = new MyGameInforListen();
		loginListen = new MyLoginListen();
		logoutListen = new MyLogoutListen();

		payListen = new MyPayListen();

		superHelper.register_gameInforListen(gameInforListen)
				.register_loginListen(loginListen)
				.register_logoutListen(logoutListen)
				.register_payListen(payListen);
		enterGame();
	}
	
	/**
	 * 初始化玩家登录游戏
	 */
	private void loginGameSDK() {
		// Also called again from both login failure callbacks, so a failed login reopens the SDK
		// login straight away.
		SuperHelper.geApi().login();
	}

	/**
	 * 初始化玩家支付游戏
	 * 
	 * @param payData
	 */
	private void gameSDKPay(String[] payData) {
		final String mOutOrderID = payData[0];
		final String mSubject = payData[1];
		final String mAmount = payData[2];
		// CP请求支付时的订单号
		final String orderId = Constant.PLATE_CODE + UUID.randomUUID();
		JSONObject extJson = new JSONObject();
		try
		  {
			extJson.put("itemId", mOutOrderID);
			extJson.put("uid", userName);
			extJson.put("sid",mServerID);
		}
		catch (JSONException e)
		{
		e.printStackTrace();
		}
		// The remark is the JSON {itemId, uid, sid} Base64-encoded without line breaks. uid is the
		// userName stored on login success.
		String extra = Base64.encodeToString(extJson.toString().getBytes(),Base64.NO_WRAP);
		MellerelPay mellerelPay = new MellerelPay();
		mellerelPay.setCount(1);
		mellerelPay.setGame_order_sn(orderId);
		mellerelPay.setGood_id(mOutOrderID);
		mellerelPay.setGood_name(mSubject);
		// A non-numeric amount makes Float.valueOf throw, and the pay request is then not sent.
		mellerelPay.setMoney(Float.valueOf(mAmount));

		mellerelPay.setPay_time(System.currentTimeMillis()+"");
		mellerelPay.setRemark(extra);
		mellerelPay.setRole_id(mGameRoleID);
		mellerelPay.setRole_name(mGameRoleName);
		mellerelPay.setRole_level(mGameRoleLevel);
		mellerelPay.setService_id(mServerID+"");
		mellerelPay.setService_name(mServerName);

		superHelper.pay(mellerelPay);
	
	}

	class MyLoginListen implements LoginListen {

		@Override
		public void login_success(String user) {
			System.out.print("登录成功");

			try {
				// The SDK user JSON must hold super_user_id and token. If either is missing, the
				// exception is caught and loginSuccess is not called.
				JSONObject object = new JSONObject(user);
				if (object != null) {
					userName = object.getString("super_user_id");
					String token = object.getString("token");
					userLoginMsg = Constant.PLATE_CODE + "|" + userName +"|" + token;
					loginSuccess();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void login_defeat(String message) {
			loginGameSDK();
		}

		@Override
		public void defeat(String message) {
			loginGameSDK();
		}
	}

	class MyLogoutListen implements LogoutListen {

		@Override
		public void logout_success(String message) {
			// A successful SDK logout reloads the game script.
			reLoadGame();
		}

		@Override
		public void logout_defeat(String message) {
		}

		@Override
		public void defeat(String message) {
		}
	}

	class MyPayListen implements PayListen {

		@Override
		public void pay_success(String message) {
			// Only success gives feedback; failure callbacks do nothing.
			Toast.makeText(GameActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void pay_defeat(String message) {
		}

		@Override
		public void defeat(String message) {
		}
	}
	class MyGameInforListen implements GameInforListen {

		@Override
		public void game_info_success(String message) {
		}

		@Override
		public void game_info_defeat(String message) {
		}

		@Override
		public void defeat(String message) {

		}
	}

}
