/*
 * Screen contract used by DeepLinkPermissionPresenter: permission checks and requests, plus the
 * launch actions the presenter calls once access is settled.
 */
package ru.pelraro.cloud.ui.deeplink;

import app.permissions2.ReadPermissionRequester;
import app.permissions2.StoragePermissionRequester;

public interface DeepLinkView extends ReadPermissionRequester, StoragePermissionRequester {

    void startScanning();

    void startCameraCapture();

    void showFileChooser();

    void pickFromGallery();

    void startCameraPreview();

    void requestPermissions(int requestCode, String[] permissions);

    /**
     * The presenter compares this result against PackageManager.PERMISSION_GRANTED.
     */
    int checkPermission(String permission);
}
