/*
 * Pairs a download request with the EXIF info read from its cached file; the page view model
 * builds it and publishes it through its item LiveData.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main;

import transfer.DownloadRequest;

import ru.pelraro.cloud.utils.ExifUtils;

public class MediaViewerPageItem {
    public final DownloadRequest request;
    public final ExifUtils.ExifInfo exifInfo;

    public MediaViewerPageItem(DownloadRequest request, ExifUtils.ExifInfo exifInfo) {
        this.request = request;
        this.exifInfo = exifInfo;
    }
}
