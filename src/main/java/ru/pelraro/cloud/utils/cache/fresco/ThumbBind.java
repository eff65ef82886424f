/*
 * Binds thumbnail and preview images to Drawee views and media item holders through the image
 * pipeline, and can also fetch bitmaps synchronously. Each binding method builds an ImageRequest,
 * mostly through ThumbProcessor, and wraps it in a ViewThumbLoadingListener for analytics. It then
 * takes a controller builder from buildDraweeBuilder, whose origin listener reports success, and
 * adds a controller listener that times the request and reports failures. The resulting controller
 * is set on the target. Size-checked and callback-driven entry points funnel into these loaders.
 * fetchBitmap instead blocks on the pipeline and returns the underlying bitmap.
 */
package ru.pelraro.cloud.utils.cache.fresco;

import postprocessors.ThumbPostprocessor;

import imageloader.facade.ImageLoaderFacade;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.pelraro.cloud.library.cache.fresco.CacheListChoice;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.ui.views.materialui.ImageLoadListener;
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbAnalyticsKt;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.TimedThumbLoadingListener;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ViewThumbLoadingListener;

import headers.CommonHeadersProvider;

import team.vk.cloud.core.arch.provider.Provider;

public class ThumbBind {
    private final ThumbProcessor thumbProcessor;
    private final Provider<ImageLoaderFacade> provider;

    public ThumbBind(Provider<ImageLoaderFacade> provider,
                     ThumbProcessor thumbProcessor) {
        this.provider = provider;
        this.thumbProcessor = thumbProcessor;
    }

    /**
     * The analytics listener is keyed by the request's source URI string and falls back to
     * "unknown" when that string is null. The request itself must be non-null, because
     * getSourceUri is called on it.
     */
    private static ViewThumbLoadingListener createAnalytics(View view, String source, ImageRequest imageRequest) {
        String url = imageRequest.getSourceUri().toString();
        if (url == null) {
            url = "unknown";
        }
        return new ViewThumbLoadingListener(
                view,
                source,
                url,
                true
        );
    }

    /**
     * Rejects a known size of at most 20 bytes by reporting IllegalArgumentException to the holder
     * and returning true. Long.MIN_VALUE marks an unknown size and skips the check. For example,
     * 20 fails, while 21 and Long.MIN_VALUE pass.
     */
    private static boolean rejectTinySize(
            long sha1Size,
            MediaItemHolder holder
    ) {
        // 20 байт — длина SHA1
        if (sha1Size != Long.MIN_VALUE && sha1Size <= 20L) {
            holder.onLoadFailed(new IllegalArgumentException());
            return true;
        }
        return false;
    }

    /**
     * With canCache the request carries a ThumbPostprocessor(25); otherwise it has no
     * postprocessor. The controller listener here only times the load and logs failures, and
     * success comes from the origin listener.
     */
    private void loadInto(
            String path,
            SimpleDraweeView target,
            boolean canCache,
            String source
    ) {
        ImageRequest imageRequest = thumbProcessor.buildRequestWithOptions(
                path,
                canCache ? new ThumbPostprocessor(25) : null
        );

        ViewThumbLoadingListener listener = createAnalytics(
                target,
                source,
                imageRequest
        );

        PipelineDraweeControllerBuilder builder = buildDraweeBuilder(listener);
        AbstractDraweeController ctrl = builder
                .setControllerListener(createLoggingListener(listener))
                .setImageRequest(imageRequest)
                .build();

        target.setController(ctrl);
    }

