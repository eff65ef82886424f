/*
 * Pairs a file path with its EXIF info; the page view model publishes it through its page
 * LiveData.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main;

import ru.pelraro.cloud.utils.ExifUtils;

public class PathExifInfo {
    public final String path;
    public final ExifUtils.ExifInfo exifInfo;

    public PathExifInfo(String path, ExifUtils.ExifInfo exifInfo) {
        this.path = path;
        this.exifInfo = exifInfo;
    }
}
