/*
 * Stand-in for the cloud SDK's AVQuery: fetches one object of a class by its id from the cloud
 * store's REST path /1.1/classes/<class>/<id>, off the main thread, and hands it (or an
 * AVException) to the callback on the main thread.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AVQuery<T extends AVObject> {
    private final String className;

    public AVQuery(String className) {
        this.className = className;
    }

    public void getInBackground(final String objectId, final GetCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T object = null;
                AVException error = null;
                try {
                    object = fetch(objectId);
                } catch (Exception e) {
                    error = e instanceof AVException ? (AVException) e : new AVException(e.toString());
                }
                final T result = object;
                final AVException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(result, failure);
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private T fetch(String objectId) throws Exception {
        String url = AVOSCloud.server() + "/1.1/classes/" + className + "/" + objectId;
        AVOSCloud.log("GET " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("X-LC-Id", AVOSCloud.appId);
        connection.setRequestProperty("X-LC-Key", AVOSCloud.appKey);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new AVException("HTTP " + connection.getResponseCode() + ": no object " + objectId);
            }
            byte[] body;
            try (InputStream in = connection.getInputStream()) {
                body = in.readAllBytes();
            }
            JSONObject fields = new JSONObject(new String(body, StandardCharsets.UTF_8));
            return (T) new AVObject(className, objectId, fields);
        } finally {
            connection.disconnect();
        }
    }
}
