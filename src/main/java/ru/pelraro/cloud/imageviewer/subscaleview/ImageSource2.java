package ru.pelraro.cloud.imageviewer.subscaleview;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/** What a {@link SubsamplingScaleImageView} shows: an image uri or a ready bitmap. */
public final class ImageSource2 {

    final Uri uri;
    final Bitmap bitmap;

    private ImageSource2(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    /** A uri string; a plain path (no scheme) is taken as a file. Null gives an empty source. */
    public static ImageSource2 uri(String uri) {
        if (uri == null) {
            return new ImageSource2(null, null);
        }
        return new ImageSource2(uri.contains("://") ? Uri.parse(uri) : Uri.fromFile(new File(uri)), null);
    }

    public static ImageSource2 of(String uri) {
        return uri(uri);
    }

    public static ImageSource2 fromPath(String path) {
        return uri(path);
    }

    public static ImageSource2 fromPreview(String path) {
        return uri(path);
    }

    public static ImageSource2 bitmap(Bitmap bitmap) {
        return new ImageSource2(null, bitmap);
    }
}
