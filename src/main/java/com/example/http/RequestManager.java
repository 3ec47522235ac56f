/*
 * Holds one Gson, one main-looper Handler and one cached thread pool, shared by every call through
 * the single instance. Each call splits across threads: the caller's thread captures the token and
 * the JSON body, a pool thread does the POST and the parsing, and the Handler hands the outcome
 * back, so callbacks run on the UI thread while network and parsing stay off it.
 */
package com.example.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.MyApplication;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the backend. The params go as a JSON body to HttpUrls.getUrls(path), with the
 * stored token in the "token" header, on a background thread; the reply is parsed into the type
 * that the caller's AppCallBack declares, and the callback runs on the main thread.
 */
public class RequestManager {
    private static RequestManager instance;

    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Lazily creates the single instance under the class lock; the context is not used, so no
     * caller's context is retained.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * next then complete with the parsed reply, or error on any failure of the request or the
     * parsing.
     */
    public <T> void executeRequest(final String path, final Map params, final AppCallBack<T> callBack) {
        // Read now, on the caller's thread: a token saved after this call is not sent with this
        // request.
        final String token = MyApplication.mSharedPreferences.readToken();
        final String body = gson.toJson(params);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any IOException from post, including a non-200 status or a timeout, and any
                    // Gson parse error land in the catch below.
                    final T result = gson.fromJson(post(HttpUrls.getUrls(path), body, token), replyType(callBack));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // These run outside the try, so an exception thrown by next or
                            // complete is not turned into an error callback.
                            callBack.next(result);
                            callBack.complete();
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.error(e);
                        }
                    });
                }
            }
        });
    }

    //回调声明的 AppCallBack<T> 中的 T
    private static Type replyType(AppCallBack<?> callBack) {
        // Only interfaces implemented directly by the callback's class are checked, which fits an
        // anonymous new AppCallBack<X>(){...}: for AppCallBack<ApiResponse<QishouData>> this
        // returns ApiResponse<QishouData>, whose nested argument Gson also honours.
        for (Type type : callBack.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == AppCallBack.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        // A raw AppCallBack, or one inherited through a superclass, ends here, and Gson then
        // builds plain maps and lists.
        return Object.class;
    }

    private static String post(String url, String body, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds to connect and ten to wait on a read; either timeout throws and becomes
            // an error callback.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("token", token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Only status 200 is accepted; even another 2xx code throws.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
                return new String(reply.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs after either the return or a throw, releasing the connection.
            connection.disconnect();
        }
    }
}
