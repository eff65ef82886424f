/*
 * Contract that a presenter uses to drive the image viewer screen: image info, faces, metadata,
 * location, details, errors, progress and download results. Metadata and details arrive as
 * ready-made strings, so the caller does all the formatting. Most calls carry the file path or id
 * they refer to.
 */
package ru.pelraro.cloud.feature.imageviewer.ui;

import android.content.Context;
import android.view.View;

import java.util.List;

import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.imageinfo.Image;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.ui.base.MvpView;

public interface ImageViewerView extends MvpView<ImageViewerPresenter2> {
    Context getContext();
    /**
     * The faces come as a List, despite the parameter's name.
     */
    void showImageInfo(String filePath, Image image, List<Face> faceMap);
    void showFaces(String fileId, List<Face> faces);
    void showImageMetadata(String cameraModel,
                           String aperture,
                           String exposureTime,
                           String focalLen,
                           String iso,
                           String date);
    /**
     * The coordinates are plain doubles, with no check on their range here.
     */
    void showLocation(String filePath, double lat, double lon);
    void showLoadError(String filePath, Exception error);
    void showDetails(String wholeSize, String dimX, String dimY, String dateTakenTimestamp, String created, String mime, String filename);
    void showName(String filename);
    void showTitle(String title);
    void showMessage(String text);
    void hideProgress();
    void hideMap(String filePath);
    void initFacesRecyclerView();
    void onDownloadingSuccess(String filePath);
    void onDownloadingCancel(String filePath);

    /**
     * isFullyLoaded is passed along so the menu can depend on whether the file has finished
     * loading.
     */
    void showFileMenu(View anchor, CloudFile file, boolean isFullyLoaded);
}
