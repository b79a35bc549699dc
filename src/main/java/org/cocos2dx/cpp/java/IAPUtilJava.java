/*
 * Maps in-game shop items, given as a (shopType, shopID) pair, to billing codes, display names and
 * prices, and gathers device, network, package and server-time facts for the payment flow.
 * getMobilePayCode, getPayCode and getShopName(String) share one code table. For example, the pair
 * (1,3) gives code "11", getPayCode passes "11" to payClass.getInstance().pay, and
 * getShopName("11") returns the same name as getShopName(1,3). Those switches,
 * getShopName(int,int) and getShopPrice must therefore be edited together. Most helpers take their
 * Context from IAPJniJava.getContext(), and many of them catch failures and return a default such
 * as "", null, 0 or false.
 */
package org.cocos2dx.cpp.java;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class IAPUtilJava
{
	/**
	 * Returns "" for any pair not listed. shopType 3 and 4 ignore shopID, so (3, anything) gives
	 * "8". Codes are not in shopID order: (1,2) gives "10" while (1,9) gives "2".
	 */
	public static String getMobilePayCode(int shopType,int shopID)
	{
		String result = "";
		switch(shopType)
		{
		case 1:
			switch(shopID)
			{
			case 1:
				result="1";
				break;
			case 9:
				result="2";
				break;
			case 3:
				result="11";
				break;
			case 4:
				result="12";
				break;
			case 2:
				result="10";
				break;
			case 6:
				result="13";
				break;
			case 7:
				result="14";
				break;
			case 5:
				result="15";
				break;
			case 8:
				result="16";
				break;
			default :
				break;
			}
			break;
		case 2:
			switch(shopID)
			{
			case 1:
				result="3";
				break;
			case 2:
				result="4";
				break;
			case 3:
				result="5";
				break;
			case 6:
				result="6";
				break;
			case 7:
				result="7";
				break;
			default :
				break;
			}
			break;
		case 3:	//立即复活
			result="8";
			break;
		case 4:
			result="9";
			break;
		default :
			break;
		}
		return result;	
	}
	
	public static String getTeleComPayCode(int shopType,int shopID)
	{
		// Callers get null for every item, not the "" that getMobilePayCode returns for unknown
		// items.
		return null;	
	}
	
	public static String getApplicationName() 
	{
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = IAPJniJava.getContext().getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(IAPJniJava.getContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}	
	
	/**
	 * Covers the same pairs as getMobilePayCode, with "" for unlisted ones, so an item added there
	 * needs a name here too.
	 */
	public static String getShopName(int shopType,int shopID)
	{
		String result = "";
		switch(shopType)
		{
		case 1:
			switch(shopID)
			{
			case 1:
				result="新手宝箱";
				break;
			case 9:
				result="新兵礼包";
				break;
			case 3:
				result="限时华贵宝箱";
				break;
			case 4:
				result="金刚大礼包";
				break;
			case 2:
				result="金刚成长礼包";
				break;
			case 6:
				result="圣土之麒麟";
				break;
			case 7:
				result="浴火之朱雀";
				break;
			case 5:
				result="次元能量宝箱";
				break;
			case 8:
				result="灵木之青龙";
				break;				
			default :
				break;
			}
			break;
		case 2:
			switch(shopID)
			{
			case 1:
				result="北斗币小宝箱";
				break;
			case 2:
				result="北斗币中宝箱";
				break;
			case 3:
				result="北斗币大宝箱";
				break;
			case 6:
				result="钻石小宝箱";
				break;
			case 7:
				result="钻石中宝箱";
				break;				
			default :
				break;
			}
			break;
		case 3:
			result="立即复活";
			break;
		case 4:
			result="一键20级";
			break;
		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * Looks the name up by billing code (1 to 16) instead of by pair. Any other number gives "",
	 * and a non-integer string makes Integer.parseInt throw NumberFormatException to the caller.
	 * Example: "13" gives the same name as getShopName(1,6), because getMobilePayCode(1,6) is
	 * "13".
	 */
	public static String getShopName(String billingIndex)
	{
		String result = "";
		switch(Integer.parseInt(billingIndex))
		{
			case 1:result="新手宝箱";break;
			case 2:result="新兵礼包";break;
			case 3:result="北斗币小宝箱";break;

			case 4:result="北斗币中宝箱";break;

			case 5:result="北斗币大宝箱";break;

			case 6:result="钻石小宝箱";break;

			case 7:result="钻石中宝箱";break;

			case 8:result="立即复活";break;

			case 9:result="一键20级";break;

			case 10:result="金刚成长礼包";break;

			case 11:result="限时华贵宝箱";break;

			case 12:result="金刚大礼包";break;

			case 13:result="圣土之麒麟";break;

			case 14:result="浴火之朱雀";break;

			case 15:result="次元能量宝箱";break;

			case 16:result="灵木之青龙";break;			
		}
		
		return result;
	}	

	/**
	 * Starts a purchase rather than returning a code. The pair is mapped with the getMobilePayCode
	 * table, and an unlisted pair makes no pay call at all.
	 */
	public static void getPayCode(int shopType,int shopID)
	{
		switch (shopType)
		{
		case 1:
			switch(shopID)
			{
				case 1:payClass.getInstance().pay("1");break;
				case 9:payClass.getInstance().pay("2");break;
				case 3:payClass.getInstance().pay("11");break;
				case 4:payClass.getInstance().pay("12");break;
				case 2:payClass.getInstance().pay("10");break;
				case 6:payClass.getInstance().pay("13");break;
				case 7:payClass.getInstance().pay("14");break;
				case 5:payClass.getInstance().pay("15");break;
				case 8:payClass.getInstance().pay("16");break;
			}
			break;
		case 2:
			switch(shopID)
			{
				case 1:payClass.getInstance().pay("3");break;
				case 2:payClass.getInstance().pay("4");break;
				case 3:payClass.getInstance().pay("5");break;
				case 6:payClass.getInstance().pay("6");break;
				case 7:payClass.getInstance().pay("7");break;
			}
			break;
		case 3:payClass.getInstance().pay("8");break;
		case 4:payClass.getInstance().pay("9");break;
		}
	}
	//获取sim卡是否可用
	public static boolean isCanUseSim() {
		  
        try {
            TelephonyManager mgr = (TelephonyManager) IAPJniJava.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts; absent, locked or unknown states, or any exception
            // while getting the service, give false.
            return TelephonyManager.SIM_STATE_READY == mgr.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
	//获取手机串号
	public static String getIMEI() {
		
		String IMEI = "";
		
		try{
			TelephonyManager tm = (TelephonyManager) IAPJniJava.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	        IMEI = tm.getDeviceId(); 
	        
		}
		catch(Exception e)
		{
		
		}
		
		return IMEI;		
	
	}
	//获取sim卡的imsi
	public static  String getIMSI() {
		
		String IMSI = "";
		// Callers get "" whenever isCanUseSim is false; a ready SIM may still yield null from
		// getSubscriberId.
		if (!isCanUseSim()) {
			return IMSI;
		}
		try{
			TelephonyManager mTelephonyManager = (TelephonyManager) IAPJniJava.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	        //getDeviceId() 获取手机串号 getSubscriberId() 获取用户唯一识别码
			IMSI = mTelephonyManager.getSubscriberId();
	        
		}
		catch(Exception e)
		{
		}
		
		return IMSI;	
		
		
	}
	//获取sim卡的运营商id信息
	public static int getProvidersID() 
	{
		// A null, empty or unlisted IMSI keeps the default 1.
		int Providers = 1;//默认值 5=移动 6=联通 7=电信
		
		String IMSI = getIMSI();
		if (IMSI != null && IMSI.length()>0)
		{
			// The first five digits are country plus network code; e.g. "46001…" parses to 46001
			// and gives 6. An IMSI shorter than five characters makes substring throw. 46011 and
			// 46099 are not listed here, unlike TelephoneUtils.getProvidersType.
			IMSI = IMSI.substring(0, 5);
			switch( Integer.parseInt(IMSI))
			{
				case 46000:
				case 46002:
				case 46007:
				case 46020:
				Providers = 5;//46000 46002 46007 46020  中国移动
				break;
				
				case 46003:
				case 46005:
					Providers = 7;//中国电信
					break;
				case 46001:
				case 46006:
					Providers = 6;//46001 46006 中国联通
					break;
			}	
		}
		return Providers;
	}
	
  /**
   * device_id falls back from the device ID to the Wi-Fi MAC, then to ANDROID_ID, each step taken
   * only when the earlier value is empty. Any exception returns null instead of partial JSON.
   */
  public static String getDeviceInfo(Context context) {  
    try{  
      org.json.JSONObject json = new org.json.JSONObject();  
      android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context  
          .getSystemService(Context.TELEPHONY_SERVICE);  
      String device_id = tm.getDeviceId();  
      android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context  
          .getSystemService(Context.WIFI_SERVICE);  
      String mac = wifi.getConnectionInfo().getMacAddress();  
      json.put("mac", mac);  
      if( TextUtils.isEmpty(device_id) ){  
        device_id = mac;  
      }  
      if( TextUtils.isEmpty(device_id) ){  
        device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),   
                  android.provider.Settings.Secure.ANDROID_ID);  
      }  
      json.put("device_id", device_id);  
      return json.toString();  
    }catch(Exception e){  
      e.printStackTrace();  
    }  
    return null;  
  }  
	
	/**
	 * True as soon as any network from getAllNetworkInfo is CONNECTED, not just the active one. A
	 * null manager, a null array or any exception gives false.
	 */
	public static boolean isNetworkAvailable()
	 { 
		  try {    
			   ConnectivityManager cm = (ConnectivityManager)IAPJniJava.getContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
			    
			   if (cm == null) 
			   {  
			  		
			   	}
			   else
			   { 
			        NetworkInfo[] info = cm.getAllNetworkInfo(); 
			         if (info != null) {    
			             for (int i = 0; i < info.length; i++) {     
			                 if (info[i].getState() == NetworkInfo.State.CONNECTED) {    
			                     return true;    
			                 }    
			             }   
			         }  
			   }
		   } catch (Exception e) {}    
		   
		  return false;    
	 }
	
	public static String getVersion()
	{
		String versionName = "unknow";
		try{
			PackageInfo pi = IAPJniJava.getContext().getPackageManager().getPackageInfo(IAPJniJava.getContext().getPackageName(), 0);
			versionName = pi.versionName;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return versionName;
	}
	public static int getVersionCode()
	{
		int versionCode = 0;
		try{
			PackageInfo pi = IAPJniJava.getContext().getPackageManager().getPackageInfo(IAPJniJava.getContext().getPackageName(), 0);
			versionCode = pi.versionCode;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return versionCode;
	}
	/**
	 * Returns null, not "", when the Wi-Fi service or connection info cannot be read.
	 */
	public static String getLocalMacAddress() {
		String macAddress = null;
        try {
        	WifiManager wifiManager = (WifiManager)IAPJniJava.getContext().getSystemService(Context.WIFI_SERVICE);
    		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    		macAddress = wifiInfo.getMacAddress();
        }catch(Exception e){
        	
        }
		return macAddress;
	}
	public static String getMetaValue(String key) {
	   	String metaValue = "";
		try {
			ApplicationInfo appInfo = IAPJniJava.getContext().getPackageManager().getApplicationInfo(IAPJniJava.getContext().getPackageName(), PackageManager.GET_META_DATA);
			// If the manifest has no meta-data, metaData is null; the exception is caught and ""
			// is returned. A missing or non-string key makes getString return null.
			metaValue = appInfo.metaData.getString(key);
		}catch(Exception e) {
		}
		return metaValue;
	}
	
	/**
	 * Shared by every call to getServerTime. The worker writes it, and volatile makes the write
	 * visible to the caller after join. It is never reset, so a non-200 reply or an IOException
	 * returns the previous body, or "" if no request has succeeded.
	 */
	public static volatile String result = "";
	public static String getServerTime()
	{
		// The request runs on a new thread while the caller waits in join, so the method is
		// synchronous and blocks for the whole request.
		Thread thread = new Thread()
		{
		    @Override
		    public void run() {
		        DefaultHttpClient client = new DefaultHttpClient();
		        try {
		        	
		            HttpGet request = new HttpGet("http://app.timeserver.example:9448/getMillisecond.php");
		            HttpResponse httpResponse = client.execute(request);
		            if( httpResponse.getStatusLine().getStatusCode() == 200 )
		            {
		            	result = EntityUtils.toString(httpResponse.getEntity());
		            	Log.e("result",result);
		            }
		   
		        } catch (ClientProtocolException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();
		        } finally {
		            client.getConnectionManager().shutdown();
		        }
		    }
		};
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		return result;
	}
	
	/**
	 * GET_UNINSTALLED_PACKAGES also matches packages that were removed with their data kept. Null
	 * or empty names return false without a lookup.
	 */
	public static boolean checkApkExist(Context context,String packageName) 
	{
	         if (packageName == null || "".equals(packageName))
	             return false;
	         try {
	             context.getPackageManager().getApplicationInfo(packageName,
	                     PackageManager.GET_UNINSTALLED_PACKAGES);
	             return true;
	         } catch (PackageManager.NameNotFoundException e) {
	             return false;
	         }
	 
	}
	
	/**
	 * Uses the same pairs as getMobilePayCode, with "" for unlisted ones; e.g. (1,9) gives "0.01"
	 * and (3, any shopID) gives "3".
	 */
	public static String getShopPrice(int shopType,int shopID)
	{
		String result = "";
		switch(shopType)
		{
			case 1:
				switch(shopID)
				{
					case 1:result="0.1";break;
					case 9:result="0.01";break;//新兵礼包对应0.01
					case 3:result="20";break;
					case 4:result="10";break;
					case 2:result="29";break;
					case 6:result="29";break;
					case 7:result="10";break;
					case 5:result="20";break;
					case 8:result="20";break;	
				}
				break;
			case 2:
				switch(shopID)
				{
					case 1:result="6";break;
					case 2:result="20";break;
					case 3:result="29";break;
					case 6:result="6";break;
					case 7:result="20";break;
				}				
				break;
			case 3:
				  //立即复活
				  result="3";
					break;
			case 4:result="10";
				break;
		}	
		return result;
	}
}
