/*
 * Forwards GET and POST calls to an HttpManager supplied through setProtocolManager, which must be
 * called first because every request method uses that field.
 */
package com.cyratra.android.global_components.network.handlers;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.cyratra.android.global_components.network.http.HttpManager;

import org.json.JSONObject;

@Keep
public class GenericHandler {

    private static final String TAG = "GenericHandler";

    private HttpManager mHttpManager;

    public GenericHandler() {
    }

    /**
     * Passes a null callback, so the manager is given no response handler for this request.
     */
    public void get(String url) {
        mHttpManager.get(url, null);
    }

    public void get(String url, HttpManager.NetworkResponse networkResponse) {
        mHttpManager.get(url, networkResponse);
    }

    @SuppressWarnings("unused")
    public void post(String url, @Nullable JSONObject requestBody) {
        mHttpManager.post(url, requestBody, null);
    }

    @SuppressWarnings("WeakerAccess")
    public void post(String url, @Nullable JSONObject requestBody, HttpManager.NetworkResponse networkResponse) {
        mHttpManager.post(url, requestBody, networkResponse);
    }

    /**
     * Must run before any get or post, since the no-argument constructor leaves the manager null.
     */
    public void setProtocolManager(HttpManager httpManager) {
        mHttpManager = httpManager;
    }
}
