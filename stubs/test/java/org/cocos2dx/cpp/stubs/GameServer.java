// Stand-in for the game's servers (award and complaint server, event server and page, time server, debug
// server): one small HTTP server on 127.0.0.1:9448. stubs/hosts resolves their names to this machine, and the
// system property debug.server points DebugTest here. Tests may turn its switches and read what was posted.
package org.cocos2dx.cpp.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class GameServer implements HttpHandler {
	public static final int PORT = 9448;
	public static final String PAGE = "<html><body><h3>活动</h3>"
			+ "<p><a href=\"exchange://1\">砸金蛋</a></p>"
			+ "<p><a href=\"exchange://2\">兑换码兑换</a></p>"
			+ "<p><a href=\"exchange://4\">大转盘</a></p></body></html>";

	private static HttpServer server;

	// Switches: the wheel and the in-game redeem codes on or off; the event switches "web,in-game";
	// failing answers every request with 500; garbled with a page that is no JSON.
	public static volatile boolean wheelEnabled, codeEnabled, failing, garbled;
	public static volatile String events;
	// Prize won on the event page and not yet exchanged, by event (eggs, award): one exchange each.
	public static final Map<String, String> prizes = new ConcurrentHashMap<String, String>();
	// Redeem codes, each good once: code to items "id,count|id,count" (two-digit ids).
	public static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final Set<String> used = ConcurrentHashMap.newKeySet();
	// Every request: "path?query body".
	public static final List<String> posts = new CopyOnWriteArrayList<String>();

	public static synchronized void start() throws IOException {
		reset();
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.createContext("/", new GameServer());
			server.start();
		}
	}

	public static void reset() {
		wheelEnabled = true;
		codeEnabled = true;
		failing = false;
		garbled = false;
		events = "1,0";
		prizes.clear();
		prizes.put("eggs", "3");
		prizes.put("award", "4");
		codes.clear();
		codes.put("GIFT2026", "01,30000|04,200");
		used.clear();
		posts.clear();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		String body = read(ex.getRequestBody());
		posts.add(path + "?" + query + " " + body);
		String answer = failing ? null : garbled ? "<html>busy</html>" : answer(path, query == null ? "" : query, body);
		byte[] out = answer == null ? new byte[0] : answer.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", (PAGE.equals(answer) ? "text/html" : "text/plain") + "; charset=UTF-8");
		ex.sendResponseHeaders(answer == null ? 500 : 200, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String answer(String path, String query, String body) {
		try {
			if (path.equals("/act/award.php")) {
				return award(query.replace("act=", ""), new JSONObject(body));
			} else if (path.equals("/complain/index.php")) {
				return new JSONObject(body).optString("content").length() > 0 ? "ok" : "fail";
			} else if (path.equals("/qlzxAct/showActive.php")) {
				return events;
			} else if (path.equals("/qlzxAct/index.php")) {
				return PAGE;
			} else if (path.equals("/qlzxAct/eggs/isExchange.php") || path.equals("/qlzxAct/award/isExchange.php")) {
				String prize = prizes.remove(path.split("/")[2]);
				return prize == null ? "0" : prize;
			} else if (path.equals("/qlzxAct/Exchange/isExchange.php")) {
				JSONObject json = redeem(form(body).get("awardCode"), "typeAndNumber");
				return json.put("typeAndNumber", json.optString("typeAndNumber").replace(",", "")).toString();
			} else if (path.equals("/getMillisecond.php")) {
				return String.valueOf(System.currentTimeMillis());
			} else if (path.equals("/DebugTest/GodBeastKingKong/index.php")) {
				return query;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String award(String act, JSONObject request) throws Exception {
		JSONObject json = new JSONObject();
		if (act.equals("status")) {
			boolean zhuanpan = "ZhuanPan".equals(request.optString("ActivityType"));
			json.put("ActivityEnabled", zhuanpan ? wheelEnabled : codeEnabled);
		} else if (act.equals("click")) {
			json.put("UserEnabled", wheelEnabled ? -1 : 0);
			json.put("Probability", new org.json.JSONArray("[40,30,20,10]"));
		} else if (act.equals("getAward")) {
			json.put("SaveSuccessful", request.has("AwardID"));
		} else if (act.equals("exchange")) {
			json.put("Successful", request.optString("PhoneNum").length() > 0
					&& request.optString("Address").length() > 0);
		} else if (act.equals("getCode")) {
			json = redeem(request.optString("awardCode"), "code");
		} else {
			return null;
		}
		return json.toString();
	}

	// A good code gives its items once: status 1, then 0; an unknown code -1.
	private static JSONObject redeem(String code, String itemsName) throws Exception {
		String items = codes.remove(code);
		if (items == null) {
			return new JSONObject().put("status", used.contains(code) ? 0 : -1);
		}
		used.add(code);
		return new JSONObject().put("status", 1).put(itemsName, items).put("note", "兑换码 " + code + " 已发放");
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return map;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}
}
