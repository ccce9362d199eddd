/*
 * Replacement, on this machine, of the two servers the app names by host: the online dictionary
 * (http://dict.cn/ws.php?q=WORD), answered from stubs/dict.txt, and a plain stand-in of the ad
 * server (https://adserver.example/...), serving the static files under stubs/ads over HTTPS with a
 * certificate that keytool makes at start. The app's own HttpURLConnection reaches both through the
 * JVM's proxy settings, which start() points here; HTTPS goes through a CONNECT tunnel.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StubServer {

	private static HttpServer server;

	/** Starts the servers once, on free loopback ports, and sends HTTP and HTTPS to them. */
	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ws.php", StubServer::dictionary);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

		SSLContext ssl = selfSigned("adserver.example");
		// Makes every HttpsURLConnection in this JVM trust only this self-signed certificate and
		// no certificate authority.
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", StubServer::file);
		https.start();
		ServerSocket tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> tunnel(tunnels, https.getAddress().getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
	}

	/** A TLS context that serves, and trusts, a new certificate for the host, made by keytool. */
	private static SSLContext selfSigned(String host) throws Exception {
		Path store = Paths.get("target/stub-server.p12");
		char[] password = "stub-server".toCharArray();
		Files.deleteIfExists(store);
		new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
				"-keystore", store.toString(), "-storepass", new String(password), "-alias", host, "-keyalg",
				"RSA", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-validity", "2").start()
				.waitFor();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(store)) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, password);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
		trustManagers.init(keys);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return ssl;
	}

	/** Answers each proxy CONNECT with a tunnel to the HTTPS server, whatever host it names. */
	private static void tunnel(ServerSocket tunnels, int port) {
		while (true) {
			try {
				Socket client = tunnels.accept();
				InputStream request = client.getInputStream();
				// Reads the CONNECT request up to its blank line, ignoring carriage returns, and
				// drops it. A real proxy would connect to the host the request names, but this one
				// always connects to the local HTTPS server.
				for (int c, last = 0; (c = request.read()) != -1 && !(c == '\n' && last == '\n');)
					last = c == '\r' ? last : c;
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
				Socket target = new Socket(InetAddress.getLoopbackAddress(), port);
				InputStream answer = target.getInputStream();
				daemon(() -> copy(request, target));
				daemon(() -> copy(answer, client));
			} catch (IOException e) {
				return;
			}
		}
	}

	private static void copy(InputStream from, Socket to) {
		try {
			from.transferTo(to.getOutputStream());
			to.close();
		} catch (IOException e) {
		}
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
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
