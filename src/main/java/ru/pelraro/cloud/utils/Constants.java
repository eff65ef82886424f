/*
 * Holds one shared FlaggedScheduledExecutor, built with 10, for app-wide use.
 */
package ru.pelraro.cloud.utils;

public class Constants {
    public static final FlaggedScheduledExecutor DEFAULT_LIMIT = new FlaggedScheduledExecutor(10);
}
