/*
 * Reports face recognition usage: the current on/off preference as a session status, viewed photos
 * containing faces, and a helper that buckets a face count into a range label for analytics.
 */
package ru.pelraro.cloud.analytics;

import ru.pelraro.cloud.utils.Preferences;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FaceRecognitionAnalytics {

    public static void sendFaceRecognitionStatusInfo() {
        // The status comes from the stored preference at call time, not from an argument.
        final String status = Preferences.getInstance().isFaceRecognitionEnabled() ? "enabled" : "disabled";
        CloudLoggerForJ.cLogT("xxx", () -> "1519 sendFaceRecognitionStatusInfo " + status);
        Analytics.getInstance().trackFacesSession(status);
    }

    public static void showPhotoWithFaces(final String folder, final String path) {
        CloudLoggerForJ.cLogT("xxx", () -> "1519 showPhotoWithFaces " + folder + " " + path);
        Analytics.getInstance().trackFacePhoto(folder, path);
    }

    /**
     * Buckets are checked in order: 1 gives "1", 7 gives "6-10", 150 gives "101-150", 151 gives
     * "150+", and 0 or any negative count falls through to "no faces".
     */
    public static String faceCountRange(int numberOfFaces) {
        if (numberOfFaces == 1) {
            return "1";
        } else if (numberOfFaces >= 2 && numberOfFaces <= 5) {
            return "2-5";
        } else if (numberOfFaces >= 6 && numberOfFaces <= 10) {
            return "6-10";
        } else if (numberOfFaces >= 11 && numberOfFaces <= 20) {
            return "11-20";
        } else if (numberOfFaces >= 21 && numberOfFaces <= 30) {
            return "21-30";
        } else if (numberOfFaces >= 31 && numberOfFaces <= 40) {
            return "31-40";
        } else if (numberOfFaces >= 41 && numberOfFaces <= 50) {
            return "41-50";
        } else if (numberOfFaces >= 51 && numberOfFaces <= 100) {
            return "51-100";
        } else if (numberOfFaces >= 101 && numberOfFaces <= 150) {
            return "101-150";
        } else if (numberOfFaces > 150) {
            return "150+";
        } else {
            return "no faces";
        }
    }

}
