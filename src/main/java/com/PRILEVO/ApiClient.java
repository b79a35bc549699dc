/*
 * A static helper that form-posts a map of values over a new HTTP client and returns the body text
 * of a 200 answer, releasing the client's connections before it returns or throws.
 */
package com.PRILEVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ApiClient {

	/**
	 * 表单方式 POST (UTF-8), 返回 200 应答的内容, 其它应答返回 null。不上传文件, files 传 null。
	 */
	public static String http_post(String url, Map<String, Object> params, Map<String, File> files)
			throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Each value goes through String.valueOf, so a null value is sent as the text "null" and a
		// number as its decimal form; params itself must not be null.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
		}
		HttpPost httpRequest = new HttpPost(url);
		httpRequest.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// The body is read inside the try, so it is consumed before the finally block
				// shuts the connection manager down.
				return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
			return null;
		} finally {
			// Runs on every path, including when execute or reading the body throws an
			// IOException, which then reaches the caller.
			client.getConnectionManager().shutdown();
		}
	}
}
