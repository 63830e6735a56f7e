// Stand-in for the app's notification server on this machine: prints each registration, keeps it
// in `registrations` and answers 200.
package com.elnovik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class NotificationServer implements HttpHandler {
    public static final BlockingQueue<String> registrations = new LinkedBlockingQueue<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/register", new NotificationServer());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String registration = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        System.out.println("Registration: " + registration);
        registrations.add(registration);
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start(8089);
    }
}
