/*
 * Posts a JSON string to an award or complaint endpoint and routes the reply back into the game
 * through IAPJniJava. httpSubmit picks the endpoint from keyName and reports an offline device or
 * a failed request through the IAPJniJava error hooks. On HTTP 200 it hands the body to
 * parseResult, which reads fields chosen by keyName and actType and may post messages to the IAP
 * handler.
 */
package org.cocos2dx.cpp.java;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpSend {
	
	private static final String url = "http://award.example:9448/act/award.php";
	private static final String ts_url = "http://award.example:9448/complain/index.php";//投诉接口地址
	public HttpSend() {
	}

	public void httpSubmit(String actType, String keyName, String jsonStr) {
		String strResult = "";
		if (IAPUtilJava.isNetworkAvailable() == false) {
			IAPJniJava.networkError();
			return;
		}

		Log.e(keyName, jsonStr);
		String httpUrl = "";
		// Only feedback goes to the complaint endpoint; every other key goes to the award
		// endpoint, with the key sent as the act query parameter.
		if (keyName.equals("feedback")) {
			httpUrl = ts_url + "?act=" + keyName;
		} else {
			httpUrl = url + "?act=" + keyName;
		}
		Log.e("httpSubmit-url", httpUrl);
		Log.e("httpSubmit-param", jsonStr);
		HttpPost httpRequest = new HttpPost(httpUrl);
		httpRequest.addHeader("charset", "UTF-8");
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			httpRequest.setEntity(new StringEntity(jsonStr, "UTF-8"));
			HttpResponse httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.e("httpSubmit-result", strResult);
				parseResult(actType, keyName, strResult);
			} else {
				// A non-200 reply and a thrown exception both call networkError1, while the
				// offline case above calls networkError.
				IAPJniJava.networkError1();
			}
		} catch (UnsupportedEncodingException e) {
			IAPJniJava.networkError1();
			e.printStackTrace();
		} catch (IOException e) {
			IAPJniJava.networkError1();
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public void parseResult(String actType, String keyName, String result) {
		// The feedback reply is plain text: exactly "ok" sets status 1 and anything else sets 0.
		// The JSON parse below then throws for such text, and the catch absorbs it.
		if (keyName == "feedback") {
			if (result.equals("ok")) {
				IAPJniJava.setFeedbackStatus(1);
			} else {
				IAPJniJava.setFeedbackStatus(0);
			}
		}
		// Any exception from parsing or from reading a missing field is printed and ends handling
		// of this reply without notifying the game.
		try {
			JSONObject json = new JSONObject(result);
			if (keyName == "status") {
				boolean enabled = json.getBoolean("ActivityEnabled");
				if (actType == "ZhuanPan") {
					if (enabled)
						IAPJniJava.getZPAct().getZPEnabled();
				} else if (actType == "DuiHuan") {
					IAPJniJava.setShowCDkey(enabled ? 1 : 0);
				}
			} else if (keyName == "click") {
				int userEnabled = json.getInt("UserEnabled");
				if (userEnabled == -1) {
					// Joins Probability into a comma list and drops the trailing comma, e.g.
					// [10,20,70] gives "10,20,70," then "10,20,70". An empty array stays ""
					// because Math.max keeps the end index at zero.
					JSONArray probability = json.getJSONArray("Probability");
					String p = "";
					for (int i = 0; i < probability.length(); i++)
						p += probability.optInt(i) + ",";
					p = p.substring(0, Math.max(0, p.length() - 1));
					Log.e("httpSubmit-parseResult:", p);
				}
			} else if (keyName == "getAward") {
				json.getBoolean("SaveSuccessful");
			} else if (keyName == "exchange") {
				boolean successful = json.getBoolean("Successful");
				if (successful) {
					// SUNMIT makes the handler call showSunmitHint.
					Message orderMsg = IAPJniJava.getIAPHandler().obtainMessage(
							IAPHandlerJava.SUNMIT);
					IAPJniJava.getIAPHandler().sendMessage(orderMsg);
				}
			} else if (keyName == "getCode") {
				int status = Integer.valueOf(json.getString("status"));
				Log.e("httpSubmit-getCode1:", String.valueOf(status));
				if (status == 1) {
					String code = json.getString("code");
					if (code != null && code.length() > 0) {
						String node = json.getString("note");
						// The note text travels in msg.obj, which the handler shows as a long
						// toast.
						Message statMsg = IAPJniJava.getIAPHandler().obtainMessage(
								IAPHandlerJava.DUIHUANSUCCESS);
						statMsg.obj = node;
						IAPJniJava.getIAPHandler().sendMessage(statMsg);
						Log.e("httpSubmit-awardCode:", code);
						// Entries are split on | and each is logged. Entries with exactly two
						// comma parts also log their first part, e.g. "5,100|7,2" logs 5 and 7.
						String[] arr = code.split("\\|");
						if (arr.length > 0) {
							for (int i = 0; i < arr.length; i++) {
								Log.e("httpSubmit-awardInfo:",
										arr[i]);
								String[] awardInfo = arr[i].split(",");
								if (awardInfo.length == 2) {
									Log.e("httpSubmit-sendAward:",
											awardInfo[0]);
								}
							}
						}
					} else {
						status = 0;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
