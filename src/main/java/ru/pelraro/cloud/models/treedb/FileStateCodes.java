/*
 * Static predicates that classify integer state and mime codes by fixed membership sets. The sets
 * overlap: 8 is both active and paused, 1 is both folder and ready, and 3 is both queued and
 * ready, so one code can pass several checks at once. isNotSystemState is the exact negation of
 * isSystemState, so any code outside its seven values counts as not system.
 */
package ru.pelraro.cloud.models.treedb;

public class FileStateCodes {
    public static boolean isActiveState(int statecode) {
        return statecode == 5 || statecode == 6 || statecode == 8;
    }

    public static boolean isNotSystemState(int statecode) {
        return !isSystemState(statecode);
    }
    public static boolean isSystemState(int statecode) {
        return statecode == 1000 || statecode == 1001 || statecode == 1003 || statecode == 1004 || statecode == 1002 || statecode == 10002 || statecode == 1006;
    }

    public static boolean isFolderState(int statecode) {
        return statecode == 1;
    }

    public static boolean isPausedState(int statecode) {
        return statecode == 8;
    }

    public static boolean isErrorState(int statecode) {
        return statecode == 4 || statecode == 25 || statecode == 22 || statecode == 10 || statecode == 17 || statecode == 19;
    }

    public static boolean isQueuedState(int statecode) {
        return statecode == 3;
    }

    public static boolean isReadyState(int statecode) {
        return statecode == 1 || statecode == 3;
    }

    /** Mime code 3 is video (DeepLinkObject.isVideo, the viewer's video checks). */
    public static boolean isVideo(int mimeType) {
        return mimeType == 3;
    }

    /** Mime code 1 is image (the viewer's image pages and its mime_type=1 query). */
    public static boolean isImage(int mimeType) {
        return mimeType == 1;
    }
}