    /**
     * Adapts an ImageLoadListener into a controller listener. It starts timing on submit, forwards
     * failures to both listeners and passes on the final image info. With a null ImageLoadListener
     * no controller listener is set, so that load gets neither startTiming nor failure analytics.
     */
    private static ControllerListener<ImageInfo> createListener(
            ImageLoadListener imageLoadListener,
            ThumbLoadingListener analyticsListener
    ) {
        if (imageLoadListener == null) {
            return null;
        } else {
            return new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    imageLoadListener.onLoadFailed(throwable);
                    analyticsListener.onFailure(throwable);
                }

                @Override
                public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);
                    analyticsListener.startTiming();
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    imageLoadListener.onImageLoaded(imageInfo);
                }
            };
        }
    }

    /**
     * Reports success only when lastIntermediateResult is true, mapping the provider code to an
     * analytics origin through originFromCode.
     */
    private static ImageOriginListener createAnalyticsListener(ThumbLoadingListener listener, String path) {
        return (requestId, providerCode, lastIntermediateResult, extraMap) -> {
            if (lastIntermediateResult) {
                listener.onSuccess(ThumbAnalyticsKt.originFromCode(providerCode));
            }
        };
    }

    /**
     * Used where there is no ImageLoadListener. It starts timing on submit and reports failures,
     * and it does not call the base-class hooks.
     */
    private static ControllerListener<ImageInfo> createLoggingListener(ThumbLoadingListener listener) {
        return new BaseControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                listener.startTiming();
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                listener.onFailure(throwable);
            }
        };
    }

    /**
     * Проверяет размер файла и загружает в карточку его thumb, если он достаточно большой
     */
    public void loadWithSizeCheck(
            boolean loadLarge,
            long sha1Size,
            FileId id,
            MediaItemHolder holder,
            CacheListChoice cacheListChoice,
            String source
    ) {
        // A rejected size ends the call before any request is built, so the holder's current
        // controller is left unchanged.
        if (rejectTinySize(sha1Size, holder)) {
            return;
        }

        loadFileIntoView(
                loadLarge,
                id,
                holder,
                cacheListChoice,
                source
        );
    }

    public void loadUrlInto(String url, MediaItemHolder imageView, String source) {
        // Uses a plain URL with no ThumbProcessor involvement. When fromUri returns null, nothing
        // is bound.
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        if (request == null) {
            return;
        }

        ViewThumbLoadingListener listener = createAnalytics(
                imageView.getView(),
                source,
                request
        );

        // The loader config is used directly instead of through buildDraweeBuilder, so no origin
        // listener is set here.
        PipelineDraweeControllerBuilder loaderConfig = provider.get().getLoaderConfig();
        PipelineDraweeControllerBuilder builder = loaderConfig
                .setControllerListener(createListener(imageView, listener));
        AbstractDraweeController ctrl = builder.setImageRequest(request)
                .build();
        imageView.setController(ctrl);
    }

    public void loadMetaUri(MetaUri uri,
                            SimpleDraweeView draweeView,
                            ImageLoadListener imageLoadListener,
                            String source) {
        // The request comes from the image loader facade. imageLoadListener may be null, in which
        // case createListener adds no controller listener.
        ImageRequest request = provider.get().newRequest(uri.getUri()).build();
        ViewThumbLoadingListener listener = createAnalytics(
                draweeView,
                source,
                request
        );

        PipelineDraweeControllerBuilder builder = buildDraweeBuilder(listener);
        AbstractDraweeController ctrl = builder
                .setControllerListener(createListener(imageLoadListener, listener))
                .setImageRequest(request)
                .build();
        draweeView.setController(ctrl);
    }

    public void loadIntoView(MediaItemHolder holder,
                             String url,
                             String source) {
        // Same flow as loadMetaUri, except the request comes from buildDecodedRequest and the
        // holder itself serves as the ImageLoadListener.
        ImageRequest request = thumbProcessor.buildDecodedRequest(url);

        ViewThumbLoadingListener listener = createAnalytics(
                holder.getView(),
                source,
                request
        );

        PipelineDraweeControllerBuilder builder = buildDraweeBuilder(listener);
        AbstractDraweeController ctrl = builder
                .setControllerListener(createListener(holder, listener))
                .setImageRequest(request)
                .build();

        holder.setController(ctrl);
    }

    public void loadWithSource(String path, SimpleDraweeView target, boolean canCache, ThumbRequestSource source) {
        loadInto(path, target, canCache, source.getOrigin());
    }

    public void loadWithCallbacks(FileId id, SimpleDraweeView target, boolean canCache, String source, Function1<Throwable, Unit> onFailure, Function1<Integer, Unit> onProgress) {
        // Requests the ms4 thumb with the DAYS cache list, with canCache passed as the last flag.
        ImageRequest imageRequest = thumbProcessor.buildFileRequest(
                id,
                ThumbSize.ms4,
                CacheListChoice.DAYS,
                canCache
        );

        ViewThumbLoadingListener listener = createAnalytics(
                target,
                source,
                imageRequest
        );
        AbstractDraweeController ctrl = buildDraweeBuilder(listener)
                .setControllerListener(createListener(new ImageLoadListener() {
                    @Override
                    public void onLoadFailed(Throwable throwable) {
                        onFailure.invoke(throwable);
                    }

                    @Override
                    public void onImageLoaded(ImageInfo imageInfo) {

                    }
                }, listener))
                .setImageOriginListener(new ImageOriginListener() {
                    @Override
                    public void onImageLoaded(String id, int providerCode, boolean lastIntermediateResult, String extraMap) {
                        createAnalyticsListener(listener, "unknown")
                                .onImageLoaded(id, providerCode, lastIntermediateResult, extraMap);
                        onProgress.invoke(providerCode);
                    }
                })
                .setImageRequest(imageRequest)
                .build();
        target.setController(ctrl);
    }

    public void loadFileIntoView(
            boolean loadLarge,
            FileId id,
            MediaItemHolder holder,
            CacheListChoice cacheListChoice,
            String source
    ) {
        // Measured sizes are 0 if the view has not been laid out yet. Height is passed before
        // width, in the order that buildRequestForDimensions takes them.
        final int viewHeight = holder.getView().getMeasuredHeight(),
                viewWidth = holder.getView().getMeasuredWidth();
        ImageRequest[] request;
        AbstractDraweeController ctrl;
        ThumbLoadingListener listener;
        // A video gets one request, built with the last flag set to true. Any other file gets a
        // list of requests, and the controller shows the first one available.
        if (holder.isVideo()) {
            ImageRequest request0 = thumbProcessor.buildRequestForDimensions(
                    viewHeight,
                    viewWidth,
                    id,
                    cacheListChoice,
                    true
            );
            listener = createAnalytics(holder.getView(), source, request0);
            PipelineDraweeControllerBuilder builder = buildDraweeBuilder(listener);
            ctrl = builder
                    .setControllerListener(createListener(holder, listener))
                    .setLogWithHighSamplingRate(loadLarge)
                    .setImageRequest(request0)
                    .build();
        } else {
            request = thumbProcessor.buildRequestsForDimensions(
                    viewHeight,
                    viewWidth,
                    id,
                    cacheListChoice
            );
            // The first request supplies the URL used for analytics.
            ImageRequest biggestRequest = request.length > 0 ? request[0] : null;

            listener = createAnalytics(holder.getView(), source, biggestRequest);

            // With true as the second argument, every request is first tried against the cache
            // only, and then they are fetched in order.
            ctrl = buildDraweeBuilder(listener)
                    .setControllerListener(createListener(holder, listener))
                    .setLogWithHighSamplingRate(loadLarge)
                    .setFirstAvailableImageRequests(request, true)
                    .build();
        }
        holder.setController(ctrl);
    }

    /**
     * Синхронно загружает изображение по MetaUri. Если и ширина, и высота
     * отрицательные, изображение не масштабируется.
     */
    public Bitmap fetchBitmap(
            MetaUri meta,
            int width,
            int height,
            ThumbRequestSource requestSource
    ) throws Exception {
        // Resizing is dropped only when both dimensions are negative. For example, (200, -1) still
        // gives ResizeOptions(200, -1), while fetchBitmapDefault's (-1, -1) gives none.
        final ResizeOptions uiResizeOptions =
                (width < 0 && height < 0) ? null : new ResizeOptions(width, height);

        // downsample
        ImageRequest imageRequest = provider.get().newRequest(meta.getUri())
                .setResizeOptions(uiResizeOptions)
                .build();
        TimedThumbLoadingListener timingImageRequestListener =
                new TimedThumbLoadingListener(true, requestSource.getOrigin(), imageRequest.getSourceUri().toString());
        // waitForFinalResult below blocks the calling thread until this source finishes.
        DataSource<CloseableReference<CloseableImage>> cacheKeySource =
                provider.get().getImagePipeline().fetchDecodedImage(imageRequest, null);
        try {
            CloseableReference<CloseableImage> closeableReference =
                    DataSources.waitForFinalResult(cacheKeySource);
            // A finished source with no image returns null without recording any timing.
            if (closeableReference == null) {
                return null;
            }
            timingImageRequestListener.onSuccess(ThumbLoadingListener.Origin.UNKNOWN);
            // A non-bitmap image makes this cast throw. The catch records that as a failure and
            // rethrows it wrapped in Exception, and the finally block closes the source on every
            // path.
            Bitmap bitmap = ((CloseableBitmap) closeableReference.get())
                    .getUnderlyingBitmap();
            return bitmap;
        } catch (Throwable tr) {
            timingImageRequestListener.onFailure(tr);
            throw new Exception(tr);
        } finally {
            cacheKeySource.close();
        }
    }

    public Bitmap fetchBitmapDefault(MetaUri meta, ThumbRequestSource source) throws Exception {
        return fetchBitmap(meta, -1, -1, source);
    }

    /**
     * Takes the loader config from the facade on each call and attaches an origin listener that
     * reports the final origin to the given analytics listener. Callers then add their own
     * controller listener and request.
     */
    public PipelineDraweeControllerBuilder buildDraweeBuilder(ThumbLoadingListener listener) {
        return provider.get().getLoaderConfig()
                .setImageOriginListener(createAnalyticsListener(listener, "unknown"));
    }

    public ThumbProcessor getThumbProcessor() {
        return thumbProcessor;
    }

    public void loadPreview(String path, SimpleDraweeView target, ThumbRequestSource source, boolean usePostprocessor) {
        // With usePostprocessor, caching is turned on through loadWithSource, which adds
        // ThumbPostprocessor(25). Otherwise the path goes through loadPath with no owner login.
        if (usePostprocessor) {
            loadWithSource(path, target, true, source);
        } else {
            loadDefault(path, target, source);
        }
    }

    public void loadDefault(String path, SimpleDraweeView target, ThumbRequestSource requestSource) {
        loadPath(null, path, target, requestSource);
    }

    public void loadPath(String ownerLogin, String path, SimpleDraweeView target, ThumbRequestSource requestSource) {
        // The request is built from the owner login and path with a null third argument, and the
        // load is bound with timing and failure logging only.
        ImageRequest imageRequest = thumbProcessor.buildThumbRequest(
                ownerLogin,
                path,
                null
        );

        ViewThumbLoadingListener listener = createAnalytics(
                target,
                requestSource.getOrigin(),
                imageRequest
        );

        PipelineDraweeControllerBuilder builder = buildDraweeBuilder(listener);
        AbstractDraweeController ctrl = builder
                .setControllerListener(createLoggingListener(listener))
                .setImageRequest(imageRequest)
                .build();

        target.setController(ctrl);
    }

    public void loadSource(SimpleDraweeView target, String path, ThumbRequestSource requestSource) {
        // Same binding as loadPath, but the request comes from buildUrlRequest.
        ImageRequest imageRequest = thumbProcessor.buildUrlRequest(path);

        ViewThumbLoadingListener listener = createAnalytics(
                target,
                requestSource.getOrigin(),
                imageRequest
        );

        PipelineDraweeControllerBuilder builder = buildDraweeBuilder(listener);
        AbstractDraweeController ctrl = builder
                .setControllerListener(createLoggingListener(listener))
                .setImageRequest(imageRequest)
                .build();

        target.setController(ctrl);
    }

    public void loadFileWithCallback(
            SimpleDraweeView target,
            FileId id,
            boolean canCache,
            ThumbRequestSource requestSource,
            CommonHeadersProvider.ThumbCallbackListener callback
    ) {
        // Adapts the nullable callback to Kotlin functions. Failures go to onError, and the
        // provider code from each origin callback becomes an origin for onLoaded, so onLoaded can
        // fire more than once per load. With a null callback, both functions do nothing.
        loadWithCallbacks(
                id,
                target,
                canCache,
                requestSource.getOrigin(),
                throwable -> {
                    if (callback != null) {
                        callback.onError(throwable);
                    }
                    return Unit.INSTANCE;
                },
                originCode -> {
                    if (callback != null) {
                        callback.onLoaded(ThumbAnalyticsKt.originFromCode(originCode));
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    public void loadFileForView(
            MediaItemHolder holder,
            FileId id,
            boolean canCache,
            boolean isLoadLarge,
            ThumbRequestSource requestSource
    ) {
        // Uses the thumb view's measured width and height rather than the holder view's, and
        // loadRequestIntoView always uses the DAYS cache list.
        loadRequestIntoView(
                holder,
                isLoadLarge,
                id,
                holder.getThumbView().getMeasuredWidth(),
                holder.getThumbView().getMeasuredHeight(),
                canCache,
                requestSource
        );
    }

    public void loadRequestIntoView(MediaItemHolder holder, boolean isLoadLarge, FileId id, int width, int height, boolean canCache, ThumbRequestSource requestSource) {
        AbstractDraweeController ctrl;
        ThumbLoadingListener listener;
        // Height is passed before width, and canCache becomes the request's last flag.
        ImageRequest imageRequest = thumbProcessor.buildRequestForDimensions(
                height,
                width,
                id,
                CacheListChoice.DAYS,
                canCache
        );
        listener = createAnalytics(holder.getView(), requestSource.getOrigin(), imageRequest);
        ctrl = buildDraweeBuilder(listener)
                .setControllerListener(createListener(holder, listener))
                .setLogWithHighSamplingRate(isLoadLarge)
                .setImageRequest(imageRequest)
                .build();

        holder.setController(ctrl);
    }
}
