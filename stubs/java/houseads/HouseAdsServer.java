// Stands in for the house-ads server behind Main_First_Activity.productsUrl and imageBaseUrl:
// a plain HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) serving stubs/houseads/products.json
// at PRODUCTS and the icons in stubs/houseads/image/ under IMAGES. Paths are relative to the
// project root (Maven's working directory).
package houseads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class HouseAdsServer {
	public static final String PRODUCTS = "get_all_products.php";
	public static final String IMAGES = "image/";
	private static final String ROOT = "/videoplayerads/";
	private static final File DATA = new File("stubs/houseads");
	private static HttpServer server;

	/** Starts the server on a free port (once) and returns its base URL, ending in '/'. */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext(ROOT + PRODUCTS, new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws IOException {
					send(ex, new File(DATA, "products.json"), "application/json; charset=utf-8");
				}
			});
			server.createContext(ROOT + IMAGES, new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws IOException {
					String name = ex.getRequestURI().getPath().substring((ROOT + IMAGES).length());
					send(ex, name.contains("/") ? null : new File(DATA, IMAGES + name), "image/png");
				}
			});
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
	}

	private static void send(HttpExchange ex, File file, String type) throws IOException {
		byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		if (body != null) ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
		try (OutputStream out = ex.getResponseBody()) {
			if (body != null) out.write(body);
		}
	}
}
