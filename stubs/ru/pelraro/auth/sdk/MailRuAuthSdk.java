// Stand-in for the mail app's account-sharing sign-in SDK (no registry serves it): the executor its
// answers are delivered on, the main thread.
package ru.pelraro.auth.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MailRuAuthSdk {
    private static final MailRuAuthSdk INSTANCE = new MailRuAuthSdk();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MailRuAuthSdk getInstance() {
        return INSTANCE;
    }

    public Executor getMainThreadExecutor() {
        return mainHandler::post;
    }
}
