/*
 * Loads a full-size image and a thumbnail for one shared statistic through the image pipeline,
 * then publishes both bitmaps together in one event. First execute picks a target size: the screen
 * metrics on large-screen devices, or a fixed 800 by 1100 otherwise. For each of the two URIs in
 * turn, loadImage divides that size by the density scale, builds a resized request and returns a
 * BitmapFuture, which execute then blocks on. Any exception on this path is logged and reported as
 * a NameEvent carrying the stat id instead of the bitmap pair. Subclasses reuse loadThumbnail and
 * getModel.
 */
package share.stat;

import imageloader.facade.ImageLoaderFacade;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import executors.DataSourceExecutors;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.NameEvent;
import ru.pelraro.cloud.service.events.ThumbnailPair;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.ui.stats.BitmapFuture;
import ru.pelraro.cloud.ui.stats.StatShareModel;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class BaseStatShareTask extends NetworkTask {
    private final Provider<ImageLoaderFacade> imagePipelineProvider;
    private final ThumbProcessor thumbProcessor;
    private StatShareModel model;
    private String statId;

    public BaseStatShareTask(Context context, Provider<ImageLoaderFacade> imagePipelineProvider, ThumbProcessor thumbProcessor, String statId, StatShareModel model, UserAgentProvider userAgentPovider) {
        super(context, userAgentPovider);
        this.imagePipelineProvider = imagePipelineProvider;
        this.thumbProcessor = thumbProcessor;
        this.model = model;
        this.statId = statId;
    }

    /**
     * On failure, listeners get only the stat id, so they cannot tell which step failed; the
     * exception itself goes only to the log.
     */
    private void reportError(Exception ex) {
        AppEventsController.publishAppEvent(new NameEvent(statId));
        logCrV("onError " + ex);
        logCrV(ex);
    }

    private void reportSuccess() {
        logCrV("sendSuccess");
    }

    protected BitmapFuture loadThumbnail(Uri thumbUri, int width, int height) {
        return loadImage(thumbUri, width, height, false);
    }

    /**
     * When scale is true, both sizes are divided by the density scale and truncated, so 800 at a
     * scale of 2.0 becomes 400. loadThumbnail passes false, so view pixel sizes are used as they
     * are.
     */
    protected BitmapFuture loadImage(Uri uri, int width, int height, boolean scale) {
        if (scale) {
            width = (int) (width / ScreenUtils.getDensityScale(context));
            height = (int) (height / ScreenUtils.getDensityScale(context));
        }

        ImageRequest request = thumbProcessor.buildResizedRequest(uri, width, height);
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipelineProvider.get().getImagePipeline().fetchDecodedImage(request, null);
        BitmapFuture future = new BitmapFuture(dataSource);
        // The future is subscribed before it is returned, so the caller can block on get() right
        // away; results are delivered on the shared callback executor.
        dataSource.subscribe(future, DataSourceExecutors.INSTANCE.callbackExecutor());
        return future;
    }

    protected StatShareModel getModel() {
        return model;
    }

    @Override
    public void execute() throws CancelException {
        try {
            int width, height;

            // Large-screen devices use the first two entries of the screen metrics array as width
            // and height.
            if (ScreenUtils.hasLargeScreenFeature(context)) {
                int[] screenDims = ScreenUtils.getScreenSizeMetrics(context);
                width = screenDims[0];
                height = screenDims[1];
            } else {
                width = 800;
                height = 1100;
            }

            Uri imageUri = model.getImageUri();
            Uri thumbUri = model.getThumbnailUri();

            // The loads run one after the other: the thumbnail request is only issued after get()
            // on the full image has returned.
            BitmapFuture imageFuture = loadImage(imageUri, width, height, true);
            Bitmap imageBitmap = imageFuture.get().getBitmap();

            BitmapFuture thumbFuture = loadImage(thumbUri, width, height, true);
            Bitmap thumbBitmap = thumbFuture.get().getBitmap();

            AppEventsController.publishAppEvent(new ThumbnailPair(statId, imageBitmap, thumbBitmap));
            reportSuccess();

        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
            reportError(ex);
        }
    }
}
