package ru.pelraro.cloud.imageviewer.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

import image.loader2.BitmapDecoder;
import image.loader2.RegionDecoder;
import ru.pelraro.cloud.imageviewer.subscaleview.decoder.CompatDecoderFactory;
import ru.pelraro.cloud.imageviewer.utils.DrawCallback;

/**
 * Shows one image fitted to the view, zoomed by pinch or double tap and panned by drag. A preview
 * is shown until the full image is decoded in the background. Orientation is in degrees
 * (0, 90, 180, 270).
 */
public class SubsamplingScaleImageView extends View {

    public static final String TAG = SubsamplingScaleImageView.class.getSimpleName();

    /** Longest side a decoded image keeps; larger ones are subsampled. */
    private static final int MAX_SIDE = 2048;

    /** Source region to show instead of the whole image, read by the decoder task. */
    Rect sourceRegion;
    OnImageEventListener onImageEventListener;

    private ImageSource2 imageSource;
    private Bitmap bitmap;
    private boolean preview;
    private int sWidth;
    private int sHeight;
    private int orientation;
    private float scale = 1f;
    private float minScale = 1f;
    private float transX;
    private float transY;
    private OnZoomChangedListener zoomChangedListener;
    private DrawCallback drawCallback;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                transX -= dx;
                transY -= dy;
                fitTranslation();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(isZoomed() ? minScale : minScale * 2.5f, e.getX(), e.getY());
                return true;
            }
        });
    }

    public interface OnZoomChangedListener {
        void onZoomChanged(float zoom);
    }

    public interface OnImageEventListener {
        void onPreviewLoadError(Exception e);

        void onImageLoadError(Exception e);
    }

    /** Rotation in degrees that the EXIF data of a file or content uri asks for; 0 if none. */
    public static int getExifOrientation(Context context, String sourceUri) {
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(sourceUri))) {
            if (in == null) {
                return 0;
            }
            return new ExifInterface(in).getRotationDegrees();
        } catch (Exception e) {
            Log.w(TAG, "Could not read EXIF orientation", e);
            return 0;
        }
    }

    public void setImage(ImageSource2 source) {
        setImageWithPreview(null, source);
    }

    public void setImageWithPreview(ImageSource2 previewSource, ImageSource2 source) {
        recycle();
        scale = 0f;
        imageSource = source;
        if (previewSource != null && (previewSource.bitmap != null || previewSource.uri != null)) {
            load(previewSource, true);
        }
        load(source, false);
    }

    /** Swaps the image, keeping the current zoom and position. */
    public void replaceImage(ImageSource2 source) {
        imageSource = source;
        load(source, false);
    }

    private void load(ImageSource2 source, boolean asPreview) {
        if (source.bitmap != null) {
            if (asPreview) {
                onPreviewLoaded(source.bitmap);
            } else {
                onImageLoaded(source.bitmap, orientation, true);
            }
        } else if (source.uri != null) {
            new BitmapLoadTask(this, new CompatDecoderFactory<BitmapDecoder>(UriDecoder.class), source.uri, asPreview)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public ImageSource2 getImageSource() {
        return imageSource;
    }

    void onPreviewLoaded(Bitmap previewBitmap) {
        if (bitmap == null || preview) {
            show(previewBitmap, true, orientation);
        }
    }

    void onImageLoaded(Bitmap loaded, int exifOrientation, boolean cached) {
        show(loaded, false, exifOrientation);
    }

    /** Region decoder ready: the whole source is decoded once at a size that fits. */
    void onTilesInitialized(RegionDecoder decoder, int width, int height, int exifOrientation) {
        Rect region = sourceRegion != null ? sourceRegion : new Rect(0, 0, width, height);
        int sample = 1;
        while (Math.max(width, height) / sample > MAX_SIDE) {
            sample *= 2;
        }
        Bitmap decoded = decoder.decodeRegion(region, sample);
        decoder.recycle();
        if (decoded != null) {
            show(decoded, false, exifOrientation);
        }
    }

    private void show(Bitmap shown, boolean isPreview, int exifOrientation) {
        bitmap = shown;
        preview = isPreview;
        orientation = exifOrientation;
        sWidth = shown.getWidth();
        sHeight = shown.getHeight();
        fitScale(scale == 0f);
        invalidate();
    }

    private void recycle() {
        bitmap = null;
        sWidth = 0;
        sHeight = 0;
    }

    /** Drops the shown image, with its source when asked (the view is going away). */
    public void recycle(boolean clearSource) {
        recycle();
        if (clearSource) {
            imageSource = null;
        }
        invalidate();
    }

    private boolean rotated() {
        return orientation == 90 || orientation == 270;
    }

    /** Works out the fit-to-view scale; with reset (or when below it) the image is fitted and centred. */
    private void fitScale(boolean reset) {
        if (sWidth == 0 || getWidth() == 0) {
            return;
        }
        float w = rotated() ? sHeight : sWidth;
        float h = rotated() ? sWidth : sHeight;
        minScale = Math.min(getWidth() / w, getHeight() / h);
        if (reset || scale < minScale) {
            scale = minScale;
            transX = (getWidth() - w * scale) / 2f;
            transY = (getHeight() - h * scale) / 2f;
        }
        fitTranslation();
    }

    /** Keeps the image on screen: centred on an axis where it is smaller than the view. */
    private void fitTranslation() {
        float w = (rotated() ? sHeight : sWidth) * scale;
        float h = (rotated() ? sWidth : sHeight) * scale;
        transX = w <= getWidth() ? (getWidth() - w) / 2f : Math.min(0f, Math.max(getWidth() - w, transX));
        transY = h <= getHeight() ? (getHeight() - h) / 2f : Math.min(0f, Math.max(getHeight() - h, transY));
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        if (sWidth == 0) {
            return;
        }
        newScale = Math.max(minScale, Math.min(newScale, minScale * 8f));
        transX = focusX - (focusX - transX) * newScale / scale;
        transY = focusY - (focusY - transY) * newScale / scale;
        scale = newScale;
        fitTranslation();
        invalidate();
        if (zoomChangedListener != null) {
            zoomChangedListener.onZoomChanged(scale);
        }
    }

    public void resetScale() {
        fitScale(true);
        invalidate();
    }

    /** The image point under a view point (the inverse of the draw transform), or null with no image. */
    public PointF viewToSourceCoord(PointF vxy) {
        if (bitmap == null) {
            return null;
        }
        float w = (rotated() ? sHeight : sWidth) * scale;
        float h = (rotated() ? sWidth : sHeight) * scale;
        Matrix m = new Matrix();
        m.postTranslate(-sWidth / 2f, -sHeight / 2f);
        m.postRotate(orientation);
        m.postScale(scale, scale);
        m.postTranslate(transX + w / 2f, transY + h / 2f);
        Matrix inverse = new Matrix();
        if (!m.invert(inverse)) {
            return null;
        }
        float[] point = {vxy.x, vxy.y};
        inverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** The double-tap zoom around vFocus: in to 2.5x the fit scale, or back to fit when zoomed. */
    public void doubleTapZoom(PointF sCenter, PointF vFocus) {
        zoomTo(isZoomed() ? minScale : minScale * 2.5f, vFocus.x, vFocus.y);
    }

    public boolean isZoomed() {
        return scale > minScale * 1.01f;
    }

    public float getScale() {
        return scale;
    }

    public float getMinScale() {
        return minScale;
    }

    public int getSWidth() {
        return sWidth;
    }

    public int getSHeight() {
        return sHeight;
    }

    public int getCurrentRotation() {
        return orientation;
    }

    public void setOrientation(int degrees) {
        orientation = ((degrees % 360) + 360) % 360;
        fitScale(true);
        invalidate();
    }

    public void setOnZoomChangedListener(OnZoomChangedListener listener) {
        zoomChangedListener = listener;
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        onImageEventListener = listener;
    }

    public void setOnDrawCallback(DrawCallback callback) {
        drawCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitScale(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (isZoomed() && getParent() != null) {
            // While zoomed the view keeps the drag instead of a pager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float w = (rotated() ? sHeight : sWidth) * scale;
        float h = (rotated() ? sWidth : sHeight) * scale;
        matrix.reset();
        matrix.postTranslate(-sWidth / 2f, -sHeight / 2f);
        matrix.postRotate(orientation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(transX + w / 2f, transY + h / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
        if (drawCallback != null && !preview) {
            drawCallback.notifyDone();
        }
    }

    /** Decodes a uri into a bitmap no larger than {@link #MAX_SIDE} on its longest side. */
    public static class UriDecoder implements BitmapDecoder {
        @Override
        public Bitmap decode(Context context, Uri uri) throws Exception {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
                if (decoded == null) {
                    throw new RuntimeException("Image could not be decoded: " + uri);
                }
                return decoded;
            }
        }
    }
}
