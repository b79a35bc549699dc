/*
 * Bridges the native game layer and the Android side for payments, analytics, customer contact and
 * startup flags. setParam must run first: it stores the activity, context and channel id in static
 * fields, creates the main-looper handler, and pushes initial flags to native code. Requests from
 * native code that must touch the UI are either posted to that handler or run through
 * runOnUiThread. Statistics calls arrive as four ints, are joined into a comma string, sent
 * through the handler, and split again by statData before being passed to the analytics libraries.
 */
package org.cocos2dx.cpp.java;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.PRILEVO.Ed_ShowActive;
import com.PRILEVO.StartActive;
import com.gugame.gusdk.Umengs;
import com.szgd.GodBeastKingKong.mi.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

/**
 * All members are static, so one set of state is shared by every caller in the process.
 */
public class IAPJniJava {
	public static final String MM_APPID = null;
	/**
	 * Stays null until setParam runs; every method that starts an activity or posts to the UI
	 * thread depends on it.
	 */
	private static AppActivity activity;
	private static IAPHandlerJava iapHandler;

	private static Context context;
	public static int operator = 5;
	public static boolean isNetwork = true;
	public static String qq_number = "123456789"; // QQ号
	public static String phone_number = "4000000000"; // 客服电话

	public static String truePayCode = "";
	public static String debugStr = "";

	public static String cancelPayCode = "code_"; // 礼包取消支付

	private static HttpSend http;
	private static ZPActivity zpAct;

	/**
	 * Written by the background thread in setParam: the web flag becomes 1 or 2, and the in-game
	 * flag is only ever raised to 1.
	 */
	private static int isHuoDong_Web = 2;
	private static int isHuoDong_GameInside = 0;
	
	private static String zzx_cid;

	public static void setParam(AppActivity a, Context c, String cid) {
		activity = a;
		context = c;
		zzx_cid = cid;
		// Bound to the main looper, so messages sent from any thread are handled on the UI thread.
		iapHandler = new IAPHandlerJava(a, Looper.getMainLooper());
		isNetwork = IAPUtilJava.isNetworkAvailable();
		
		http = new HttpSend();
		zpAct = new ZPActivity();

		// The query runs on its own thread so setParam returns without waiting for it. A result
		// beginning with "1" selects 1; anything else selects 2.
		Thread thread_HD = new Thread(new Runnable() {
			public void run() {
				String result = Ed_ShowActive.showHuoDong(activity);
				Log.i("", "apple-huoDong=" + result);
				if ("1".equals(result.substring(0, 1))) {
					Log.i("", "apple-huoDong1");
					isHuoDong_Web = 1;
					Log.d("tedu", "isHuoDong_Web=" + isHuoDong_Web);
					setDuihuanPackage(isHuoDong_Web);
				} else {
					isHuoDong_Web = 2;
				}
				Log.d("tedu", "isHuoDong_Web=" + isHuoDong_Web);
				setDuihuanPackage(isHuoDong_Web);

				// The third character is read only when it exists, and it must be a digit or
				// parseInt throws inside this thread.
				if (result.length() >= 3) {
					if (Integer.parseInt(result.substring(2, 3)) == 1) {
						Log.i("", "apple-huoDong2");
						isHuoDong_GameInside = 1;
					}
				}
			}
		});
		thread_HD.start();

		// The IP info value is 2 when the app name ends with the given suffix, and 1 otherwise.
		if (getAppActivity().getString(R.string.app_name).endsWith("新版")) {
			setIPInfo(2);
    	} else {
    		setIPInfo(1);
    	}
		setQuitPackage(2);
		setNewbieGuide(1);

		// abcd must be at least four characters long, or substring throws. Its first four
		// characters are sent comma-joined, so "wxyz" becomes "w,x,y,z".
		String A = StartApplication.abcd.substring(0, 1);
		String B = StartApplication.abcd.substring(1, 2);
		String C = StartApplication.abcd.substring(2, 3);
		String D = StartApplication.abcd.substring(3, 4);
		Log.d("tedu", "ABCD=" + A + B + C + D);

		setABCDTexts(A + "," + B + "," + C + "," + D);

		setShowLogo(0);
	}

	public static Context getContext() {
		return context;
	}

	public static AppActivity getAppActivity() {
		return activity;
	}

	public static Handler getIAPHandler() {
		return iapHandler;
	}

	public static HttpSend getHttp() {
		return http;
	}

	public static ZPActivity getZPAct() {
		return zpAct;
	}
	
	public static String getZzxCid() {
		return zzx_cid;
	}

	public static void duihuanPackage() {
		Log.e("tedu", "进入豪华礼包活动接口");

		StartActive.start(activity);

	}

