package ru.pelraro.cloud.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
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
     * Applies no mask: wraps the bitmap, as it is, in a drawable of the app's resources.
     */
    public static BitmapDrawable applyResourceMask(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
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

    /**
     * An alpha mask paint: a horizontal gradient from the start colour to the end colour across
     * the given width (from the right edge when mirrored), kept where it is drawn over an image.
     */
    public static Paint createGradientPaint(Context context, int width, int height,
                                            int startColorRes, int endColorRes, boolean mirrored) {
        int start = ContextCompat.getColor(context, startColorRes);
        int end = ContextCompat.getColor(context, endColorRes);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new LinearGradient(mirrored ? width : 0f, 0f, mirrored ? 0f : width, 0f,
                start, end, Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        return paint;
    }

    /**
     * A new bitmap of the given size (the source's when a side is not positive) holding the source
     * scaled to it, cut along a diagonal: the part left of the line from the top edge at twice
     * the fraction of the width to the bottom-left corner, or the mirrored part from the
     * bottom-right when mirrored. The mask, if any, is drawn over it in the source's coordinates.
     * The source is left as it is.
     */
    public static Bitmap clipWithSlant(Context context, Bitmap source, int width, int height,
                                       float fraction, boolean mirrored, Paint mask) {
        int w = width > 0 ? width : source.getWidth();
        int h = height > 0 ? height : source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float edge = 2f * fraction * w;
        Path slant = new Path();
        if (mirrored) {
            slant.moveTo(w, h);
            slant.lineTo(w - edge, h);
            slant.lineTo(w, 0f);
        } else {
            slant.moveTo(0f, 0f);
            slant.lineTo(edge, 0f);
            slant.lineTo(0f, h);
        }
        slant.close();
        canvas.clipPath(slant);
        canvas.scale((float) w / source.getWidth(), (float) h / source.getHeight());
        canvas.drawBitmap(source, 0f, 0f, null);
        if (mask != null) {
            canvas.drawRect(0f, 0f, source.getWidth(), source.getHeight(), mask);
        }
        return result;
    }
}
