package ru.pelraro.cloud.utils;

import android.app.Activity;

/** Opens the camera for a photo or a video that is uploaded when the activity gets the result. */
public final class CameraLauncher {

    private CameraLauncher() {
    }

    public static void takePhoto(Activity activity) {
        CameraIntents.captureImageFromActivity(activity);
    }

    public static void recordVideo(Activity activity) {
        CameraIntents.captureVideoFromActivity(activity);
    }
}
