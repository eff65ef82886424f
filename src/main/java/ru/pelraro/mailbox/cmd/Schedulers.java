package ru.pelraro.mailbox.cmd;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Threads that command observers are called on. */
public final class Schedulers {

    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    };

    private Schedulers() {
    }

    public static Executor mainThread() {
        return MAIN_THREAD;
    }
}
