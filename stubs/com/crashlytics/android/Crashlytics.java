package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-reporting SDK: reports nothing, so the keys it is given are dropped.
 */
public class Crashlytics {

    public static void setString(String key, String value) {
    }
}
