/*
 * Stand-in for the vendor's update server that com.calnolix.update.UpdateChecker posts to (the
 * crmconf.properties key updateCheckUrl), written from that caller: a small HTTP server on this
 * machine. POST /update with the form fields serialUserName, pid and remoteAddr is answered with
 *   <update><product pid="..."><versionNo>...</versionNo><downloadUrl>...</downloadUrl></product></update>
 * taken from a table of each product id's current version and download address (a properties
 * file with the keys <pid>.versionNo and <pid>.downloadUrl); an unknown pid gets 404.
 * Start: java com.calnolix.stub.UpdateServer [port (8765)] [table (stubs/update-server.properties)]
 */
package com.calnolix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class UpdateServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_TABLE = "stubs/update-server.properties";

    private UpdateServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String tableFile = args.length > 1 ? args[1] : DEFAULT_TABLE;
        Properties table = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(tableFile), StandardCharsets.UTF_8)) {
            table.load(in);
        }
        start(port, table);
        System.out.println("Update server on http://localhost:" + port + "/update, table " + tableFile);
    }

    /** Starts the server on 127.0.0.1:port answering from the given table; stop it with stop(0). */
    public static HttpServer start(int port, Properties table) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/update", new UpdateHandler(table));
        server.start();
        return server;
    }

    private static final class UpdateHandler implements HttpHandler {

        private final Properties table;

        UpdateHandler(Properties table) {
            this.table = table;
        }

        public void handle(HttpExchange exchange) throws IOException {
            try {
                Map<String, String> form = new HashMap<String, String>();
                parseForm(exchange.getRequestURI().getRawQuery(), form);
                if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                    parseForm(readBody(exchange.getRequestBody()), form);
                }
                String pid = form.get("pid");
                System.out.println("update check: serialUserName=" + form.get("serialUserName") + " pid=" + pid
                        + " remoteAddr=" + form.get("remoteAddr"));
                String version = pid == null ? null : table.getProperty(pid + ".versionNo");
                String downloadUrl = pid == null ? null : table.getProperty(pid + ".downloadUrl", "");
                if (version == null) {
                    send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=UTF-8",
                            "unknown product " + pid);
                    return;
                }
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<update><product pid=\"" + escape(pid) + "\">"
                        + "<versionNo>" + escape(version) + "</versionNo>"
                        + "<downloadUrl>" + escape(downloadUrl) + "</downloadUrl>"
                        + "</product></update>\n";
                send(exchange, HttpURLConnection.HTTP_OK, "text/xml; charset=UTF-8", xml);
            } finally {
                exchange.close();
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, count);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
