package ru.pelraro.network;

/**
 * Where the settings keep a host chosen by hand: the preference key and the scheme and host values.
 */
public class ApiHostSettings {
    private final String mKey;
    private final String mScheme;
    private final String mHost;

    public ApiHostSettings(String key, String scheme, String host) {
        mKey = key;
        mScheme = scheme;
        mHost = host;
    }

    public String getKey() {
        return mKey;
    }

    public String getScheme() {
        return mScheme;
    }

    public String getHost() {
        return mHost;
    }
}
