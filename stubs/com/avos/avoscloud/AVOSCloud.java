/*
 * Stand-in for the cloud SDK's AVOSCloud (cn.leancloud.android:avoscloud-sdk, not served by any
 * registry): keeps the app keys and the debug-log switch. The store it talks to is the one at the
 * JVM system property avoscloud.server (the stand-in backend in stubs/server).
 */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVOSCloud {
    static String appId;
    static String appKey;
    static boolean debugLog;

    public static void initialize(Context context, String applicationId, String clientKey) {
        appId = applicationId;
        appKey = clientKey;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLog = enabled;
    }

    static String server() {
        return System.getProperty("avoscloud.server", "https://cloud.example");
    }

    static void log(String message) {
        if (debugLog) {
            Log.d("AVOSCloud", message);
        }
    }
}
