// Stand-in for the translation server, which can't be reached here: an HTTP server on 127.0.0.1 that answers
// q, sl and tl in the JSON the app parses, {"sentences":[{"trans":..}]}: each sentence of q marked with the
// source and target codes. It translates nothing.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import okhttp3.HttpUrl;

public class TranslateServer {

    private final HttpServer server;

    public TranslateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/translate_a/single", this::handle);
        server.start();
    }

    /** The address for the app's "translate.url" setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_a/single?";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        HttpUrl url = HttpUrl.get("http://127.0.0.1" + exchange.getRequestURI());
        StringBuilder json = new StringBuilder();
        for (String sentence : url.queryParameter("q").trim().split("(?<=[.!?])\\s+")) {
            String trans = "[" + url.queryParameter("sl") + ">" + url.queryParameter("tl") + "] " + sentence;
            json.append(json.length() == 0 ? "" : ",").append("{\"trans\":").append(JSONObject.quote(trans)).append("}");
        }
        byte[] body = ("{\"sentences\":[" + json + "]}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
