/*
 * Counts app launches in shared preferences and reports events to the GuddAgent analytics SDK as
 * small JSON objects. appStart must run first: it stores the Application that both GuddAgent
 * overloads pass to onEvent. It then reads and bumps the launch count and reports it as an event.
 */
package org.cocos2dx.cpp.java;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.gdd.analytics.GuddAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class GuddAgentData
{
	private static Application application;
	public static void appStart(Application app) {
		application = app;
		int startcount = getData(app);
		Log.d("tedu", "startcount="+startcount);
		GuddAgentData.GuddAgent("type", "1", "startCount", startcount + "");
	}

	/**
	 * Builds one JSON object from two key/value pairs and sends its text as one event. For
	 * example, ("type","1","startCount","3") gives {"type":"1","startCount":"3"}. A JSONException
	 * is only printed.
	 */
	public static void GuddAgent(String type1, String data1, String type2, String data2)
	{
		JSONObject object = new JSONObject();
		try {
			object.put(type1, data1);
			object.put(type2, data2);
			GuddAgent.onEvent(application, object.toString());
			Log.i("ysj", "json=" + object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void GuddAgent(String type1, String data1, String type2, String data2, String type3, String data3)
	{
		JSONObject object = new JSONObject();
		try {
			object.put(type1, data1);
			object.put(type2, data2);
			object.put(type3, data3);
			GuddAgent.onEvent(application, object.toString());
			Log.i("ysj", "json=" + object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
	public static void setData(Application app, int count){
        //存储节点都在这个文件中
        SharedPreferences sharedPreferences=app.getSharedPreferences("data",app.MODE_PRIVATE);
        //获取编辑器
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("startcount",count + 1);
        //提交
        editor.commit();
    }
    /**
     * Returns the stored count, or 1 when none exists, and writes back that value plus one. So the
     * first launch returns 1 and stores 2, and the next returns 2 and stores 3.
     */
    public static int getData(Application app){
        SharedPreferences sharedPreferences=app.getSharedPreferences("data",app.MODE_PRIVATE);
        int count = sharedPreferences.getInt("startcount",1);
        setData(app, count);
        return count;
    }
}
