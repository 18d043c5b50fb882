/*
 * Stand-in for the push server: a small working one on 127.0.0.1. Its store is a properties file read at each
 * request: week, hour, and packageName=message*address lines.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class PushServer {
	private final HttpServer server;

	public PushServer(File store) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/android_push/set_push_time.php", exchange -> {
			Properties properties = load(store);
			reply(exchange, properties.getProperty("week") + "*" + properties.getProperty("hour"));
		});
		server.createContext("/android_push/receive.php", exchange -> {
			String packageName = "";
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				if (field.startsWith("packageName=")) {
					packageName = URLDecoder.decode(field.substring(12), StandardCharsets.UTF_8);
				}
			}
			reply(exchange, load(store).getProperty(packageName, "{\"paddr\":\"0\"}*0"));
		});
		server.start();
	}

	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static Properties load(File store) throws IOException {
		Properties properties = new Properties();
		try (Reader reader = new InputStreamReader(Files.newInputStream(store.toPath()), StandardCharsets.UTF_8)) {
			properties.load(reader);
		}
		return properties;
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
