/*
 * Holds a request URL and an optional JSON body; the constructors are package-private, so only the
 * http package can create instances.
 */
package com.cyratra.android.global_components.network.http;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class Request {
    private String mUrl;
    private JSONObject mJsonBody;

    //get call constructor
    Request(String url) {
        // A GET request has a null body, which getJsonBody then returns.
        this(url, null);
    }

    //post call constructor
    Request(String url, @Nullable JSONObject body) {
        mUrl = url;
        mJsonBody = body;
    }

    @Nullable
    public JSONObject getJsonBody() {
        return mJsonBody;
    }

    public String getUrl() {
        return mUrl;
    }
}
