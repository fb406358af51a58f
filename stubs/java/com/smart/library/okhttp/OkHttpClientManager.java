// Stand-in for the app's base library (not served): HTTP helper over OkHttp 2.7.5, JSON to the callback's type with Gson.
package com.smart.library.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;

public class OkHttpClientManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public static void getAsyn(String url, ResultCallback<?> callback) {
        deliver(new Request.Builder().url(url).build(), callback);
    }

    public static void postAsyn(String url, ResultCallback<?> callback, Param... params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Param param : params) {
            builder.add(param.key, param.value == null ? "" : param.value);
        }
        deliver(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    public static void postAsyn(String url, ResultCallback<?> callback, File file, String fileKey) throws IOException {
        postAsyn(url, callback, new File[]{file}, new String[]{fileKey});
    }

    public static void postAsyn(String url, ResultCallback<?> callback, File[] files, String[] fileKeys, Param... params)
            throws IOException {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Param param : params) {
            builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
        }
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isFile()) {
                throw new FileNotFoundException(files[i].getPath());
            }
            String name = files[i].getName();
            String mime = URLConnection.guessContentTypeFromName(name);
            builder.addFormDataPart(fileKeys[i], name,
                    RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), files[i]));
        }
        deliver(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private static void deliver(final Request request, final ResultCallback<?> callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendError(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + ": " + body);
                    }
                    Object result = body;
                    if (callback.mType != String.class) {
                        result = GSON.fromJson(body, callback.mType);
                        if (result == null) {
                            throw new JsonParseException("empty body");
                        }
                    }
                    sendResult(result, callback);
                } catch (IOException | JsonParseException e) {
                    sendError(response.request(), e, callback);
                }
            }
        });
    }

    private static void sendError(final Request request, final Exception e, final ResultCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void sendResult(final Object result, final ResultCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((ResultCallback<Object>) callback).onResponse(result);
            }
        });
    }

    /** Subclass it anonymously with the bean type (or String for the raw body). */
    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
