/*
 * Contract for a viewer entry that reports its file name and position.
 */
package ru.pelraro.cloud.imageviewer;

public interface ImageViewerItem {
    String getFileName();
    int getPosition();
}
