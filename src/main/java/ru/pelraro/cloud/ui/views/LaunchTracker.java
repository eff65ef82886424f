package ru.pelraro.cloud.ui.views;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import vk.team.cloud.logger.facade.CloudLogger;

/**
 * Notes how long the process took to reach the main screen; only the first main screen of a
 * process counts.
 */
public final class LaunchTracker {

    private static boolean mainCreated;

    private LaunchTracker() {
    }

    public static synchronized void onMainCreate() {
        if (mainCreated) {
            return;
        }
        mainCreated = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            long sinceStart = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
            CloudLogger.cLogD("LaunchTracker", LaunchTracker.class, false, () -> "main screen created " + sinceStart + " ms after process start");
        }
    }
}
