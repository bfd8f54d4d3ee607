package com.velrirel.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's feedback portal (feedback.php), which can't be had: an HTTP server on
 * this machine that stores each feedback it receives and answers its status as XML,
 * &lt;status&gt;1&lt;/status&gt; when stored and &lt;status&gt;0&lt;/status&gt; when the feedback
 * is missing.
 */
public class FeedbackPortal {
	public static final String PATH = "/vendor/vendor/Portal/feedback.php";

	/** The query parameters (email, feedback, appname, appversion) of each stored feedback. */
	public final List<Map<String, String>> stored = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	final HttpServer server;

	/** Starts the portal on port of this machine's loopback address; 0 takes a free port. */
	public FeedbackPortal(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::answer);
		server.start();
	}

	/** The address the app's "portal" setting takes to reach this portal. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String feedback = params.get("feedback");
		String status = "0";
		if (feedback != null && !feedback.trim().isEmpty()) {
			stored.add(params);
			status = "1";
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feedback><status>" + status + "</status></feedback>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
