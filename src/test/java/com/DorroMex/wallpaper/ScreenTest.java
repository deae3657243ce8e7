package com.DorroMex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.DorroMex.wallpaper.api.WallpaperApi;
import com.DorroMex.wallpaper.ui.activity.LauncherActivity;
import com.DorroMex.wallpaper.ui.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.dorromex.background008a.json.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the servers on this machine: the file server's lists ("uc?...") answer with {@link #list},
 * and Glide's image addresses are sent to the same server, which answers with a small PNG.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected final MockWebServer server = new MockWebServer();
    /** The answer to a list request; null makes the connection fail. */
    protected MockResponse list = new MockResponse().setBody("[]");

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/u/0/d/")) {
                    return new MockResponse().setBody(new Buffer().write(png.toByteArray()));
                }
                return list != null ? list : new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });
        server.start();
        System.setProperty(WallpaperApi.SERVER_PROPERTY, server.url("/").toString());
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                        return (url, width, height) -> new HttpUrlFetcher(new GlideUrl(
                                server.url(Uri.parse(url.toStringUrl()).getPath()).toString()));
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    protected LauncherActivity launch() throws InterruptedException {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(() -> launcher.findViewById(R.id.toggle).getVisibility() == View.VISIBLE);
        return launcher;
    }

    /** MainActivity as the launcher's button opens it, with the stub categories; its grid gets wallpapers. */
    protected ActivityController<MainActivity> main(int button, MockResponse wallpapers) throws Exception {
        list = new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/drive/categories.json"))));
        LauncherActivity launcher = launch();
        click(launcher.findViewById(button));
        list = wallpapers;
        return next(launcher, MainActivity.class);
    }

    /** The activity that the given one started last, built as Android would. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** A tap; the idle lets ButterKnife's debouncing take taps again. */
    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Runs the main thread, its clock moved on by 20 ms. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main thread until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
