/*
 * Fetches a debug response from a server over HTTP GET and returns the body, or an empty string
 * when the network is down, the status is not 200 or the request throws.
 */
package org.cocos2dx.cpp.java;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DebugTest {
	
	/**
	 * The host comes from the debug.server system property, with a fixed default when that
	 * property is unset.
	 */
	public static final String SERVERSURL = "http://" + System.getProperty("debug.server", "192.168.1.89") + "/DebugTest/GodBeastKingKong/index.php?api=debugTest";
	public static String httpSubmit() {
		String strResult = "";
		if (IAPUtilJava.isNetworkAvailable() == false) {
			Log.e("httpSubmit", "isNetworkAvailable");
			return strResult;
		}

		HttpGet httpRequest = new HttpGet(SERVERSURL);
		httpRequest.addHeader("charset", "UTF-8");
		HttpResponse httpResponse;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
			else {
				Log.e("HttpResponse", "HttpResponse");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so each call shuts down its own client and releases
			// its connections.
			client.getConnectionManager().shutdown();
		}
		return strResult;
	}
			
}
