/*
 * Forwards collage screen, editing, saving and sharing events to the Analytics singleton, writing
 * a debug line through CloudLoggerForJ before each one. Some events also go to
 * NavigationAnalytics, and the fragment and caption actions are only tracked while the matching
 * RemoteParams flag is enabled. Several methods drop the event entirely when a required string is
 * null or empty. All members are static, so callers use the class without an instance.
 */
package ru.pelraro.cloud.analytics;

import android.text.TextUtils;
import android.util.Log;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CollageAnalytics {

    public static void openCollageScreen(final String where, final String whichCollage, final int photoCount) {
        // Both the screen source and the collage kind are required; a null or empty value returns
        // before anything is logged or tracked. The photo count is passed to Analytics as a
        // string.
        if (TextUtils.isEmpty(whichCollage) || TextUtils.isEmpty(where)) return;

        CloudLoggerForJ.cLogT("xxx", () -> "1720 openCollageScreen " + where + " " + whichCollage + " " + String.valueOf(photoCount));
        Analytics.getInstance().trackCreateCollageOpen(where, whichCollage, String.valueOf(photoCount));
        NavigationAnalytics.INSTANCE.createCollage(whichCollage);
    }

    /**
     * No input is checked here, so the horizontal value reaches NavigationAnalytics as given, even
     * when empty or null.
     */
    public static void openEditCollageScreen(final int photoCount, String horizontal) {
        CloudLoggerForJ.cLogT("xxx", () -> "1720 openEditCollageScreen " + String.valueOf(photoCount));
        Analytics.getInstance().trackEditCollageOpen(photoCount);
        NavigationAnalytics.INSTANCE.editCollage(horizontal);
    }

    public static void collageFragmentAction(final String action) {
        if (TextUtils.isEmpty(action)) return;
        // The flag is read on every call; when it is off only a debug line is written and nothing
        // is tracked.
        if (RemoteParams.getInstance().isCollageFragmentAnalyticsEnabled()) {
            CloudLoggerForJ.cLogT("xxx", () -> "1720 collageFragmentAction " + action);
            Analytics.getInstance().trackCollageFragmentAction(action);
        } else {
            CloudLoggerForJ.cLogT("xxx", () -> "1720 collageFragmentAction analytics is disabled");
        }
    }

    public static void collageCaptionAction(final String action) {
        if (TextUtils.isEmpty(action)) return;
        // Same gating as fragment actions, using the caption-specific remote flag.
        if (RemoteParams.getInstance().isCollageCaptionAnalyticsEnabled()) {
            CloudLoggerForJ.cLogT("xxx", () -> "1720 collageCaptionAction " + action);
            Analytics.getInstance().trackCollageCaptionAction(action);
        } else {
            CloudLoggerForJ.cLogT("xxx", () -> "1720 collageCaptionAction analytics is disabled");
        }
    }

    public static void saveCollageToCloud(final int photoCount, final String withFrame, final String withCaption) {
        CloudLoggerForJ.cLogT("xxx", () -> "1720 saveCollageToCloud " + String.valueOf(photoCount)+ " withFrame: " + withFrame + " withCaption: " + withCaption);
        Analytics.getInstance().trackCollageSavedToCloud(photoCount, withFrame, withCaption);
    }

    /**
     * Analytics receives the frame-and-caption value and the photo count, while
     * NavigationAnalytics only gets the where value.
     */
    public static void shareCollage(final String withFrameAndCaption, final int photoCount, final String where) {
        CloudLoggerForJ.cLogT("xxx", () -> "1720 shareCollage photosNumber: " + String.valueOf(photoCount)+ " frame and caption: " + withFrameAndCaption);
        Analytics.getInstance().trackCollageShare(withFrameAndCaption, photoCount);
        NavigationAnalytics.INSTANCE.shareCollage(where);
    }

    public static void saveEditCollageScreenChanges(final int photoCount, final boolean hasChanges) {
        final String saveChanges = hasChanges ? "yes" : "no"; //съохранить изменения? ("yes"/"no")
        CloudLoggerForJ.cLogT("xxx", () -> "1720 saveEditCollageScreenChanges " + String.valueOf(photoCount)+ " photos number " + saveChanges);
        Analytics.getInstance().trackCollageEditSave(photoCount, saveChanges);
    }

    /**
     * Besides the tracked event, the throwable is also written with its stack trace to the Android
     * log under the "collage_thumb" tag.
     */
    public static void loadBitmapsException(final Throwable exception) {
        CloudLoggerForJ.cLogT("xxx", () -> "1858 jjj kkk loadBitmapsException " + String.valueOf(exception.getClass().getSimpleName()));

        Log.e("collage_thumb", "error", exception);

        Analytics.getInstance().trackCollageLoadBitmapsException(exception);
    }

    public static void collageBitmapIsWronglyRecycled() {
        CloudLoggerForJ.cLogT("xxx", () -> "1858 jjj kkk collageBitmapIsWronglyRecycled");
        Analytics.getInstance().trackCollageBitmapRecycled();
    }

    /**
     * Pairs with collageSavingFail for saving a collage in memory; each forwards one event without
     * arguments.
     */
    public static void collageSavingSuccess() {
        CloudLoggerForJ.cLogT("xxx", () -> "1720 jjj kkk collage saving success");
        Analytics.getInstance().trackCollageSaveInMemorySuccess();
    }

    public static void collageSavingFail() {
        CloudLoggerForJ.cLogT("xxx", () -> "1720 jjj kkk collage saving fail");
        Analytics.getInstance().trackCollageSaveInMemoryFail();
    }

    /**
     * The style integer is forwarded unchanged, with no range check.
     */
    public static void changeCollageFrameStyle(int style) {
        CloudLoggerForJ.cLogT("xxx", () -> "1720 changeCollageFrameStyle " + String.valueOf(style));
        Analytics.getInstance().trackCollageFrameStyle(style);
    }

}
