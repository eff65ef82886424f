package ru.pelraro.cloud.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock;

/** Typed reads of Firebase Remote Config keys. */
public final class RemoteConfig2 {

    private RemoteConfig2() {
    }

    public static String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    public static long getLong(String key) {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    /** Read the way Firebase reads booleans: 1, true, t, yes, y and on are true. */
    public static boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase(java.util.Locale.ROOT);
        return value.equals("1") || value.equals("true") || value.equals("t") || value.equals("yes")
                || value.equals("y") || value.equals("on");
    }

    public static boolean isEqual(String key, String expected) {
        return expected.equals(getString(key));
    }

    public static boolean isStoriesShowInRelease() {
        return getBoolean("stories_show_in_release");
    }

    public static BaseInfoBlock.StoryConfig getStoryConfig() {
        return RemoteParamsHelper.getStoryConfig();
    }
}
