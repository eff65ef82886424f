/*
 * Implements the download source over the app's network tasks and an image pipeline. Request
 * preparation and file download both pick a cache-backed task when the destination is empty and a
 * file-writing task otherwise. Each attaches a callback that bridges the task into an Rx emitter
 * and starts the task on subscription. Thumbnail loading runs synchronously inside the
 * subscription: it reads the pipeline's main disk cache, falls back to fetching the image, then
 * reads the cache again. Disposing a download cancels its running task.
 */
package ru.pelraro.cloud.data.sources.downloads;

import transfer.DownloadRequest;
import transfer.DownloadRequestFactory;
import transfer.DownloadResult;

import imageloader.facade.ImageLoaderFacade;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;

import app.cache3.DownloadCache;

import com.facebook.cache.common.CacheKey;

import holder.ValueHolder;

import headers.CommonHeadersProvider;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.util.concurrent.Callable;

import ru.pelraro.cloud.data.utils.DisposableUtils;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.net.exceptions.NoDownloadException;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.service.network.tasks.deeplink.download.AbstractDownloadTask;
import ru.pelraro.cloud.service.network.tasks.deeplink.download.CacheDownloadTask;
import ru.pelraro.cloud.service.network.tasks.deeplink.download.FileDownloadTask;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener;

import team.vk.cloud.core.arch.provider.Provider;

public class NetworkDownloadSource implements DownloadSource {

    private Context appContext;
    private final UserAgentProvider userAgentProvider;
    private Provider<ImageLoaderFacade> provider;

    public NetworkDownloadSource(Context appContext, Provider<ImageLoaderFacade> provider, UserAgentProvider userAgentProvider) {
        this.appContext = appContext.getApplicationContext();
        this.provider = provider;
        this.userAgentProvider = userAgentProvider;
    }

    /**
     * Builds and starts the task behind observeDownload; it runs inside Observable.create, so any
     * exception it throws reaches the subscriber as an error. The task is stored in the holder
     * before execute so that a dispose arriving during execution can find and cancel it.
     */
    private void startDownload(String destination, DownloadRequest downloadRequest, ValueHolder<NetworkTask> holder, ObservableEmitter<DownloadResult> emitter) throws Exception {
        AbstractDownloadTask task;
        // Without a destination the file is downloaded into the cache
        if (TextUtils.isEmpty(destination)) {
            task = new CacheDownloadTask(appContext, downloadRequest, DownloadCache.randomTransactionId(), userAgentProvider);
        } else {
            task = new FileDownloadTask(appContext, downloadRequest, userAgentProvider);
        }
        // The callback forwards each progress update and the final result to the emitter.
        task.setListener(new ProgressCallback(emitter, downloadRequest));
        // Disposing the emitter cancels the task through TaskDisposable; this works alongside the
        // holder-based cancel in observeDownload.
        emitter.setDisposable(new TaskDisposable(task));
        holder.value = task;
        // execute is invoked on the thread that subscribes.
        task.execute();
    }

    @Override
    public Single<DownloadRequest> prepareRequest(CloudMediaItem item, String destination) {
        return Single.create(emitter -> {
            DownloadRequest downloadRequest = DownloadRequestFactory.create(item, destination);
            AbstractDownloadTask task;
            if (TextUtils.isEmpty(destination)) {
                task = new CacheDownloadTask(appContext, downloadRequest, DownloadCache.randomTransactionId(), userAgentProvider);
            } else {
                task = new FileDownloadTask(appContext, downloadRequest, userAgentProvider);
            }
            task.setListener(new SingleDownloadCallback(emitter));
            // The cancellation binding is set up before execute, so it is in place for the whole
            // run.
            DisposableUtils.bindNetworkTaskCancellation(emitter, task);
            task.execute();
        });
    }

    @Override
    public Single<String> loadThumbPath(MetaUri thumbUri, ThumbLoadingListener loadingListener, CommonHeadersProvider.ThumbCallbackListener listener) {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                ImageRequest request = provider.get().newRequest(thumbUri.getUri()).build();
                // The key is computed once and reused for the lookup before the fetch and the
                // lookup after it.
                CacheKey cacheKey = provider.get().getImageCache().getEncodedCacheKey(request, null);
                BinaryResource byteSource = provider.get().getPipelineConfig().getDiskCachesStoreSupplier().get().getMainFileCache().getResource(cacheKey);
                if (byteSource != null) {
                    loadingListener.onSuccess(ThumbLoadingListener.Origin.CACHE);
                    listener.onLoaded(ThumbLoadingListener.Origin.CACHE);
                    // The cast assumes the disk cache hands back file-backed resources; that
                    // file's path is what callers receive.
                    return (((FileBinaryResource) byteSource).getFile()).getAbsolutePath();
                }
                DataSource<CloseableReference<CloseableImage>> dataSource = provider.get().getImagePipeline().fetchDecodedImage(request, null);
                try {
                    // Blocks the subscribing thread until the pipeline finishes;
                    // waitForFinalResult rethrows the fetch's failure cause.
                    DataSources.waitForFinalResult(dataSource);
                } catch (Throwable e) {
                    loadingListener.onFailure(e);
                    listener.onError(e);
                    // Callable.call may only throw Exception, so other Throwables such as Errors
                    // are wrapped before rethrowing; the listeners are told first.
                    if (e instanceof Exception) {
                        throw ((Exception) e);
                    }
                    throw new Exception(e);
                } finally {
                    // Closing in finally releases the data source whether the wait succeeded or
                    // failed.
                    dataSource.close();
                }
                // After the network fetch the thumbnail is expected in the disk cache
                byteSource = provider.get().getPipelineConfig().getDiskCachesStoreSupplier().get().getMainFileCache().getResource(cacheKey);
                if (byteSource != null) {
                    loadingListener.onSuccess(ThumbLoadingListener.Origin.NET);
                    listener.onLoaded(ThumbLoadingListener.Origin.NET);
                    return ((FileBinaryResource) byteSource).getFile().getAbsolutePath();
                } else {
                    // A fetch that completed but left nothing in the disk cache is reported as
                    // NoDownloadException to both listeners and to the subscriber.
                    NoDownloadException e = new NoDownloadException();
                    loadingListener.onFailure(e);
                    listener.onError(e);
                    throw e;
                }
            }
        });
    }

    @Override
    public Observable<DownloadResult> observeDownload(DownloadRequest downloadRequest, String destination) {
        // Keeps the running task so that it can be cancelled on dispose
        ValueHolder<NetworkTask> holder = ValueHolder.create();
        return Observable.<DownloadResult>create(emitter -> startDownload(destination, downloadRequest, holder, emitter))
                .doOnDispose(() -> {
                    NetworkTask task = holder.value;
                    // The holder is still empty if disposal happens before startDownload stores
                    // the task.
                    if (task != null) {
                        task.cancel();
                    }
                });
    }
}
