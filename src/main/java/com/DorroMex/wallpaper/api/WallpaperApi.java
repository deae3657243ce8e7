package com.DorroMex.wallpaper.api;

import android.os.Handler;
import android.os.Looper;

import com.DorroMex.wallpaper.model.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The file server's lists, each fetched from the address relative to the server that its caller
 * builds. The server is the system property "wallpaper.server", Google Drive by default.
 */
public interface WallpaperApi {

    String SERVER_PROPERTY = "wallpaper.server";

    @GET
    Call<List<Category>> getCategories(@Url String url);

    @GET
    Call<List<String>> getWallpapers(@Url String url);

    static WallpaperApi getInstance() {
        return Instance.get();
    }

    final class Instance {

        private static WallpaperApi api;
        private static String server;

        /**
         * The one service, made again only when the server setting has changed.
         */
        private static synchronized WallpaperApi get() {
            String url = System.getProperty(SERVER_PROPERTY, "https://drive.google.com/");
            if (api == null || !url.equals(server)) {
                server = url;
                api = new Retrofit.Builder()
                        .baseUrl(url)
                        // callbacks on the main thread, also where the VM is not Dalvik (Robolectric)
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(WallpaperApi.class);
            }
            return api;
        }
    }
}
