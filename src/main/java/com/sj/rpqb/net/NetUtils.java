/*
 * Builds one shared ApiService on first use and offers subscription helpers, including a download
 * that streams a response body into a file while reporting progress.
 */
package com.sj.rpqb.net;

import com.leo.sys.base.AppContext;
import com.leo.sys.net.RetroFitUtil;
import com.leo.sys.net.loadInterceptor.ProgressListener;
import com.sj.rpqb.R;
import com.sj.rpqb.manager.UserManager;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetUtils {
    private static ApiService api;

    public static synchronized ApiService getApi() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                // The token is read on every request rather than once, so a login after the client
                // was built is sent on the next call; a null token becomes an empty header.
                String token = UserManager.getInstance().getUser().getToken();
                return chain.proceed(chain.request().newBuilder().header("token", token == null ? "" : token).build());
            }).build();
            // Relative paths such as api/home resolve against this base URL, which Retrofit
            // requires to end in a slash.
            api = new Retrofit.Builder()
                    .baseUrl(AppContext.appContext.getString(R.string.api_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
        return api;
    }

    @SuppressWarnings("unchecked")
    public static <T> void subScribe(Observable<T> observable, Observer<? super T> observer) {
        // The cast is unchecked because of erasure; an observer of a supertype of T accepts each T
        // anyway.
        RetroFitUtil.subScribe(observable, (Observer<T>) observer);
    }

    /** Writes the body to file on io, reporting progress; emits the file, then completes on main. */
    public static void downloadAPK(String url, File file, ProgressListener listener, Observer<? super File> observer) {
        subScribe(getApi().download(url).map(body -> {
            // contentLength is -1 when the server sends no length, so total can be -1. With a
            // 20000-byte body and full reads, the updates report 8192, 16384 and 20000, and then
            // 20000 again with true once the streams are closed.
            long total = body.contentLength(), read = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    read += n;
                    listener.update(read, total, false);
                }
            }
            listener.update(read, total, true);
            return file;
        }), observer);
    }
}
