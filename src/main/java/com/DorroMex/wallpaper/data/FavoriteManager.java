/*
 * Keeps named lists of ids as JSON string arrays, one key per list, in the "favorites" preferences
 * of the App singleton, so App.onCreate must have run first. Each call reads the whole list fresh,
 * changes that copy and writes it back with apply; toggle and remove also show a short toast.
 */
package com.DorroMex.wallpaper.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.DorroMex.wallpaper.App;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Named lists of image ids, in the order they were added, kept in the app's SharedPreferences.
 */
public final class FavoriteManager {

    private static final FavoriteManager instance = new FavoriteManager();

    private final Gson gson = new Gson();

    private FavoriteManager() {
    }

    public static FavoriteManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public List<String> getList(String list) {
        // A missing list reads as "[]", an empty array; wrapping it in a new ArrayList lets
        // callers add to it, which the Arrays.asList view alone would not allow.
        String[] ids = gson.fromJson(prefs().getString(list, "[]"), String[].class);
        return new ArrayList<>(Arrays.asList(ids));
    }

    private void save(String list, List<String> ids) {
        prefs().edit().putString(list, gson.toJson(ids)).apply();
    }

    public boolean contains(String list, String id) {
        return getList(list).contains(id);
    }

    /**
     * Adds the id or removes it, shows the matching message and returns whether it is now in the list.
     */
    public boolean toggle(String list, String id, int addedMessage, int removedMessage) {
        List<String> ids = getList(list);
        // remove drops only the first equal id and reports whether it was there. Example: with [a,
        // b, c], toggling b gives [a, c] and returns false, while toggling d appends it as [a, b,
        // c, d] and returns true.
        boolean added = !ids.remove(id);
        if (added) ids.add(id);
        save(list, ids);
        toast(added ? addedMessage : removedMessage);
        return added;
    }

    public void remove(String list, String id, int message) {
        List<String> ids = getList(list);
        ids.remove(id);
        save(list, ids);
        toast(message);
    }

    public void clear(String list) {
        prefs().edit().remove(list).apply();
    }

    private static void toast(int message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
