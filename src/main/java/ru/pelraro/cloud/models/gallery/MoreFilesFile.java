/*
 * Wraps one GalleryFile as a GalleryItem, passing every item query to it. The wrapped file must be
 * non-null, or each getter throws.
 */
package ru.pelraro.cloud.models.gallery;

import java.io.Serializable;

public class MoreFilesFile implements GalleryItem, Serializable {

    public GalleryFile file;
    /**
     * Starts at 1 for the wrapped file; it is public and is changed only from outside this class.
     */
    public int count;

    public MoreFilesFile(GalleryFile file) {
        this.file = file;
        count = 1;
    }

    @Override
    public boolean isVideo() {
        return file.isVideo();
    }

    @Override
    public String getMimeType() {
        return file.getMimeType();
    }

    @Override
    public int getId() {
        return file.getId();
    }

    @Override
    public boolean isPending() {
        return file.isPending();
    }

    @Override
    public byte[] getSha1() {
        return file.getSha1();
    }

    @Override
    public long getSize() {
        return file.getSize();
    }

    @Override
    public long getTime() {
        return file.getTime();
    }

    @Override
    public byte[] getMd5() {
        return file.getMd5();
    }
}
