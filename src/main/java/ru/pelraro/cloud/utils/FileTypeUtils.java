package ru.pelraro.cloud.utils;

/**
 * Kind code of a file from its name, as the snapshot cursors' MIME_TYPE column holds it (see
 * FileUtils.getFileKind).
 */
public final class FileTypeUtils {

    private FileTypeUtils() {
    }

    public static int getMimeTypeByFileName(String name) {
        return FileUtils.getFileKind(name);
    }

    public static int getFileType(String name) {
        return FileUtils.getFileKind(name);
    }
}
