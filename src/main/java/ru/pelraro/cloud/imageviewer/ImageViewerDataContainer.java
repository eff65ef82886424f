package ru.pelraro.cloud.imageviewer;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.utils.system.Large;

/**
 * A plain list of files handed to the image viewer in place of a cursor. The list is the
 * viewer's own copy: removing a deleted page changes it.
 */
public class ImageViewerDataContainer implements Large {

    private final List<CloudFile> files;

    public ImageViewerDataContainer(List<CloudFile> files) {
        this.files = new ArrayList<>(files);
    }

    public List<CloudFile> getFiles() {
        return files;
    }

    public List<CloudFile> cursorData() {
        return files;
    }
}
