/*
 * Main-thread runnable that delivers a successful bitmap. It acts only while the listener exists
 * and the helper still holds a data source. It notifies the optional callback, records success
 * timing with the load's origin, and then hands the bitmap to the listener.
 */
package ru.pelraro.cloud.utils.cache.fresco;

import android.graphics.Bitmap;

class ShowBitmapTask implements Runnable {

    final FetchSubscriber subscriber;
    final Bitmap bitmap;

    ShowBitmapTask(FetchSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (subscriber.listener != null && ManualLoadThumbHelper.getDataSource(subscriber.helper) != null) {
            if (subscriber.callback != null) {
                subscriber.callback.onLoaded(subscriber.origin);
            }
            subscriber.timing.onSuccess(subscriber.origin);
            subscriber.listener.onResult(subscriber.key, bitmap);
        }
    }
}
