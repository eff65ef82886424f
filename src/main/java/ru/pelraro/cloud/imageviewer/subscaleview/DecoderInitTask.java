/*
 * Creates a region decoder on a background thread, reads the image size and EXIF orientation, and
 * hands the ready decoder to a SubsamplingScaleImageView for tiled display. It keeps the view,
 * context and factory only as weak references, and it returns nothing if any of them is gone. The
 * result array carries width, height and orientation in that order. onPostExecute passes them with
 * the decoder to onTilesInitialized, or reports the stored exception to the listener.
 */
package ru.pelraro.cloud.imageviewer.subscaleview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

import image.loader2.ObjectFactory;
import image.loader2.RegionDecoder;

/**
 * Helper class used to set initialised decoder from async task to the view.
 */
class DecoderInitTask extends AsyncTask<Void, Void, int[]> {
    private final WeakReference<SubsamplingScaleImageView> view;
    private final WeakReference<Context> context;
    private final WeakReference<ObjectFactory<? extends RegionDecoder>> decoderFactory;
    private final Uri uri;
    /**
     * Set before readSize runs, so it can be non-null even when sizing fails; success therefore
     * also needs a non-null result array.
     */
    private RegionDecoder decoder;
    private Exception exception;

    public DecoderInitTask(SubsamplingScaleImageView view, ObjectFactory<? extends RegionDecoder> regionDecoderFactory, Uri uri) {
        this.view = new WeakReference<>(view);
        this.context = new WeakReference<>(view.getContext());
        this.decoderFactory = new WeakReference<>(regionDecoderFactory);
        this.uri = uri;
    }

    @Override
    protected int[] doInBackground(Void... params) {
        try {
            String sourceUri = uri.toString();
            Context context = this.context.get();
            ObjectFactory<? extends RegionDecoder> decoderFactory = this.decoderFactory.get();
            SubsamplingScaleImageView view = this.view.get();
            if (context != null && decoderFactory != null && view != null) {
                decoder = decoderFactory.create();
                Point dimensions = decoder.readSize(context, uri);
                int sWidth = dimensions.x;
                int sHeight = dimensions.y;
                int exifOrientation = SubsamplingScaleImageView.getExifOrientation(context, sourceUri);
                // When the view restricts display to a source region, the region's size replaces
                // the full image size. For example, a 4000x3000 image with a 1000x500 region
                // yields {1000, 500, orientation}.
                Rect sourceRegion = view.sourceRegion;
                if (sourceRegion != null) {
                    sWidth = sourceRegion.width();
                    sHeight = view.sourceRegion.height();
                }
                return new int[] { sWidth, sHeight, exifOrientation };
            }
        } catch (Exception e) {
            Log.e(SubsamplingScaleImageView.TAG, "Failed to initialise bitmap decoder", e);
            this.exception = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(int[] xyo) {
        final SubsamplingScaleImageView subsamplingScaleImageView = view.get();
        if (subsamplingScaleImageView != null) {
            // The index order must match the array built in doInBackground: width, height,
            // orientation.
            if (decoder != null && xyo != null) {
                subsamplingScaleImageView.onTilesInitialized(decoder, xyo[0], xyo[1], xyo[2]);
            } else if (exception != null && subsamplingScaleImageView.onImageEventListener != null) {
                subsamplingScaleImageView.onImageEventListener.onImageLoadError(exception);
            }
        }
    }
}
