package ru.pelraro.cloud.utils;

/**
 * The app's Rx schedulers under the name the presentation, messaging and documents code imports:
 * the same static accessors as {@link RxSchedulers}.
 */
public class SchedulerProvider extends RxSchedulers {
}
