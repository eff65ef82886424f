/*
 * Turns image-viewer events into analytics calls. Static methods map albums and screens to report
 * names and send them through the Analytics singleton, or as a named report with parameters. An
 * instance collects the action type and map flag for one photo-details view, then
 * trackPhotoDetails sends them with face and object flags, so setActionType must run first. The
 * static open-source fields are shared by all callers and keep their values until set again.
 */
package ru.pelraro.cloud.imageviewer.utils;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.documents.ui.main.DocumentsFragment;
import ru.pelraro.cloud.gallery.v2.GalleryFragment;
import ru.pelraro.cloud.models.albums.Album;
import ru.pelraro.cloud.reporting.ReportExtensionsKt;
import ru.pelraro.cloud.reporting.packets.ReportDsl;
import ru.pelraro.cloud.ui.views.FileListFragment;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ImageViewerAnalyticsHelper {

    /**
     * trackPhotoDetails sends the constant's name(), so renaming a constant changes the reported
     * value.
     */
    public enum ACTION_TYPE {
        swipe,
        menu,
        attraction_name_button,
        navbar_faces_button
    }

    public enum WITH_MAP {
        yes,
        no
    }

    public enum WITH_DEVICE_INFO {
        yes,
        no
    }

    private ACTION_TYPE actionType = null;

    /**
     * Null means not set. trackPhotoDetails then writes no into this field, so later calls keep
     * sending no until setWithMap is called.
     */
    private WITH_MAP withMap = null;

    private WITH_DEVICE_INFO withDeviceInfo = null;

    // Where the viewer is being opened from, set by its launchers before it starts (static like the one-off events above).
    private static boolean fromGallery = false;

    private static String openSource = null;

    private static String openScreen = null;

    public static void setFromGallery(boolean fromGallery) {
        ImageViewerAnalyticsHelper.fromGallery = fromGallery;
    }

    public static void setOpenSource(String source, String screen) {
        openSource = source;
        openScreen = screen;
    }


    /**
     * Order 2 gives video; every other order, including those albumScreenName does not list, gives
     * photo.
     */
    public static String contentType(Album album) {
        if (album.getOrder() == 2) {
            return "video";
        } else {
            return "photo";
        }
    }

    public static String albumScreenName(Album album) {
        switch (album.getOrder()){
            case 1:
                return "favorites";
            case 2:
                return "videos";
            case 8:
                return "screenshots";
            case 64:
                return "access_control";
        }
        return "none_screen";
    }

    /**
     * Only orders 1, 2, 8 and 64 send an event, each with the screen name from albumScreenName.
     * Order 2 reports video and the other three report photo; any other order sends nothing.
     */
    public static void trackAlbumScreen(Album album) {
        switch (album.getOrder()){
            case 1:
                Analytics.getInstance().trackPhotoViewerScreen(albumScreenName(album), "photo");
            break;
            case 2:
                Analytics.getInstance().trackPhotoViewerScreen(albumScreenName(album), "video");
            break;
            case 8:
                Analytics.getInstance().trackPhotoViewerScreen(albumScreenName(album), "photo");
            break;
            case 64:
                Analytics.getInstance().trackPhotoViewerScreen(albumScreenName(album), "photo");
            break;
        }
    }

    public static void trackAttractionScreen(boolean isSync) {
        CloudLoggerForJ.cLogT("xxx", () -> "1774 imageViewerOpenedFromAttraction");
        Analytics.getInstance().trackAttractionPhotoViewer(isSync);
    }

    public static void trackCloudScreen(boolean isSync) {
        Analytics.getInstance().trackCloudPhotoViewer(isSync);
    }

    public static void trackDeeplinkScreen(boolean isSync) {
        Analytics.getInstance().trackDeeplinkPhotoViewer(isSync);
    }

    public static void trackGalleryScreen(boolean isSync) {
        Analytics.getInstance().trackGalleryPhotoViewer(isSync);
    }

    /**
     * Compares the given screen with the canonical class names of three fragments, ignoring case.
     * For example, the GalleryFragment name becomes gallery_screen, while an unmatched value,
     * including null, is returned unchanged.
     */
    private static String screenName(String screen){
        if(FileListFragment.class.getCanonicalName().equalsIgnoreCase(screen)){
            return "cloud_screen";
        }else if(GalleryFragment.class.getCanonicalName().equalsIgnoreCase(screen)){
            return "gallery_screen";
        }else if(DocumentsFragment.class.getCanonicalName().equalsIgnoreCase(screen)){
            return "my_documents_screen";
        }
        return screen;
    }

    public static void trackPhotoShow(String currentScreen, boolean video) {
        CloudLoggerForJ.cLogT("xxx", () -> "1525 anal " + screenName(currentScreen));
        Analytics.getInstance().trackPhotoShow(screenName(currentScreen), video ? "video" : "photo");
    }


    /** Hook for a page of a public link shown in the viewer; sends nothing. */
    public static void logPublicView(String publicId, boolean isTypeThree) {
    }

    public static void trackFileClickPhoto(String currentScreen){
        sendFileClickEvent(currentScreen, "photo");
    }

    /**
     * isVideo is unboxed, so it must not be null.
     */
    public static void trackFileClick(String currentScreen, Boolean isVideo) {
        sendFileClickEvent(currentScreen, isVideo ? "video" : "photo");
    }

    public static void trackFileClickWithType(String currentScreen, String type) {
        sendFileClickEvent(currentScreen, type);
    }

    /**
     * currentScreen is sent as given, without the screenName mapping that trackPhotoShow applies.
     */
    private static void sendFileClickEvent(String currentScreen, String type) {

        Map<String, String> params = new HashMap<>();

        params.put("source", currentScreen);
        params.put("content_type", type);

        ReportExtensionsKt.report(
                ReportDsl.namedWithParams("event_file_click", params)
        );

    }


    public void trackPhotoDetails(int facesCount, boolean objectsShown, boolean attractionsShown) {
        if (withMap == null) {
            withMap = WITH_MAP.no;
        }
        // For example, three faces with only objects shown sends yes and objects; with both flags
        // set it sends objects_attractions.
        String withFaces = facesCount > 0 ? "yes" : "no";
        String withObjects = "no";
        if (objectsShown && attractionsShown) {
            withObjects = "objects_attractions";
        } else if (objectsShown) {
            withObjects = "objects";
        } else if (attractionsShown) {
            withObjects = "attractions";
        }
        Analytics.getInstance().trackPhotoDetails(actionType.name(), withMap.name(), withFaces, withObjects);
    }

    public void setActionType(ACTION_TYPE actionType) {
        this.actionType = actionType;
    }

    public void setWithDeviceInfo(WITH_DEVICE_INFO withDeviceInfo) {
        this.withDeviceInfo = withDeviceInfo;
    }

    public void setWithMap(WITH_MAP withMap) {
        this.withMap = withMap;
    }
}
