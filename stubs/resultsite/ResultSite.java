// Stand-in for the result site (www.vtualerts.com), which can't be reached here.
// Serves /results/get_res.php?usn=USN&sem=N from a data file (stubs/results.txt: USN|semester|result):
// a result it holds comes inside the div the app extracts, anything else as a <center> "no result" page.
// Start: java stubs/resultsite/ResultSite.java [port] [data file]; stubs/hosts points the name at 127.0.0.1.
package resultsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ResultSite {

	private final Path data;

	private ResultSite(Path data) {
		this.data = data;
	}

	public static HttpServer start(int port, Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ResultSite site = new ResultSite(data);
		server.createContext("/results/get_res.php", site::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port, Path.of(args.length > 1 ? args[1] : "stubs/results.txt"));
		System.out.println("Result site stand-in on 127.0.0.1:" + port);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String result = lookUp(query.getOrDefault("usn", ""), query.getOrDefault("sem", ""));
		String page = "<html><body>\n" + (result != null
				? "<div style='text-align: left;margin: 0 auto;width: 524;'>" + result + "</div>"
				: "<center>Results are not yet available for this USN</center>") + "\n</body></html>";
		byte[] body = page.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String lookUp(String usn, String sem) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] fields = line.split("\\|", 3);
			if (!line.startsWith("#") && fields.length == 3
					&& fields[0].equalsIgnoreCase(usn.trim()) && fields[1].equals(sem.trim())) {
				return fields[2];
			}
		}
		return null;
	}
}
