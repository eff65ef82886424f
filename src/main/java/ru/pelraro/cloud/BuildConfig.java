package ru.pelraro.cloud;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final boolean IS_FLAG_ENABLED = false;

}
