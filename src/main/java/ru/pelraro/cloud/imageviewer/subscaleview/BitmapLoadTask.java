/*
 * Decodes a whole image from a Uri on a background thread and hands it, with its EXIF orientation,
 * to a SubsamplingScaleImageView on the main thread. The view, its context and the decoder factory
 * are held only as weak references, so the task does no work if any of them has been collected.
 * doInBackground stores either the bitmap or the failure in fields. onPostExecute then reads those
 * fields and calls the view's preview or full-image callback, or the listener's matching error
 * callback.
 */
package ru.pelraro.cloud.imageviewer.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

import image.loader2.BitmapDecoder;
import image.loader2.ObjectFactory;

/**
 * Helper class used to load bitmaps in background threads and passed them to the view for display.
 */
class BitmapLoadTask extends AsyncTask<Void, Void, Integer> {
    private final WeakReference<SubsamplingScaleImageView> view;
    private final WeakReference<Context> context;
    private final WeakReference<ObjectFactory<? extends BitmapDecoder>> decoderFactory;
    private final Uri uri;
    private final boolean preview;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these two calls in that
     * order.
     */
    private Bitmap bitmap;
    private Exception exception;

    public BitmapLoadTask(SubsamplingScaleImageView view, ObjectFactory<? extends BitmapDecoder> bitmapDecoderFactory, Uri uri, boolean preview) {
        this.view = new WeakReference<>(view);
        this.context = new WeakReference<>(view.getContext());
        this.decoderFactory = new WeakReference<>(bitmapDecoderFactory);
        this.uri = uri;
        this.preview = preview;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            String sourceUri = uri.toString();
            Context context = this.context.get();
            ObjectFactory<? extends BitmapDecoder> decoderFactory = this.decoderFactory.get();
            SubsamplingScaleImageView view = this.view.get();
            if (context != null && decoderFactory != null && view != null) {
                bitmap = decoderFactory.create().decode(context, uri);
                // A non-null orientation returned here, together with a non-null bitmap, is what
                // onPostExecute treats as success.
                return SubsamplingScaleImageView.getExifOrientation(context, sourceUri);
            }
        } catch (Exception e) {
            Log.e(SubsamplingScaleImageView.TAG, "Failed to load bitmap", e);
            exception = e;
        } catch (OutOfMemoryError e) {
            Log.e(SubsamplingScaleImageView.TAG, "Failed to load bitmap - OutOfMemoryError", e);
            // Wrapped so the error fits the Exception field and reaches the same listener
            // callbacks as any other failure.
            exception = new RuntimeException(e);
        }
        // Reached on failure or when a weak reference was cleared; in the second case exception
        // stays null, so onPostExecute reports nothing.
        return null;
    }

    @Override
    protected void onPostExecute(Integer orientation) {
        SubsamplingScaleImageView subsamplingScaleImageView = view.get();
        if (subsamplingScaleImageView != null) {
            if (bitmap != null && orientation != null) {
                // A preview is passed without orientation; only the full image receives it, with
                // false as the third argument.
                if (preview) {
                    subsamplingScaleImageView.onPreviewLoaded(bitmap);
                } else {
                    subsamplingScaleImageView.onImageLoaded(bitmap, orientation, false);
                }
            } else if (exception != null && subsamplingScaleImageView.onImageEventListener != null) {
                if (preview) {
                    subsamplingScaleImageView.onImageEventListener.onPreviewLoadError(exception);
                } else {
                    subsamplingScaleImageView.onImageEventListener.onImageLoadError(exception);
                }
            }
        }
    }
}
