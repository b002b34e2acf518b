/*
 * Stand-in for the push server behind http://push.example/app/?m=push, which can't be had here.
 * It serves on 127.0.0.1 the messages written to a file, one a line as "title<TAB>summary<TAB>url",
 * numbered in the order given, newest first, as the XML that MessageService reads; the file is
 * read anew on each request. The launcher and the tests start it.
 */
package push;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class PushServer {

	public static HttpServer start(int port, Path messages) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/app/", exchange -> {
			byte[] body = feed(messages).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	static String feed(Path messages) throws IOException {
		List<String> lines = Files.exists(messages) ? Files.readAllLines(messages) : new ArrayList<String>();
		lines.removeIf(String::isBlank);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<msgs>\n");
		for (int id = lines.size(); id > 0; id--) {
			String[] fields = (lines.get(id - 1) + "\t\t").split("\t", -1);
			xml.append("<msg><id>" + id + "</id><title>" + escape(fields[0]) + "</title><summary>"
					+ escape(fields[1]) + "</summary><url>" + escape(fields[2]) + "</url></msg>\n");
		}
		return xml.append("</msgs>\n").toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
