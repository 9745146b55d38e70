/*
 * Checks that GenericHandler, given an HttpManager, sends GET and POST requests and returns
 * results and failures to the callback. It uses a local HttpServer that records each request as
 * method, Content-Type and body and echoes that text back.
 */
package com.cyratra.android.global_components.network.handlers;

import com.cyratra.android.global_components.network.http.HttpManager;
import com.google.common.io.CharStreams;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class GenericHandlerTest {

    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private String next() throws InterruptedException {
        // Waits up to five seconds and returns null on timeout, so an event that never comes fails
        // the next assertion instead of hanging.
        return events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void getAndPostReachTheServerAndFailuresReachTheCallback() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + CharStreams.toString(new InputStreamReader(exchange.getRequestBody(), "UTF-8"));
            events.add(request);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, 0);
            exchange.getResponseBody().write(request.getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        HttpManager.NetworkResponse callback = new HttpManager.NetworkResponse() {
            @Override
            public void onResponse(String response) {
                events.add("response " + response);
            }

            @Override
            public void onFailure(int status, IOException error) {
                events.add("failure " + status);
            }
        };
        GenericHandler handler = new GenericHandler();
        handler.setProtocolManager(new HttpManager());

        handler.get(url + "/items", callback);
        // An absent Content-Type header reads as null and an empty body leaves a trailing space.
        // The server's record always comes before the callback's, since the server queues it
        // before sending the response.
        assertEquals("GET null ", next());
        assertEquals("response GET null ", next());
        JSONObject body = new JSONObject().put("name", "kode");
        handler.post(url + "/items", body, callback);
        assertEquals("POST application/json " + body, next());
        assertEquals("response POST application/json " + body, next());
        // With no callback, only the server record arrives.
        handler.post(url + "/items", null);
        assertEquals("POST null ", next());

        handler.get(url + "/missing", callback);
        // Skips the server's record of the /missing request.
        next();
        assertEquals("failure 404", next());
        server.stop(0);
    }
}