	public static void showQuitDialog(){
		Log.i("tedu", "apple-showQuitDialog");

		// exit is run on the UI thread, because callers may be on a native thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("tedu", "游戏退出");
				payClass.getInstance().exit();
			}
		});
	}
	
	public static void clickQQConsult() {
		Log.e("clickQQConsult", "clickQQConsult");

		// The message only carries its what code; the handler on the main thread decides what to
		// do with it.
		Message msg = new Message();
		msg.what = IAPHandlerJava.OPEN_QQ;
		iapHandler.sendMessage(msg);
	}
	
	public static void clickPhoneConsult() {
		Log.e("clickPhoneConsult", "clickPhoneConsult");
		Message msg = new Message();
		msg.what = IAPHandlerJava.CALL_TEL;
		iapHandler.sendMessage(msg);
	}
	
	public static void clickFeedback(String phoneNum, String text) {
		zpAct.Feedback(phoneNum, text);
	}

	public static void orderShopPay(final int shopType, final int shopId,
			final int shopCnt, final int shopSource) {
		// Only the type and id are passed on to look up the pay code.
		IAPUtilJava.getPayCode(shopType, shopId);
	}

	public static void showSunmitHint() { // 提交成功的回调
		Toast.makeText(context, "提交成功！", Toast.LENGTH_LONG).show();
	}

	public static void StatJava(int type, int shopType, int shopId, int shopNum) {

		Log.i("tedu", "Umeng统计");
		String params = String.valueOf(type) + "," + String.valueOf(shopType)
				+ "," + String.valueOf(shopId) + "," + String.valueOf(shopNum);
		
		// STAT_DATA carries the comma-joined parameters in obj.
		Message statMsg = iapHandler.obtainMessage(IAPHandlerJava.STAT_DATA);
		// obtainMessage takes a pooled Message already targeted at iapHandler; statData later
		// decodes this string.
		statMsg.obj = params;
		iapHandler.sendMessage(statMsg);
	}
	
	// 参数格式: type,shopType,shopId,shopNum；关卡号 = (shopNum / 1000 - 1) * 10 + shopNum % 1000
	public static void statData(String params) {
		
		/*java string转int*/
		String[] p = params.split(",");
		// Input with fewer than four fields records nothing, and a non-numeric field makes
		// Integer.valueOf throw.
		if (p.length >= 4) {
			int type = Integer.valueOf(p[0]);	//参数类型
			int shopType = Integer.valueOf(p[1]);
			int shopId = Integer.valueOf(p[2]);
			int shopNum = Integer.valueOf(p[3]);
			
			// The level number is computed for every type but used only by cases 4 to 6. For
			// example, shopNum 2003 gives (2 - 1) * 10 + 3 = 13.
			String pass = String.valueOf((shopNum / 1000 - 1) * 10 + shopNum % 1000);			
       		switch (type) {
			case 1:
				// Cases 1 to 3 record shopNum units of a currency used, at a price of 0.0.
				UMGameAgent.use("北斗币", shopNum, 0.0);
				break;
			case 2:
				UMGameAgent.use("钻石", shopNum, 0.0);
				break;
			case 3:
				UMGameAgent.use("次元能量", shopNum, 0.0);
				break;
			// Cases 4, 5 and 6 pass status 1, 2 and 3 (start, complete, fail) with the computed
			// level string.
			case 5:// 某个关卡失败
				Log.i("tedu", "某个关卡失败");
				Umengs.UmengLevel(3, pass);
				break;
			case 6:// 通关某个关卡
				Log.i("tedu", "通关某个关卡");
				Umengs.UmengLevel(2, pass);
				break;
			case 4:// 开始某个关卡
				Log.i("tedu", "开始某个关卡");
				Umengs.UmengLevel(1, pass);
				break;
			case 8://弹出礼包
				// Any shopId other than 1 to 3 leaves the name empty, but the event is still sent.
				String shopName = "";
				switch (shopId) {
				case 1:
					shopName = "礼包";
					break;
				case 2:
					shopName = "商店";
					break;
				case 3:
					shopName = "复活";
					break;		
				default:
					break;
				}
				HashMap<String, String> mapshop = new HashMap<String, String>();  
	            mapshop.put("type", shopName);  
	            mapshop.put("quantity", "1");  
	            MobclickAgent.onEvent(getContext(), "showshop", mapshop);  
	            // 继续执行 case 9 的购买统计
			case 9://购买商品
			{
				Log.e("UMGameAgent.pay", "UMGameAgent.pay");
				// The key is the type itself, so the fall-through from case 8 sends "8", and a
				// direct purchase sends "9".
				String key = String.valueOf(type);
				Umengs.UmengEventA("purchase", key, "1");
				break;
			}		
			case 10:
			Log.e("game", "游戏中点击暂停");
			break;	
			case 11:
			Log.e("game", "游戏中暂停游戏后点击继续战斗");
			break;	
			case 12:
			Log.e("game", "游戏中暂停游戏后点击退出战斗");
			break;	
			case 13:
			{
				Log.e("game", "游戏中暂停游戏后点击关闭按钮");
				break;	
			}	
			case 14:// 礼包弹出
			{
				String key = String.valueOf(type);
				// Only the type is sent to the event; the shop name is just logged.
				Umengs.UmengEventB("showshop", key, "1");
				Log.e("tedu ", IAPUtilJava.getShopName(shopType,shopId));	
				Log.e("tedu ", "礼包弹出");
				break;
			}
			case 15:
			Log.e("礼包关闭 ", IAPUtilJava.getShopName(shopType,shopId));
			break;			
			case 7:
				// Case 7 records a single item with a fixed value for shopType 12, 13 or 14, and
				// nothing for any other type.
				switch (shopType) {
				case 12:
					UMGameAgent.use("初级经验瓶", 1, 4.0);
					break;
				case 13:
					UMGameAgent.use("中级经验瓶", 1, 20.0);
					break;
				case 14:
					UMGameAgent.use("高级经验瓶", 1, 180.0);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}			
		}
	}

	public static void exitGame() {

	}

	/**
	 * The toast appears first, then native code is told of the result; both need context and the
	 * native library already set up.
	 */
	public static void orderSuccessByIAP() { // 购买成功
		Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
		orderSuccessPay();
	}

	public static void orderFailedByIAP() { // 购买失败
		Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
		orderFaildPay();
	}

	public static void orderPay() {
		orderSuccessPay();
	}

	public static void networkError1() {
		// The flag is cleared before native code is notified, so any Java code that reads it
		// afterwards sees the offline state.
		isNetwork = false;
		networkError();
	}

	public static void backHome(Activity activity) {
		// Starting the home screen sends the app to the background without finishing the activity.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	public static void clickMoreGameJava() {

	}

	/**
	 * 打开QQ接口 Java调用
	 */
	public static void openQQ() {
		// The chat intent is launched only when the package is installed; otherwise a toast is
		// shown, which avoids a failing startActivity.
		if (IAPUtilJava.checkApkExist(getContext(), "com.tencent.mobileqq")) {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq_number));
			activity.startActivity(intent);
		} else {
			Toast.makeText(context, "未安装手机QQ", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 打开电话客服接口 Java调用
	 */
	public static void callTel() {
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission, unlike
		// ACTION_DIAL.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phone_number));
		activity.startActivity(intent);
	}

	/**
	 * 礼包支付取消回调接口 Java调用
	 */
	public static void packageCancelledPay(int shopType, int shopId) {
		// The cancel prefix is joined with the mobile pay code, and the result goes back through
		// the normal pay call.
		String payCode = cancelPayCode
				+ IAPUtilJava.getMobilePayCode(shopType, shopId);
		Log.e("礼包取消", payCode);
		payClass.getInstance().pay(payCode);
	}

	/**
	 * The native methods are bound through JNI; calling one before its library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public native static void showKefu(int type);

	public native static void networkError();

	public native static void orderSuccessPay();

	public native static void orderFaildPay();

	public native static void setAuditPackageA(int i);

	public native static void setAuditPackageB(int i);

	public native static void setAuditPackageC(int i);

	public native static void setAuditPackageD(int i);

	public native static void setAuditPackageE(int i);

	public native static void setDuihuanPackage(int i);

	public native static void setDuihuanPackageStatus(int id, int status);

	public native static void setIPInfo(int ip);

	public native static void dropSpree(int shopId);

	public native static void setQuitPackage(int status);

	public native static void setShowFreePackage(int show);

	public native static void setShowXinRenPack(int show);

	public native static void setShowXinBinPack(int show);

	public native static void setNewbieGuide(int status);

	public native static void setFeedbackStatus(int status);

	public native static void setABCDTexts(String texts);

	public native static void setAuditVer(int ver);

	public native static void setMailbox(String mailbox);

	public native static void setShowCDkey(int show);

	public native static void setTouchLayerValue(int touchValue);

	public native static void setCloseBtnValue(int closeBtnValue);

	public native static void DuihuanString(String duiText);

	public native static void pauseGame();

	public native static void resumeGame();

	public native static void isShowPayFont(int show);

	public native static void setShowMayDayActivities(int show);

	public native static void setShowLoveGameSdk(int show);

	public native static void setPriceFontValue(int priceValue);

	public native static void setShowLogo(int showlogo);

	public native static void setShowFinger(int showFinger);
}
