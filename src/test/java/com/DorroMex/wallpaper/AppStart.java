/*
 * Starts the manifest's launcher activity under Robolectric against a MockWebServer that answers
 * once with the categories stub file. It then prints the visible view tree and the size of the
 * activity's categories field. The server address reaches the app through the WallpaperApi system
 * property, so it must be set before the activity makes its first request.
 */
package com.DorroMex.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.DorroMex.wallpaper.api.WallpaperApi;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): Robolectric makes the App of the manifest and its launcher activity,
 * the file server is a MockWebServer on this machine answering with stubs/drive/categories.json,
 * and once the categories are in, it prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MockWebServer server = new MockWebServer();
        // Paths.get resolves against the working directory, so the command must run from the
        // project root.
        server.enqueue(new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/drive/categories.json")))));
        server.start();
        System.setProperty(WallpaperApi.SERVER_PROPERTY, server.url("/").toString());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class comes from the manifest's launch intent, not from a fixed name; setup
        // takes it through create, start and resume.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View toggle = activity.findViewById(com.dorromex.background008a.json.R.id.toggle);
        // Polls up to 200 times, 50 ms apart (about 10 seconds), running queued main-looper tasks
        // each round so the Retrofit callback, posted to the main looper, can make the toggle view
        // visible. After that the screen is printed in whatever state it has reached.
        for (int i = 0; i < 200 && toggle.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("App: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Screen: " + launcher.getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        // Reads the private categories field by reflection, so the launcher class must declare a
        // List field of that name or this throws NoSuchFieldException.
        Field categories = launcher.getDeclaredField("categories");
        categories.setAccessible(true);
        System.out.println("Categories loaded: " + ((List<?>) categories.get(activity)).size());
        server.shutdown();
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
