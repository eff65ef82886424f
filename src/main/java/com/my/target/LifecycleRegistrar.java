/*
 * Keeps at most one set of activity lifecycle callbacks installed on an application, turning each
 * activity start into a run of the first runnable and each stop into a run of the second. register
 * and unregister are synchronized on the registrar and treat the callbacks field as the only
 * record of installation, so repeated calls of either do nothing extra.
 */
package com.my.target;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Runs the given callbacks whenever an activity of the application is started or stopped.
 */
final class LifecycleRegistrar {
    final Application application;

    /**
     * Null means nothing is installed; register sets it and unregister clears it after removing it
     * from the application.
     */
    private LifecycleCallbacks callbacks = null;

    LifecycleRegistrar(final Application application) {
        this.application = application;
    }

    synchronized void register(Runnable inActiveRunnable, Runnable notInActiveRunnable) {
        // A second register while installed is ignored, so its runnables never run unless
        // unregister is called first.
        if (callbacks == null) {
            callbacks = new LifecycleCallbacks(inActiveRunnable, notInActiveRunnable);
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    synchronized void unregister() {
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            // Clearing the field lets a later register install new callbacks.
            callbacks = null;
        }
    }

    private static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private final Runnable onStart;
        private final Runnable onStop;

        LifecycleCallbacks(final Runnable onStart, final Runnable onStop) {
            this.onStart = onStart;
            this.onStop = onStop;
        }

        @Override public void onActivityCreated(final Activity activity,
                final Bundle savedInstanceState) {
        }

        /**
         * Fires for every activity, not once for the app, so with several activities each runnable
         * can run many times.
         */
        @Override public void onActivityStarted(Activity activity) {
            onStart.run();
        }

        @Override public void onActivityResumed(final Activity activity) {
        }

        @Override public void onActivityPaused(final Activity activity) {
        }

        @Override public void onActivityStopped(final Activity activity) {
            onStop.run();
        }

        @Override public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        }

        @Override public void onActivityDestroyed(final Activity activity) {
        }
    }
}
