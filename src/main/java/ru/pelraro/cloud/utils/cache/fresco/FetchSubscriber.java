/*
 * Receives the decoded-bitmap callbacks for a single load started by ManualLoadThumbHelper. It
 * carries that load's key, listener, callback, origin and timing, so the tasks it posts can report
 * the outcome. Progress goes straight to the listener while the helper still holds a data source.
 * Success and failure are posted to the helper's main-thread handler as ShowBitmapTask or
 * ShowFailureTask.
 */
package ru.pelraro.cloud.utils.cache.fresco;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.TimedThumbLoadingListener;

import headers.CommonHeadersProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

class FetchSubscriber extends BaseBitmapDataSubscriber {

    final ManualLoadThumbHelper helper;
    final ManualLoadThumbHelper.Listener listener;
    final String key;
    final CommonHeadersProvider.ThumbCallbackListener callback;
    final ThumbLoadingListener.Origin origin;
    final TimedThumbLoadingListener timing;

    FetchSubscriber(
        ManualLoadThumbHelper helper,
        ManualLoadThumbHelper.Listener listener,
        String key,
        CommonHeadersProvider.ThumbCallbackListener callback,
        ThumbLoadingListener.Origin origin,
        TimedThumbLoadingListener timing
    ) {
        this.helper = helper;
        this.listener = listener;
        this.key = key;
        this.callback = callback;
        this.origin = origin;
        this.timing = timing;
    }

    @Override
    public void onCancellation(com.facebook.datasource.DataSource<CloseableReference<CloseableImage>> dataSource) {
        super.onCancellation(dataSource);
    }

    @Override
    public void onProgressUpdate(com.facebook.datasource.DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Turns the pipeline's 0.0 to 1.0 progress into a truncated percentage, so 0.375 becomes
        // 37. Updates stop once cancel has cleared the helper's data source.
        if (listener != null && ManualLoadThumbHelper.isActive(helper)) {
            listener.onProgress(key, (int) (100 * dataSource.getProgress()));
        }
    }

    @Override
    protected void onFailureImpl(com.facebook.datasource.DataSource<CloseableReference<CloseableImage>> dataSource) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[" + "ManualLoadThumbHelper" + "]" + "onFailureImpl");
        // Failure is handed to the main thread, where ShowFailureTask reads the cause from this
        // data source.
        ManualLoadThumbHelper.getHandler(helper).post(new ShowFailureTask(this, dataSource));
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[" + "ManualLoadThumbHelper" + "]" + "onNewResultImpl");
        if (bitmap == null) {
            // A null bitmap is reported at once as NoResultException on the thread that delivered
            // it.
            listener.onError(key, new ManualLoadThumbHelper.NoResultException());
        } else {
            // The bitmap is shown from the main thread, and ShowBitmapTask checks there that the
            // load is still active.
            ManualLoadThumbHelper.getHandler(helper).post(new ShowBitmapTask(this, bitmap));
        }
    }
}
