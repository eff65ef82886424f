/*
 * Main-thread runnable that reports a load failure, only while the listener exists and the helper
 * still holds a data source.
 */
package ru.pelraro.cloud.utils.cache.fresco;

import com.facebook.datasource.DataSource;

import java.io.IOException;

import ru.pelraro.cloud.net.exceptions.ImageBrokenException;
import ru.pelraro.cloud.net.exceptions.ImageUnSupportException;

class ShowFailureTask implements Runnable {

    final DataSource dataSource;
    final FetchSubscriber subscriber;

    ShowFailureTask(FetchSubscriber subscriber, DataSource dataSource) {
        this.subscriber = subscriber;
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        if (subscriber.listener != null && ManualLoadThumbHelper.getDataSource(subscriber.helper) != null) {
            Throwable throwable = dataSource.getFailureCause();
            // IO errors that wrap ImageUnSupportException or ImageBrokenException are unwrapped so
            // receivers see the specific type.
            if (throwable instanceof IOException) {
                Throwable cause = throwable.getCause();
                if (cause instanceof ImageUnSupportException
                        || cause instanceof ImageBrokenException)
                    throwable = cause;
            }
            if (subscriber.callback != null) {
                subscriber.callback.onError(throwable);
            }
            // A null cause is timed as UnknownError but reaches the listener as null. A Throwable
            // that is not an Exception is wrapped in one.
            subscriber.timing.onFailure(throwable == null ? new UnknownError() : throwable);
            subscriber.listener.onError(subscriber.key, throwable == null || throwable instanceof Exception
                    ? (Exception) throwable : new Exception(throwable));
        }
    }
}
