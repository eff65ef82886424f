package ru.pelraro.cloud.utils.cache.meta;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import ru.pelraro.cloud.models.uri.MetaUri;

/**
 * Loads the picture behind a MetaUri as a bitmap through the image pipeline. Each loader runs at
 * most one load: a new load or cancel() drops the previous one, so its callbacks stop. Callbacks
 * arrive on the main thread, with the key the load was started with.
 */
public class MetaLoader {

    public interface LoadCallback {
        void onImageLoaded(String fileId, Bitmap bitmap);

        void onLoadProgress(String fileId, int percent);

        void onLoadError(String fileId, Exception exception);
    }

    private DataSource<CloseableReference<CloseableImage>> dataSource;

    /** A new loader; each screen keeps its own, so cancelling one does not stop another's load. */
    public static MetaLoader getInstance() {
        return new MetaLoader();
    }

    public void load(MetaUri metaUri, final String key, final LoadCallback callback) {
        cancel();
        Uri uri = metaUri != null ? metaUri.getUri() : null;
        if (uri == null) {
            callback.onLoadError(key, new IllegalArgumentException("No picture for " + key));
            return;
        }
        final DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), null);
        dataSource = source;
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (dataSource != source) {
                    return;
                }
                if (bitmap == null) {
                    callback.onLoadError(key, new IllegalArgumentException("No picture for " + key));
                    return;
                }
                // The pipeline recycles its bitmap after this call, so the caller gets a copy.
                callback.onImageLoaded(key, bitmap.copy(bitmap.getConfig(), false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> failed) {
                if (dataSource != source) {
                    return;
                }
                Throwable cause = failed.getFailureCause();
                // The thumbnail interceptor carries the server's verdict (a broken or unsupported
                // picture) as the cause of the IOException the pipeline must fail with.
                if (cause instanceof java.io.IOException && cause.getCause() instanceof Exception) {
                    cause = cause.getCause();
                }
                callback.onLoadError(key, cause instanceof Exception ? (Exception) cause : new Exception(cause));
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> progressed) {
                if (dataSource == source) {
                    callback.onLoadProgress(key, (int) (progressed.getProgress() * 100));
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public void cancel() {
        DataSource<CloseableReference<CloseableImage>> source = dataSource;
        dataSource = null;
        if (source != null) {
            source.close();
        }
    }
}
