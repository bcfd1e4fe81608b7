/*
 * Stand-in for the game's statistics server, a game's server that is not rebuilt here: it prints
 * each event that CPostData posts. Start it with `java stubs/StatServer.java [port]`; the port
 * defaults to 18090, the one in the manifest's StatServerUrl.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class StatServer {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(exchange.getRequestURI() + " " + URLDecoder.decode(body, StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		System.out.println("statistics server on port " + port);
	}
}
