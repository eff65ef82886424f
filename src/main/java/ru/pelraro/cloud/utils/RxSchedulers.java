package ru.pelraro.cloud.utils;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Static accessors so callers pick schedulers through one place instead of naming RxJava and
 * RxAndroid directly.
 */
public class RxSchedulers {

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler newThread() {
        return Schedulers.newThread();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    /** Scheduler for blocking work such as network downloads. */
    public static Scheduler background() {
        return Schedulers.io();
    }

    /** Scheduler a chain subscribes on: blocking work such as network requests. */
    public static Scheduler subscribeScheduler() {
        return io();
    }

    /** Scheduler results are observed on: the main thread, so callbacks may touch views. */
    public static Scheduler observeScheduler() {
        return mainThread();
    }
}
