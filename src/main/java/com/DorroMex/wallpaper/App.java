package com.DorroMex.wallpaper;

import android.app.Application;

/**
 * The application. It also holds the rule for the dialogs' banner: shown once enough wallpapers
 * have been opened since the last banner was closed.
 */
public class App extends Application {

    private static final int ITEMS_PER_AD = 3;

    private static App instance;

    private int itemsOpened;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void onItemClicked() {
        itemsOpened++;
    }

    public boolean isAdEnabled() {
        return itemsOpened >= ITEMS_PER_AD;
    }

    public void onAdClosed() {
        itemsOpened = 0;
    }
}
