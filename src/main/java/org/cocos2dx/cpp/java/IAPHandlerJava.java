/*
 * Receives message codes on the handler's looper thread and turns each into a call on IAPJniJava,
 * a toast or process exit. Senders such as HttpSend obtain messages carrying these codes.
 * STAT_DATA and DUIHUANSUCCESS also need a String in msg.obj. Codes with no case in handleMessage,
 * such as INIT_FINISH or NETWORK, are accepted and ignored.
 */
package org.cocos2dx.cpp.java;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public class IAPHandlerJava extends Handler {

    // 显示退出游戏对话框
    public static final int SHOW_QUIT_DIALOG = 1;

    // 购买成功
    public static final int BUYSUCCESS = 2;
    // 购买失败
    public static final int BUYFAILD = 3;
    // 计费
    public static final int ORDER = 4;
    //初始化完成
    public static final int INIT_FINISH = 5;
    //话单计费
    public static final int BILL_FINISH = 6;
    //话单查询
    public static final int QUERY_FINISH = 7;
    //话单退订
    public static final int UNSUB_FINISH = 8;
    //个人中心提交后处理
    public static final int SUNMIT = 9;
    //网络不可用提示
    public static final int NETWORK = 10;
	public static final int CONFIRM_PAY = 11;
	public static final int STAT_DATA = 12;
	public static final int DUIHUANSUCCESS = 13;
	public static final int OPEN_QQ = 14;
	public static final int CALL_TEL = 15;
    /**
     * Pairs a dialog title with its message text.
     */
    public static class DialogMessage {
        public String title, message;


        public DialogMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    private AppActivity context;

    /**
     * Without a Looper the handler binds to the constructing thread's looper, so that thread must
     * have one.
     */
    public IAPHandlerJava(AppActivity cx) {
        context = cx;
    }

    /**
     * With an explicit Looper, handleMessage runs on that looper's thread.
     */
    public IAPHandlerJava(AppActivity cx, Looper looper) {
        super(looper);
        context = cx;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case ORDER:
            	IAPJniJava.orderPay();
                break;
            case BUYSUCCESS:
            	IAPJniJava.orderSuccessByIAP();
                break;
            case BUYFAILD:
            	IAPJniJava.orderFailedByIAP();
                break;
            case SHOW_QUIT_DIALOG:
                showQuit();
                break;
            case SUNMIT:
            	IAPJniJava.showSunmitHint();
	            break;
            case STAT_DATA:
            	// The cast throws ClassCastException when obj holds anything other than a String.
            	IAPJniJava.statData((String) msg.obj);
            	break;
            case DUIHUANSUCCESS:
            	Toast.makeText(IAPJniJava.getContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
            	break;
            case OPEN_QQ:
            	IAPJniJava.openQQ();
            	break;
            case CALL_TEL:
            	IAPJniJava.callTel();
            	break;
            default:
                break;
        }
    }

    // 退出对话框
    private void showQuit() {
        // No dialog is shown here: the app kills its own process at once.
        Log.i("IAPJni", "退出游戏对话框");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
