package ru.pelraro.cloud.ui.stats;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Wraps a Fresco bitmap data source as a blocking Future. The data source's callbacks (new result,
 * failure, cancellation) set state and call notifyAll under this object's monitor. get and
 * get(timeout, unit) wait on that same monitor in awaitResult. A successful result is stored as a
 * BitmapHolder that holds a copy of the delivered bitmap. Cancelling closes the data source, and a
 * closed source counts as cancelled.
 */
public class BitmapFuture extends BaseBitmapDataSubscriber implements Future<BitmapFuture.BitmapHolder> {
    /**
     * Holds the bitmap returned by get; its value is set only when the holder is created.
     */
    public static class BitmapHolder {
        private Bitmap bitmap;

        public BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /**
     * completed, failure and result are written only by synchronized callbacks and read inside
     * awaitResult under the same monitor.
     */
    private boolean completed = false;
    private Exception failure;
    private BitmapHolder result;
    private DataSource<CloseableReference<CloseableImage>> dataSource;


    public BitmapFuture(DataSource<CloseableReference<CloseableImage>> dataSource) {
        this.dataSource = dataSource;
    }

    // A null timeout waits without limit.
    private synchronized BitmapHolder awaitResult(Long timeout) throws InterruptedException, ExecutionException, TimeoutException {
        // A failure recorded before the call is reported at once, even if a result also arrived.
        if (failure != null) {
            throw new ExecutionException(failure);
        }

        if (completed) {
            return result;
        } else {
            // The untimed wait loops until a result, a failure or a closed data source; wait
            // releases the monitor so the synchronized callbacks can run and notify.
            if (timeout == null) {
                while (!completed && failure == null && !dataSource.isClosed())
                    wait(0L);
            } else if (timeout > 0)
                wait(timeout);
        }

        // Checked again after waiting, because onFailureImpl may have woken this thread.
        if (failure != null) {
            throw new ExecutionException(failure);
        }

        // Reached when the timed wait ends without a result, or when the data source closed
        // without a result; a timeout of 0 or less skips waiting and lands here if nothing has
        // completed yet.
        if (!completed) {
            throw new TimeoutException();
        }

        return result;
    }

    /**
     * notifyAll wakes the untimed waiter so its loop sees the closed data source and stops
     * waiting.
     */
    @Override
    public synchronized void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        super.onCancellation(dataSource);
        notifyAll();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        return dataSource.close();
    }

    @Override
    protected synchronized void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        failure = new Exception(dataSource.getFailureCause());
        notifyAll();
    }

    @Override
    protected synchronized void onNewResultImpl(Bitmap bitmap) {
        completed = true;
        result = new BitmapHolder(Bitmap.createBitmap(bitmap));
        notifyAll();
    }

    @Override
    public BitmapHolder get() throws InterruptedException, ExecutionException {
        try {
            return awaitResult(null);
        } catch (TimeoutException e) {
            throw new CancellationException();
        }
    }

    @Override
    public boolean isCancelled() {
        return dataSource.isClosed();
    }

    @Override
    public synchronized boolean isDone() {
        // A cancelled future counts as done; an untimed get then throws CancellationException.
        return completed || failure != null || isCancelled();
    }

    @Override
    public BitmapHolder get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        Long timeout_ms = TimeUnit.MILLISECONDS.convert(timeout, unit);
        return awaitResult(timeout_ms);
    }
}
