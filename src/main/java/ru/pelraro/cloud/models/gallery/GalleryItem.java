package ru.pelraro.cloud.models.gallery;

/**
 * An entry the gallery grid shows: a file, or a tile standing for several files.
 */
public interface GalleryItem {
    boolean isVideo();

    String getMimeType();

    int getId();

    boolean isPending();

    byte[] getSha1();

    long getSize();

    long getTime();

    byte[] getMd5();
}
