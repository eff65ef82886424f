/*
 * Holds a decoded bitmap together with optional raw bytes, an optional URI and the BitmapSource it
 * came from, all fixed at construction. The three-argument constructor delegates to the full one
 * with null bytes. Equality and hashing use only bitmap, source and URI; the byte array is left
 * out, so two results that differ only in their bytes compare equal.
 */
package app.image4;

import android.graphics.Bitmap;
import android.net.Uri;

import com.yandex.div.core.images.BitmapSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 位图结果
 */
public class BitmapResult {

    @NotNull
    private final Bitmap bitmap;

    @Nullable
    private final byte[] bytes;

    @Nullable
    private final Uri uri;

    @NotNull
    private final BitmapSource source;

    public BitmapResult(@NotNull Bitmap bitmap, @NotNull Uri uri, @NotNull BitmapSource source) {
        this(bitmap, null, uri, source);
    }

    public BitmapResult(@NotNull Bitmap bitmap,
                        @Nullable byte[] bytes,
                        @Nullable Uri uri,
                        @NotNull BitmapSource source) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bytes = bytes;
        this.source = source;
    }

    @NotNull
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Nullable
    public byte[] getBytes() {
        return bytes;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    @NotNull
    public BitmapSource getSource() {
        return source;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        BitmapResult that = (BitmapResult) other;

        if (!bitmap.equals(that.getBitmap())) {
            return false;
        }

        // Source is compared by reference, not with equals.
        if (this.source != that.getSource()) {
            return false;
        }

        // A null URI matches only another null URI.
        if (this.uri != null) {
            return this.uri.equals(that.getUri());
        }
        return that.getUri() == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields as equals with multiplier 31, a null URI adding 0; bytes
        // stay out so equal objects keep equal hashes.
        int result = bitmap.hashCode() * 31 + source.hashCode();
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }
}
