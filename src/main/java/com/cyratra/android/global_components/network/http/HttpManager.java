/*
 * Sends GET and POST requests through HttpURLConnection, each on a new thread, and reports the
 * outcome through an optional NetworkResponse. get and post only choose the method and wrap the
 * URL and optional JSON body in a Request. execute does the work and calls back on that background
 * thread, so a callback that touches UI must switch threads itself.
 */
package com.cyratra.android.global_components.network.http;

import android.support.annotation.Nullable;

import com.google.common.io.CharStreams;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpManager {

    public interface NetworkResponse {
        void onResponse(String response);

        /**
         * status is the HTTP status when it is not 2xx, or -1 when no status was received.
         */
        void onFailure(int status, IOException error);
    }

    public void get(String url, @Nullable NetworkResponse networkResponse) {
        execute(new Request(url), "GET", networkResponse);
    }

    public void post(String url, @Nullable JSONObject requestBody, @Nullable NetworkResponse networkResponse) {
        execute(new Request(url, requestBody), "POST", networkResponse);
    }

    private void execute(Request request, String method, @Nullable NetworkResponse networkResponse) {
        new Thread(() -> {
            // Stays -1 if opening the connection, writing the body or reading the status throws,
            // so onFailure can tell that no status arrived.
            int status = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setRequestMethod(method);
                JSONObject body = request.getJsonBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                status = connection.getResponseCode();
                // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 404
                // gives 4 and becomes an IOException carrying that status.
                if (status / 100 != 2) {
                    throw new IOException("HTTP " + status);
                }
                try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    if (networkResponse != null) {
                        networkResponse.onResponse(CharStreams.toString(in));
                    }
                }
            } catch (IOException e) {
                if (networkResponse != null) {
                    networkResponse.onFailure(status, e);
                }
            }
        }).start();
    }
}
