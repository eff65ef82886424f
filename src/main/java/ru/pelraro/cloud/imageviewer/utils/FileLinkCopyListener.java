package ru.pelraro.cloud.imageviewer.utils;

/**
 * Told when a file's link has been copied, with the copied link.
 */
public interface FileLinkCopyListener {

    void onFileLinkCopied(String link);
}
