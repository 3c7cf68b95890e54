// Stand-in for the app's server behind apimodule._serverurl, on loopback: keeps the FCM token posted for each phone.
package com.mirelix.bustrack.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
	public final ConcurrentHashMap<String, String> tokens = new ConcurrentHashMap<String, String>();
	public volatile String contentType;
	private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

	public ApiServer() throws IOException {
		server.createContext("/register_fcm.php", ex -> {
			contentType = ex.getRequestHeaders().getFirst("Content-Type");
			JSONObject o = new JSONObject();
			try {
				o = new JSONObject(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			} catch (Exception e) {
			}
			String phone = o.optString("phone"), token = o.optString("token");
			boolean ok = !phone.isEmpty() && !token.isEmpty();
			if (ok)
				tokens.put(phone, token);
			byte[] answer = ("{\"success\":" + ok + "}").getBytes();
			ex.sendResponseHeaders(ok ? 200 : 400, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		server.start();
	}
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
	public void stop() {
		server.stop(0);
	}
}
