/*
 * Maps an add-content action type to its next step. It logs the analytics event for the type where
 * one exists and checks or requests the needed permission through the view held in value. When no
 * request is made, it calls the view's launch method directly. Types other than 0, 2, 3, 4 and 5
 * do nothing.
 */
package ru.pelraro.cloud.ui.deeplink;

import android.Manifest;
import android.content.pm.PackageManager;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.ui.widget.BasePresenter;

public class DeepLinkPermissionPresenter extends BasePresenter<DeepLinkView> {
    public DeepLinkPermissionPresenter(DeepLinkView view) {
        super(view);
    }

    public void handleAction(int type) {
        switch (type) {
            case 2:
                Analytics.getInstance().trackAddSelectFile();
                // The permission is requested unless the view reports it as denied; a denied
                // permission goes straight to the file chooser.
                if (!value.isPermissionDenied()) {
                    value.requestPermissionWithCallback(1248, null);
                } else {
                    value.showFileChooser();
                }
                break;
            case 0:
                Analytics.getInstance().trackAddFromGalleryTotal();
                // Without a rationale to show, storage permission is requested; otherwise scanning
                // starts at once.
                if (!value.shouldShowRationale()) {
                    value.requestReadStoragePermissions(1246,
                            null,false);
                } else {
                    value.startScanning();
                }
                break;
            case 5:
                Analytics.getInstance().trackAddVideoCamera();
                if (value.checkPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[1];
                    permissions[0] = Manifest.permission.CAMERA;
                    value.requestPermissions(1369, permissions);
                } else {
                    value.startCameraCapture();
                }
                break;
            case 4:
                // Repeats the camera check of type 5 with its own request code and no analytics
                // call; when the permission is granted, type 5 starts capture and type 4 starts
                // preview.
                if (value.checkPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[1];
                    permissions[0] = Manifest.permission.CAMERA;
                    value.requestPermissions(1368, permissions);
                } else {
                    value.startCameraPreview();
                }
                break;
            case 3:
                // Gallery picking runs with no permission check in this method.
                value.pickFromGallery();
                break;
        }

    }
}
