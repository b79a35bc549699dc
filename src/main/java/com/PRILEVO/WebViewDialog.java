/*
 * Shows a full-screen dialog that hosts a web page for prize exchange when the device is online,
 * or an error text when it is not, with a bottom bar holding an exit button. The page asks for
 * exchanges by navigating to URLs that start with "exchange". QMWebViewClient catches those URLs,
 * asks the user to confirm and calls one of three exchange methods. Each exchange method shows a
 * spinner, posts the IMSI, the channel ID and a key or code to a server on a background thread,
 * then returns to the main looper to read the reply and grant items through FaDaoJu. FaDaoJu hands
 * integer pairs to IAPJniJava.
 */
package com.PRILEVO;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.szgd.GodBeastKingKong.mi.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.java.IAPJniJava;
import org.cocos2dx.cpp.java.TelephoneUtils;
import org.json.JSONObject;

public class WebViewDialog extends Dialog {
	private String mUrl;
	private ProgressBar mProgressBar;
	/**
	 * Set by casting the constructor's context, so passing a non-Activity context throws
	 * ClassCastException. It is used only to look up the channel ID.
	 */
	private Activity activity;
	private String urp = "";

	/**
	 * These runnables only show toasts through getContext(), so whoever posts them must run them
	 * on a thread with a Looper, normally the main thread.
	 */
	final Runnable mnewtoast = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(getContext(), "使用三分钟即可获得积分", Toast.LENGTH_LONG).show();
		}
	};

	final Runnable mMakeNotice = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(getContext(), "应用已经开始下载", Toast.LENGTH_LONG).show();
		}
	};

	final Runnable mDuplicateDownload = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(getContext(), "该应用已经在下载中，不需重复下载", Toast.LENGTH_LONG).show();
		}
	};

	final Runnable mInstalledApp = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(getContext(), "该应用已经安装过", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Builds the whole view tree here rather than in onCreate. In the online branch the page load
	 * starts before the dialog is shown.
	 */
	public WebViewDialog(Context context, String url) {
		super(context);
		activity = (Activity) context;
		// 去掉标题
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		mUrl = url;

		RelativeLayout rootLayout = new RelativeLayout(getContext());
		// In the offline branch no WebView is created, so mWebView stays null, which onKeyDown
		// checks. No QMWebViewClient is attached either, so mProgressBar is never touched there.
		if (TelephoneUtils.isOnline(getContext())) {
			mWebView = new WebView(getContext());
			mWebView.setWebViewClient(new QMWebViewClient());
			mWebView.setWebChromeClient(new WebChromeClient());
			mWebView.setVerticalScrollBarEnabled(false);

			WebSettings webSettings = mWebView.getSettings();
			// JavaScript is enabled so the page's own scripts run. The page reaches native code by
			// navigating to exchange URLs that shouldOverrideUrlLoading intercepts.
			webSettings.setJavaScriptEnabled(true);// 启用JS脚本

			webSettings.setCacheMode(WebSettings.LOAD_NORMAL);

			mProgressBar = new ProgressBar(getContext(), null,
					android.R.attr.progressBarStyleLarge);
			mProgressBar.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mProgressBar.setLayoutParams(params);

			// Child order matters in a RelativeLayout: later children draw above earlier ones, so
			// the spinner and the bottom bar sit on top of the page.
			rootLayout.addView(mWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rootLayout.addView(mProgressBar);
			rootLayout.addView(getBottomToolsBar());
			setContentView(rootLayout);
			mWebView.loadUrl(mUrl);
		} else {
			TextView mTextView = new TextView(getContext());
			mTextView.setText("连接失败,请检查网络或返回重试");
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.CENTER_IN_PARENT);
			rootLayout.addView(mTextView, params1);
			rootLayout.setBackgroundColor(Color.WHITE);
			rootLayout.addView(getBottomToolsBar());
			setContentView(rootLayout);
		}
		// Set after setContentView so the dialog window fills the screen instead of wrapping its
		// content.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	/**
	 * Stays null when the device was offline at construction.
	 */
	WebView mWebView = null;

	/**
	 * Back first steps through the WebView history. With no history or no WebView it dismisses the
	 * dialog. Both cases return true to consume the key; every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((KeyEvent.KEYCODE_BACK == keyCode) && mWebView != null
				&& mWebView.canGoBack()) {
			mWebView.goBack();
		} else if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismiss();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Returns a new 44dp bar pinned to the parent's bottom edge. Each constructor branch calls it
	 * once, so only one bar ever exists per layout.
	 */
	private View getBottomToolsBar() {
		RelativeLayout bottomlayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams bottomparam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.DipToPixels(
						getContext(), 44));
		bottomparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomlayout.setBackgroundResource(R.drawable.lcwx_banner);
		bottomlayout.setLayoutParams(bottomparam);
		LinearLayout linearLayout = new LinearLayout(getContext());

		LinearLayout.LayoutParams linearLayoutbParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomlayout.addView(linearLayout, linearLayoutbParams);

		ImageButton imagebtn = new ImageButton(getContext());
		imagebtn.setBackgroundResource(android.R.color.transparent);
		imagebtn.setImageResource(R.drawable.lcwx_exit);
		LinearLayout.LayoutParams imageBParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// As the only weighted child, the button takes all spare width in the row, so the whole
		// bar width is tappable.
		imageBParams.weight = 1;

		linearLayout.addView(imagebtn, imageBParams);

		imagebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Swaps in the pressed image on ACTION_DOWN and restores it on ACTION_UP. It returns false
		// so the click listener above still receives the tap.
		imagebtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageButton imgBtn = (ImageButton) v;
				if (imgBtn.isEnabled()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imgBtn.setImageResource(R.drawable.lcwx_exit_on);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						imgBtn.setImageResource(R.drawable.lcwx_exit);
					}
				}
				return false;
			}
		});

		return bottomlayout;
	}

	/**
	 * 砸金蛋兑换奖品
	 * 
	 * @param key
	 */
	public void exchange_zajindan(final String key) {
		// The spinner blocks touches outside it until the reply handler dismisses it on the main
		// thread.
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		new Thread() {
			@Override
			public void run() {
				// Stays null if the request throws, since the exception is swallowed. A null
				// result falls through to the generic failure toast below.
				String res = null;
				try {
					Map<String, Object> params = new HashMap<String, Object>();

					params.put("aid", key);
					params.put("ProID", "34");
					params.put("imsi", TelephoneUtils.getIMSI(getContext()));
					params.put("ChannelID", TelephoneUtils.getChannelID(
							activity, "channelId")
							+ "");

					res = ApiClient
							.http_post(
									"http://app.example:9448/qlzxAct/eggs/isExchange.php",
									params, null);
				} catch (Exception e) {
				}
				final String result = res;
				// Toasts, dialogs and dismiss must run on the UI thread, so the reply is handled
				// on the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						loadingDialog.dismiss();

						String aid_GG = "3";
						String aid_l = "4";
						String duihuanmeiyouzhongjiang = "5";
						// The reply is matched as an exact string. "3", "4" and "5" each grant
						// fixed item pairs, show a toast and an alert, and close this dialog. "0"
						// means nothing is available; anything else is a generic failure. For
						// example, the reply "4" leads to FaDaoJu("10042", "60"), which calls
						// setDuihuanPackageStatus(10042, 60).
						if (aid_GG.equals(result)) {
							// 通关GG包
							FaDaoJu("10009", "3");
							FaDaoJu("10044", "3");
							FaDaoJu("10041", "3800");
							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换通关GG包").show();
							dismiss();
						} else if (aid_l.equals(result)) {
							// 小钻石
							FaDaoJu("10042", "60");
							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换小钻石x60").show();
							dismiss();
						} else if (duihuanmeiyouzhongjiang.equals(result)) {
							// 补充护盾
							FaDaoJu("10044", "3");
							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换补充护盾x3").show();
							dismiss();
						} else if ("0".equals(result)) {
							Toast.makeText(getContext(), "兑换失败,暂无奖品可以兑换",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();

	}

	/**
	 * 使用兑换码兑换
	 * 
	 * @param awardCode
	 */
	public void exchange_duihuan(final String awardCode) {
		// Same spinner and thread pattern as exchange_zajindan, but this endpoint replies with
		// JSON carrying status, typeAndNumber and note.
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		new Thread() {
			@Override
			public void run() {
				// -99 is the default so a null or empty reply reaches the default failure branch.
				int status = -99;
				String typeAndNumber = "";
				String note = "";
				JSONObject jsonObj = null;
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					String imsi = TelephoneUtils.getIMSI(getContext());
					String ChannelID = TelephoneUtils.getChannelID(activity,
							"channelId") + "";

					params.put("imsi", imsi);
					params.put("ProID", "34");
					params.put("ChannelID", ChannelID);
					params.put("awardCode", awardCode);

					String res = ApiClient
							.http_post(
									"http://app.example:9448/qlzxAct/Exchange/isExchange.php",
									params, null);
					Log.i("tedu", "res = " + res);

					// optInt returns 0 when "status" is missing, so a JSON reply without it is
					// reported as an already used code.
					if (res != null && !"".equals(res)) {
						jsonObj = new JSONObject(res);
						status = jsonObj.optInt("status");
						typeAndNumber = jsonObj.optString("typeAndNumber");
						Log.i("tedu", "typeAndNumber" + typeAndNumber);
						note = jsonObj.optString("note");
					}

					Log.i("tedu", "apple-status = " + status + "，note = " + note);

					// Final copies so the main-thread runnable can capture them.
					final int fStatus = status;
					final String ftypeAndNumber = typeAndNumber;
					final String fNote = note;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							loadingDialog.dismiss();
							// -1 means an invalid code, 0 a used code and 1 grants the parsed
							// items. 2 shows nothing; any other value shows the retry toast.
							switch (fStatus) {
							case -1: // 无效兑换码
								Toast.makeText(getContext(), "抱歉，无效兑换码", Toast.LENGTH_SHORT).show();
								break;

							case 0: // 该兑换码已兑换
								Toast.makeText(getContext(), "该兑换码已使用", Toast.LENGTH_SHORT).show();
								break;

							case 1: // 礼包发放成功
								// For example, "01500|04200" parses to {"01":"500","04":"200"},
								// leading to FaDaoJu("01","500") and FaDaoJu("04","200"). The map
								// is a HashMap, so the order of the grants is not fixed.
								HashMap<CharSequence, CharSequence> map = getMapByString(ftypeAndNumber);
								Log.i("tedu", "ftypeAndNumber" + ftypeAndNumber);

								for (Map.Entry<CharSequence, CharSequence> entry : map
										.entrySet()) {
									FaDaoJu(entry.getKey() + "", entry.getValue()
											+ "");
								}
								Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
								break;

							case 2:
								break;

							default: // 未知错误
								Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
								break;
							}

							// Notes
							if (!"".equals(fNote.trim())) {
								new AlertDialog.Builder(getContext())
										.setMessage(fNote.trim()).create()
										.show();
							}
						}
					});
				} catch (Exception e) {
					// Covers network and JSON parse errors, so the spinner is still dismissed and
					// a failure toast shown.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							loadingDialog.dismiss();
							Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();

	}

	/**
	 * 转盘抽奖兑换奖品
	 * 
	 * @param key
	 */
	public void exchange_zhuanpan(final String key) {
		// Follows exchange_zajindan step for step, with another endpoint and a reply mapping that
		// runs from "4" to "9".
		Log.e("tedu", "key=" + key);

		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		new Thread() {
			@Override
			public void run() {
				String res = null;
				try {
					Map<String, Object> params = new HashMap<String, Object>();

					params.put("aid", key);
					params.put("ProID", "34");
					params.put("imsi", TelephoneUtils.getIMSI(getContext()));
					params.put("ChannelID", TelephoneUtils.getChannelID(
							activity, "channelId")
							+ "");

					res = ApiClient
							.http_post(
									"http://app.example:9448/qlzxAct/award/isExchange.php",
									params, null);
				} catch (Exception e) {
				}
				final String result = res;
				Log.e("tedu", "result=" + result);

				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						loadingDialog.dismiss();

						String aid_twjb = "4"; // 3万金币
						String aid_hbjls = "5"; // 8000金币、1200钻石、80小时间缩短、1个三倍buff
						String aid_dqctj = "6"; // 6000金币、1000钻石、60分钟、1个三倍buff
						String aid_dls = "7"; // 80分钟大力水
						String aid_SJ = "8"; // 200钻石
						String aid_JC = "9";

						// Each matching reply grants its pairs and then closes the dialog. Reply
						// "5", for example, makes four FaDaoJu calls: ("01","8000"),
						// ("04","1200"), ("02","80") and ("14","1"). Reply "9" shows success and
						// closes the dialog without granting anything.
						if (aid_twjb.equals(result)) {
							// 3万金币
							FaDaoJu("01", "30000");
							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("兑换成功").show();
							dismiss();
						} else if (aid_hbjls.equals(result)) {
							// 8000金币、1200钻石、80小时间缩短、1个三倍buff
							FaDaoJu("01", "8000");
							FaDaoJu("04", "1200");
							FaDaoJu("02", "80");
							FaDaoJu("14", "1");

							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("兑换成功").show();
							dismiss();
						} else if (aid_dqctj.equals(result)) {
							// 6000金币、1000钻石、60分钟、1个三倍buff
							FaDaoJu("01", "6000");
							FaDaoJu("04", "1000");
							FaDaoJu("02", "60");
							FaDaoJu("14", "1");

							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("兑换成功").show();
							dismiss();
						} else if (aid_dls.equals(result)) {
							// 80分钟大力水
							FaDaoJu("02", "80");

							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("兑换成功").show();
							dismiss();
						} else if (aid_SJ.equals(result)) {
							// 200钻石
							FaDaoJu("04", "200");

							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("兑换成功").show();
							dismiss();
						} else if (aid_SJ.equals(result)) {
							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							dismiss();
						} else if (aid_JC.equals(result)) {
							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							dismiss();
						} else if ("0".equals(result)) {
							Toast.makeText(getContext(), "兑换失败,暂无奖品可以兑换",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();

	}

	/**
	 * 发道具
	 * 
	 * @param key
	 * @param number
	 */
	public void FaDaoJu(String key, String number) {
		// Both strings are parsed with Integer.valueOf, so leading zeros are allowed: "01" becomes
		// 1. A parse failure or any Throwable from the native call is caught and shown as a toast,
		// so a batch of grants can show several failure toasts. Callers run it on the main thread,
		// which the Toast needs.
		try {
			int key1 = Integer.valueOf(key);
			Log.i("tedu", "key1=" + key1);
			int number1 = Integer.valueOf(number);
			IAPJniJava.setDuihuanPackageStatus(key1, number1);
		} catch (Throwable e) {
			Log.i("", "apple-发道具异常");
			Toast.makeText(getContext(), "兑换失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 活动-道具参数获取
	 * 
	 * @param m
	 * @return
	 */
	private HashMap<CharSequence, CharSequence> getMapByString(String m) {
		// Splits the input on "|". The first two characters of each segment are the key and the
		// rest is the value; a repeated key keeps its last value. A segment shorter than two
		// characters makes subSequence throw. That exception is caught and logged, and the loop
		// goes on because the remaining string was already advanced. A trailing "|" leaves an
		// empty remainder, which ends the loop.
		HashMap<CharSequence, CharSequence> map = new HashMap<CharSequence, CharSequence>();
		Log.i("tedu", "apple-活动-道具参数e=" + m);
		String e = m;
		while (e != null && !"".equals(e)) {
			try {
				String par = "";

				if (e.contains("|")) {
					par = e.subSequence(0, e.indexOf("|")) + "";
					e = e.subSequence(e.indexOf("|") + 1, e.length()) + "";
				} else {
					par = e;
					e = null;
				}

				if (par != null || "".equals(par)) {
					CharSequence key = par.subSequence(0, 2);
					CharSequence value = par.subSequence(2, par.length());
					map.put(key, value);
					Log.d("tedu", "index+value=" + key + value);
				}
			} catch (Throwable e2) {
				Log.i("", "apple-活动-道具参数异常-e=" + e2);
			}
		}
		return map;
	}

	private class QMWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Runs for every page load, so the spinner reappears above the WebView on each
			// navigation.
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.bringToFront();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Replaces the whole content view with a plain error text. The new layout has no
			// bottom bar, so the back key is the way out.
			RelativeLayout rootLayout = new RelativeLayout(getContext());
			TextView mTextView = new TextView(getContext());
			mTextView.setText("***连接失败,请检查网络或返回重试***");
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.CENTER_IN_PARENT);
			rootLayout.addView(mTextView, params1);
			rootLayout.setBackgroundColor(Color.WHITE);
			setContentView(rootLayout);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Only hides the spinner; it stays in the layout so onPageStarted can show it again.
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.startsWith("exchange")) {
				if (url.length() > 11) {
					final String key = url.substring(11);

					// 砸金蛋
					if ("1".equals(key)) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								getContext())
								.setTitle("温馨提示")
								.setMessage("确认兑换奖品？")
								.setPositiveButton (
										"确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												exchange_zajindan(key);
											}
										}).setNegativeButton("取消", null)
								.create();
						alertDialog.show();

					} else // 兑换码兑换
					if ("2".equals(key)) {
						// The code is sent as typed, without trimming; only an empty string is
						// rejected.
						final EditText edit = new EditText(getContext());
						AlertDialog alertDialog = new AlertDialog.Builder(
								getContext())
								.setTitle("兑换码兑换")
								.setView(edit)
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												String value = edit.getText()
														+ "";
												if (value.equals("")) {
													Toast.makeText(
															getContext(),
															"兑奖码不能为空", Toast.LENGTH_SHORT)
															.show();
												} else {
													exchange_duihuan(value);
												}
											}

										}).setNegativeButton("取消", null)
								.create();
						alertDialog.show();
					} else
					//大转盘
					if ("4".equals(key)) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								getContext())
								.setTitle("温馨提示")
								.setMessage("确认兑换奖品？")
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												exchange_zhuanpan(key);
											}
										}).setNegativeButton("取消", null)
								.create();
						alertDialog.show();
					}

				}
			} else {
				// URLs that are not exchange URLs are loaded into this same WebView. Returning
				// true in every case keeps the WebView from handling any URL on its own.
				view.loadUrl(url);
			}

			return true;
		}
	}
}
