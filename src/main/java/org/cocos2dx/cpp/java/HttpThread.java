/*
 * Collects request fields through setters and, when run, merges them with device identifiers into
 * a JSON body submitted through the HttpSend from IAPJniJava.getHttp(). The setters must be called
 * before run, which only reads the fields. Which extra fields are added depends on the key. The
 * key and activity type are passed on with the body so the reply can be parsed.
 */
package org.cocos2dx.cpp.java;

import org.json.JSONObject;

public class HttpThread implements Runnable {
	private String _key;
	private int _awardId;
	private String _phoneNum;
	private String _userName;
	private String _address;
	private String _awardCode;
	private String _actType;
	private String _content;// 投诉内容
	public void setKey(String key){
		this._key = key;
	}
	
	public void setAwardId(int awardId){
		this._awardId = awardId;
	}
	
	public void setPhoneNum(String phoneNum){
		this._phoneNum = phoneNum;
	}
	
	public void setUserName(String userName){
		this._userName = userName;
	}
	
	public void setAddress(String address){
		this._address = address;
	}
	
	public void setAwardCode(String awardCode){
		this._awardCode = awardCode;
	}
	public void setActType(String actType){
		this._actType = actType;
	}
	public void setContent(String content){
		this._content = content;
	}
	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject();
			json.put("IMEI", IAPUtilJava.getIMEI());
			json.put("IMSI", IAPUtilJava.getIMSI());
			json.put("MAC", IAPUtilJava.getLocalMacAddress());
			json.put("versionCode", IAPUtilJava.getVersionCode());
			json.put("ActivityType", _actType);
			json.put("userType", 2);// 往服务器提交的类型为2
			json.put("channelid", IAPJniJava.getZzxCid());
			if (_key == "getAward") {
				json.put("AwardID", _awardId);
			}
			if (_key == "exchange") {
				json.put("AwardID", _awardId);
				json.put("PhoneNum", _phoneNum);
				json.put("UserName", _userName);
				json.put("Address", _address);
			}
			if (_key == "getCode"){
				json.put("awardCode", _awardCode);
			}
			// Feedback reuses _phoneNum and _userName under the names phone and name, and adds the
			// IMEI again as lower-case imei beside IMEI.
			if (_key == "feedback"){//投诉接口数据
				json.put("phone", _phoneNum);
				json.put("name", _userName);
				json.put("content", _content);
				json.put("imei",IAPUtilJava.getIMEI());
				
			}
			// The HTTP call blocks whichever thread executes run; if building the JSON throws, the
			// error is printed and nothing is sent.
			IAPJniJava.getHttp().httpSubmit(_actType, _key, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
