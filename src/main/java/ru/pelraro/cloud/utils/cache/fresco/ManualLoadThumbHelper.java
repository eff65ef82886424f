/*
 * Loads one thumbnail bitmap at a time through the image pipeline, outside any view, and reports
 * it to a Listener. Each public load method builds an ImageRequest from a URI, file id or size and
 * passes it to startLoad. startLoad starts a decoded fetch, classifies its origin and subscribes a
 * FetchSubscriber. Results come back as tasks posted to the main-thread handler, and these tasks
 * check the current data source. cancel closes the source, clears pending tasks and nulls the
 * field, which suppresses results that are still queued or that arrive later through the handler.
 */
package ru.pelraro.cloud.utils.cache.fresco;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.executors.CallerThreadExecutor;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import imageloader.facade.ImageLoaderFacade;

import ru.pelraro.cloud.library.cache.fresco.CacheListChoice;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.net.exceptions.ImageBrokenException;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.TimedThumbLoadingListener;

import headers.CommonHeadersProvider;

import team.vk.cloud.core.arch.provider.Provider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ManualLoadThumbHelper {
    /**
     * Callbacks are keyed by the load's key, and progress runs from 0 to 100. Results and pipeline
     * failures arrive on the main looper. The size rejection in loadUriChecked calls onError
     * directly on the caller's thread.
     */
    public interface Listener {
        void onResult(String key, Bitmap bitmap);

        void onError(String key, Exception error);

        void onProgress(String key, int progress);
    }

    private final ThumbProcessor thumbProcessor;
    private final Provider<ImageLoaderFacade> thumbProvider;

    /**
     * Main-looper handler shared by every load of this helper; cancel clears all tasks posted to
     * it at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The current fetch; a non-null value means a load is active. startLoad overwrites it for each
     * new load.
     */
    private com.facebook.datasource.DataSource<CloseableReference<CloseableImage>> dataSource;

    public ManualLoadThumbHelper(Provider<ImageLoaderFacade> thumbProvider,
                                 ThumbProcessor thumbProcessor) {
        this.thumbProvider = thumbProvider;
        this.thumbProcessor = thumbProcessor;
    }

    static com.facebook.datasource.DataSource getDataSource(ManualLoadThumbHelper helper) {
        return helper.dataSource;
    }

    static Handler getHandler(ManualLoadThumbHelper helper) {
        return helper.handler;
    }

    static boolean isActive(ManualLoadThumbHelper helper) {
        return helper.hasDataSource();
    }

    private boolean hasDataSource() {
        return dataSource != null;
    }

    /**
     * The order matters. Closing the source stops the fetch, removing callbacks drops result tasks
     * already posted, and nulling the field turns later progress updates and task runs into
     * no-ops.
     */
    public void cancel() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[" + "ManualLoadThumbHelper" + "]" + "onCancel");
        if (dataSource != null && !dataSource.isClosed()) dataSource.close();
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
    }

    public void loadUri(MetaUri uri, Listener listener, String uriForLog, CommonHeadersProvider.ThumbCallbackListener thumbCallbackListener) {
        ImageRequestBuilder builder = thumbProvider.get().newRequest(uri.getUri());
        String key = uri.getUri().toString();
        startLoad(key, builder.build(), listener, uriForLog, thumbCallbackListener);
    }

    /**
     * Sizes of 20 bytes or less fail at once and start no fetch. For example, 20 is rejected and
     * 21 goes on to loadUri.
     */
    public void loadUriChecked(MetaUri uri, long size, Listener listener, String uriForLog, CommonHeadersProvider.ThumbCallbackListener thumbCallbackListener) {
        // 20 байт — длина SHA1
        if (size <= 20L) {
            listener.onError(
                    uri.getUri().toString(),
                    new ImageBrokenException("Image size " + size + " bytes <= SHA1"));
            return;
        }
        loadUri(uri, listener, uriForLog, thumbCallbackListener);
    }

    public void loadById(String key, FileId fileId, ThumbSize thumbSize, boolean isInvalidate, CacheListChoice cacheListChoice, Listener listener, String uriForLog, CommonHeadersProvider.ThumbCallbackListener thumbCallbackListener) {
        ImageRequest request = thumbProcessor.buildRequest(key, fileId, thumbSize, cacheListChoice, isInvalidate);
        startLoad(key, request, listener, uriForLog, thumbCallbackListener);
    }

    public void loadFile(String key, FileId fileId, ThumbSize thumbSize, boolean isInvalidate,  Listener listener, String uriForLog) {
        // The xm0 size builds its request from the key alone and ignores fileId. Every other size
        // uses the file id. Both branches use the DAYS cache list and pass no thumb callback.
        ImageRequest request = thumbSize.equals(ThumbSize.xm0) ?
                thumbProcessor.buildBuilderRequest(key, thumbSize, CacheListChoice.DAYS, isInvalidate) :
                thumbProcessor.buildRequest(key, fileId, thumbSize, CacheListChoice.DAYS, isInvalidate);
        startLoad(key, request, listener, uriForLog, null);
    }

    public void loadBySize(String key, ThumbSize thumbSize, boolean isInvalidate, CacheListChoice cacheListChoice, Listener listener, String uriForLog, CommonHeadersProvider.ThumbCallbackListener thumbCallbackListener) {
        ImageRequest request = thumbProcessor.buildSizedRequest(key, thumbSize, cacheListChoice, isInvalidate);
        startLoad(key, request, listener, uriForLog, thumbCallbackListener);
    }

    public void loadBySizeDefault(String key, ThumbSize thumbSize, boolean isInvalidate, Listener listener, String uriForLog, CommonHeadersProvider.ThumbCallbackListener thumbCallbackListener) {
        loadBySize(key, thumbSize, isInvalidate, CacheListChoice.DAYS, listener, uriForLog, thumbCallbackListener);
    }

    /**
     * The origin is probed only after the fetch has started. The memory cache is checked first,
     * then the disk cache synchronously on the calling thread, and otherwise the origin is
     * network. The result only labels callbacks and timing.
     */
    private void startLoad(String key, ImageRequest request, Listener listener, String uriForLog, CommonHeadersProvider.ThumbCallbackListener thumbCallbackListener) {
        ImagePipeline imagePipeline = thumbProvider.get().getImagePipeline();
        dataSource = imagePipeline.fetchDecodedImage(request, null);
        TimedThumbLoadingListener thumbLoadingListener = new TimedThumbLoadingListener(true, uriForLog, request.getSourceUri().toString());
        ThumbLoadingListener.Origin origin;
        if (imagePipeline.isInBitmapMemoryCache(request)) { // достаем из памяти
            origin = ThumbLoadingListener.Origin.MEMORY;
        } else if (imagePipeline.isInDiskCacheSync(request)) { // достаем из диска
            origin = ThumbLoadingListener.Origin.CACHE;
        } else { // достаем из сети
            origin = ThumbLoadingListener.Origin.NET;
        }

        // CallerThreadExecutor runs subscriber callbacks on whichever thread delivers them, which
        // is why results are re-posted to the main handler.
        dataSource.subscribe(new FetchSubscriber(this, listener, key, thumbCallbackListener, origin, thumbLoadingListener), CallerThreadExecutor.getInstance());
    }

    static class NoResultException extends Exception {
    }
}
