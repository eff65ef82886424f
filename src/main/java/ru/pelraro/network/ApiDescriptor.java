package ru.pelraro.network;

/**
 * Describes an API host: its preference key, the string resources of its scheme and host (explicit
 * and default) and the settings that may override them.
 */
public class ApiDescriptor {
    private final String mPrefKey;
    private final int mSchemeResId;
    private final int mHostResId;
    private final int mDefaultSchemeResId;
    private final int mDefaultHostResId;
    private final String mSettingsKey;
    private final String mSettingsScheme;
    private final String mSettingsHost;

    public ApiDescriptor(String prefKey, int schemeResId, int hostResId, int defaultSchemeResId, int defaultHostResId,
                         String settingsKey, String settingsScheme, String settingsHost) {
        mPrefKey = prefKey;
        mSchemeResId = schemeResId;
        mHostResId = hostResId;
        mDefaultSchemeResId = defaultSchemeResId;
        mDefaultHostResId = defaultHostResId;
        mSettingsKey = settingsKey;
        mSettingsScheme = settingsScheme;
        mSettingsHost = settingsHost;
    }

    public String getPrefKey() {
        return mPrefKey;
    }

    public int getSchemeResId() {
        return mSchemeResId;
    }

    public int getHostResId() {
        return mHostResId;
    }

    public int getDefaultSchemeResId() {
        return mDefaultSchemeResId;
    }

    public int getDefaultHostResId() {
        return mDefaultHostResId;
    }

    public String getSettingsKey() {
        return mSettingsKey;
    }

    public String getSettingsScheme() {
        return mSettingsScheme;
    }

    public String getSettingsHost() {
        return mSettingsHost;
    }
}
