/*
 * Base for background authorization tasks that produce a Bundle. Subclasses broadcast progress to
 * registered listeners through notifyObservers. When the task finishes on the main thread, the
 * result goes to an OnAuthorizeComplete callback that is held only weakly. Calling cancel() drops
 * that callback and cancels the task, so a late result is discarded rather than delivered.
 */
package ru.pelraro.auth;

import android.os.AsyncTask;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.mailbox.cmd.ProgressObservable;

public abstract class ProgressAsyncTask<Params, Progress> extends AsyncTask<Params, Void, Bundle> implements ProgressObservable<Progress> {
    /**
     * Copy-on-write, so notifyObservers iterates over a snapshot, and listeners may add or remove
     * themselves during a notification without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<ProgressListener<Progress>> mProgressObservers = new CopyOnWriteArrayList<>();

    /**
     * Returns the same live list as getProgressObservers, typed as a raw List.
     */
    public List getObservers() {
        return getProgressObservers();
    }

    /**
     * Weak, so a running task does not keep the callback reachable.
     */
    private final WeakReference<OnAuthorizeComplete> mCallbackRef;

    public ProgressAsyncTask(OnAuthorizeComplete onAuthorizeComplete) {
        mCallbackRef = new WeakReference<>(onAuthorizeComplete);
    }

    @Override
    public void addObserver(ProgressListener<Progress> listener) {
        mProgressObservers.add(listener);
    }

    public void removeObserver(ProgressListener<Progress> listener) {
        mProgressObservers.remove(listener);
    }

    public CopyOnWriteArrayList<ProgressListener<Progress>> getProgressObservers() {
        return mProgressObservers;
    }

    public void notifyObservers(Progress progress) {
        for (ProgressListener<Progress> progressObserver : mProgressObservers) {
            if (progressObserver != null) {
                progressObserver.updateProgress(progress);
            }
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // Skipped after cancellation; the callback may also be absent if cancel() cleared it or it
        // was collected.
        if (!isCancelled()) {
            OnAuthorizeComplete callback = mCallbackRef.get();
            if (callback != null) {
                callback.onAuthorizeCompleted(result);
            }
        }
    }

    public void cancel() {
        // Clearing first means even a result already queued for onPostExecute finds no callback.
        mCallbackRef.clear();
        cancel(true);
    }
}
