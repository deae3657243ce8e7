package com.DorroMex.wallpaper;

/**
 * The banner unit ids that the screens move through. The ad network's published test banner id
 * stands for each unit.
 */
public final class AdUnits {

    private static final String TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";

    public static final String[] activityUnits = {TEST_BANNER, TEST_BANNER};

    public static final String[] dialogUnits = {TEST_BANNER, TEST_BANNER};

    private AdUnits() {
    }
}
