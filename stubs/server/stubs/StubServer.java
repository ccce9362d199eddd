/*
 * Replacement, on this machine, of the two servers the app names by host: the online dictionary
 * (http://dict.cn/ws.php?q=WORD), answered from stubs/dict.txt, and a plain stand-in of the ad
 * server (http://adserver.example/...), serving the static files under stubs/ads. The app's own
 * HttpURLConnection reaches it through the JVM's proxy settings, which start() points here.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {

	private static HttpServer server;

	/** Starts the server once, on a free loopback port, and sends plain HTTP to it. */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ws.php", StubServer::dictionary);
		server.createContext("/", StubServer::file);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** The word's entry as the dictionary's XML; a word it lacks comes back as its key alone. */
	private static void dictionary(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String word = URLDecoder.decode(query.substring(query.indexOf("q=") + 2), "UTF-8");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<dict><key>")
				.append(escape(word)).append("</key>");
		for (String line : Files.readAllLines(Paths.get("stubs/dict.txt"), StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t");
			if (!fields[0].equalsIgnoreCase(word))
				continue;
			xml.append("<lang>ec</lang><audio>").append(escape(fields[2])).append("</audio><pron>")
					.append(escape(fields[1])).append("</pron><def>").append(escape(fields[3])).append("</def>");
			for (int i = 4; i + 1 < fields.length; i += 2)
				xml.append("\n<sent><orig>").append(escape(fields[i])).append("</orig><trans>")
						.append(escape(fields[i + 1])).append("</trans></sent>");
		}
		send(exchange, 200, xml.append("</dict>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void file(HttpExchange exchange) throws IOException {
		Path path = Paths.get("stubs/ads", exchange.getRequestURI().getPath()).normalize();
		if (path.startsWith("stubs/ads") && Files.isRegularFile(path))
			send(exchange, 200, Files.readAllBytes(path));
		else
			send(exchange, 404, new byte[0]);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
