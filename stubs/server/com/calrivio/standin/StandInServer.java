/*
 * Stand-in for the servers the app calls over plain http by host name (the ad server, its
 * logger, ad material hosts and the price-tag backend). It is one HttpServer on loopback that the
 * JVM reaches as its http proxy (http.proxyHost/http.proxyPort, set by install()), so the code's
 * hosts stay as they are: each request arrives with its absolute URL and is answered by the
 * handler registered for its host. Every request URL is recorded.
 */
package com.calrivio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private final HttpServer server;
    private final Map<String, HttpHandler> hosts = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> cookies = new ConcurrentHashMap<>();
    private final String previousHost = System.getProperty("http.proxyHost");
    private final String previousPort = System.getProperty("http.proxyPort");

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String host = exchange.getRequestURI().getHost();
                if (host == null) {
                    host = exchange.getRequestHeaders().getFirst("Host");
                }
                requests.add(exchange.getRequestURI().toString());
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                cookies.put(exchange.getRequestURI().toString(), cookie == null ? "" : cookie);
                HttpHandler handler = host == null ? null : hosts.get(host.replaceAll(":\\d+$", ""));
                if (handler == null) {
                    send(exchange, 404, "no such host");
                } else {
                    handler.handle(exchange);
                }
            }
        });
        server.start();
    }

    /** Answers requests for the host with the handler. */
    public StandInServer route(String host, HttpHandler handler) {
        hosts.put(host, handler);
        return this;
    }

    /** Makes this JVM's http traffic go through the stand-in. */
    public StandInServer install() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The absolute URLs received so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The Cookie header of the request with this absolute URL ("" when it had none). */
    public String cookieOf(String url) {
        return cookies.get(url);
    }

    /** Stops the server and gives the JVM back the proxy it had before. */
    public void stop() {
        restore("http.proxyHost", previousHost);
        restore("http.proxyPort", previousPort);
        server.stop(0);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new ConcurrentHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }
}
