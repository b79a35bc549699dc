/*
 * Classifies the SIM carrier from the IMSI and reads device identifiers, manifest meta-data and
 * connectivity from a Context the caller passes in. getProvidersType calls getIMSI. When the
 * subscriber ID is empty or lacks the "460" prefix, getIMSI builds a 15-character substitute from
 * getNetworkOperator (or "46000") followed by randomImsi's digits from getIMEI. A device without a
 * usable IMSI is therefore classified by its network operator, or as TYPE_CM.
 */
package org.cocos2dx.cpp.java;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class TelephoneUtils {
	/**
	 * 用户没有使用手机卡
	 */
	public final static int TYPE_NONE = 0;
	/**
	 * 移动用户
	 */
	public final static int TYPE_CM = 1;
	/**
	 * 联通用户
	 */
	public final static int TYPE_CU = 2;
	/**
	 * 电信用户
	 */
	public final static int TYPE_CT = 3;

	/**
	 * 判断手机是否插卡
	 */
	public static boolean isSimExist(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// hasIccCard reports only that a card is present, not that it is ready.
		return telephonyManager.hasIccCard();
	}

	/**
	 * 获取运营商类型，默认为移动
	 * <p>
	 * TYPE_CM = 1; //移动
	 * </p>
	 * <p>
	 * TYPE_CU = 2; //联通
	 * </p>
	 * <p>
	 * TYPE_CT = 3; //电信
	 * </p>
	 * 
	 * @return 运营商类型
	 */
	public static int getProvidersType(Context context) {
		// TYPE_CM is both the default and the result for non-"460" or unlisted prefixes; TYPE_NONE
		// is never returned. For example, "46011…" gives TYPE_CT, and a substitute built on
		// "46000" gives TYPE_CM.
		int currentType = TYPE_CM;
		try {
			String imsi = getIMSI(context);
			if (!TextUtils.isEmpty(imsi)) {
				if (imsi.startsWith("460")) {
					String preImsi = imsi.substring(0, 5);
					if (!TextUtils.isEmpty(preImsi)) {
						switch (Integer.parseInt(preImsi)) {
						// 中国移动
						case 46000:
						case 46002:
						case 46007:
						case 46020:
							currentType = TYPE_CM;
							break;
						// 中国联通
						case 46001:
						case 46006:
							currentType = TYPE_CU;
							break;
						// 中国电信
						case 46003:
						case 46005:
						case 46011:
						case 46099:
							currentType = TYPE_CT;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentType;
	}

	/**
	 * 计算伪imsi
	 * 
	 * @param context
	 * @return imei中的非数字字符替换为0后的结果
	 */
	private static String randomImsi(Context context) {
		// Kept only if an exception occurs. Otherwise every non-digit of the IMEI becomes "0",
		// e.g. "12AB3" becomes "12003", and an empty IMEI gives "".
		String result = "2561158629";
		try {
			String imei = getIMEI(context);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < imei.length(); i++) {
				char s = imei.charAt(i);
				if (!Character.isDigit(s)) {
					sb.append("0");
				} else {
					sb.append(s);
				}
			}
			result = sb.toString();
		} catch (Exception e) {
			// do nothing
		}
		return result;
	}

	/**
	 * 获取IMSI号，若获取不到，则根据运营商码和imei生成伪imsi
	 * 
	 * @return IMSI值。
	 */
	public static String getIMSI(Context context) {
		String result = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			result = telephonyManager.getSubscriberId();
		} catch (Exception e) {
		}
		try {
			// Example: operator "46001" and IMEI "123456789012345" make a 20-character string,
			// which is cut to "460011234567890". With no operator and an empty IMEI, "46000" is
			// padded with zeros to "460000000000000".
			if (TextUtils.isEmpty(result) || !result.startsWith("460")) {
				result = getNetworkOperator(context);
				if (TextUtils.isEmpty(result) || !result.startsWith("460")) {
					// 未获取到imsi，也未获取到有效的运营商，默认设置为移动
					result = "46000";
				}
				result += randomImsi(context);
				// 补足15位
				if (result.length() < 15) {
					result += "000000000000000";
				}
				if (result.length() > 15) {
					result = result.substring(0, 15);
				}
			}

			return result;
		} catch (Exception e) {
			result = "";
		}

		return (result == null) ? ("") : (result);
	}

	/**
	 * 获取手机的 imei
	 * 
	 * @return 手机的 imei。
	 */
	public static String getIMEI(Context context) {
		String result = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			result = telephonyManager.getDeviceId();
		} catch (Exception e) {
		}
		return (result == null) ? ("") : (result);
	}

	/**
	 * 获取ANDROID_ID
	 * 
	 * @return ANDROID_ID。
	 */
	public static String getAndroidId(Context context) {
		String result = "";
		try {
			result = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获得移动运营码
	 * 
	 * @return MCC(mobile country code)移动国家码
	 * 
	 *         MNC(mobile network code)移动网络码
	 * 
	 *         NetWorkOperator = MCC+MNC
	 */
	public static String getNetworkOperator(Context context) {
		String result = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			result = telephonyManager.getNetworkOperator();
		} catch (Exception e) {
		}
		return (result == null) ? ("") : (result);
	}	
	/**
	 * 获得meta data 里的channelid
	 * 
	 * @return int
	 */
	public static int getChannelID(Activity context, String name) {

		int id = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
			.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Bundle.getInt gives 0 when the key is missing or is not an integer.
			id = appInfo.metaData.getInt(name);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static String getMetaData(Activity context, String name) {

		String temp = "";
		try {
			// The mask makes a stored -1 print as 4294967295, and a missing key gives "0".
			ApplicationInfo appInfo = context.getPackageManager()
			.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// 按无符号整数转为字符串
			temp = String.valueOf(appInfo.metaData.getInt(name) & 0xFFFFFFFFL);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return temp;
	}	

	public static boolean isOnline(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Unlike IAPUtilJava.isNetworkAvailable, this checks only the active network and does not
		// catch exceptions.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}
}
