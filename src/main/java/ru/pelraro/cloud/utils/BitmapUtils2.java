package ru.pelraro.cloud.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Bitmap helpers of the app: resource decoding, drawable lookup and conversion, square crops and safe
 * recycling.
 */
public final class BitmapUtils2 {

    private BitmapUtils2() {
    }

    public static Bitmap decodeResource(Resources resources, @DrawableRes int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    public static Drawable getDrawableById(Context context, @DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * A bitmap drawable gives its own bitmap; any other drawable is drawn at its intrinsic size.
     */
    public static Bitmap getDrawableBitmap(Context context, @DrawableRes int resId) {
        Drawable drawable = getDrawableById(context, resId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The centred square whose side is the shorter side (the same crop as com.vk.core.util.BitmapUtils.cropToSquare,
     * without its circle).
     */
    public static Bitmap cropToSquare(Bitmap src) {
        if (src == null) {
            return null;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        int x = (src.getWidth() - side) / 2;
        int y = (src.getHeight() - side) / 2;
        return Bitmap.createBitmap(src, x, y, side, side);
    }

    /** The media store's mini thumbnail of the video with this id. */
    public static Bitmap getVideoThumbnail(ContentResolver resolver, long mediaId, BitmapFactory.Options options) {
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Video.Thumbnails.MINI_KIND, options);
    }

    /** The media store's mini thumbnail of the image with this id. */
    public static Bitmap getImageThumbnail(ContentResolver resolver, long mediaId, BitmapFactory.Options options) {
        return MediaStore.Images.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Images.Thumbnails.MINI_KIND, options);
    }

    public static void recycleSafely(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
