/*
 * Base class for promos tied to an Activity or Fragment lifecycle. After PromoManager.register
 * adds it as an observer, it becomes active on ON_START and inactive on ON_STOP. On ON_DESTROY it
 * cancels its posted work, clears its owner and unregisters itself. tryExecute lets the manager's
 * background pass run execute only while the promo is active and not destroyed. postRunnable moves
 * UI work from that pass onto the main thread.
 */
package ru.pelraro.cloud.promo.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public abstract class LifecycleAwarePromo implements LifecycleObserver, PromoManager.PromoItem {
    private LifecycleOwner owner;
    private boolean active;
    private boolean destroyed;

    /**
     * One handler shared by every instance and bound to the main looper, so posted runnables run
     * on the UI thread whatever thread posts them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the most recently posted runnable is remembered, and it is the one destroy removes from
     * the handler.
     */
    private Runnable pendingTask;

    public LifecycleAwarePromo(LifecycleOwner owner) {
        this.owner = owner;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public Activity getActivity() {
        if (getOwner() instanceof Activity) {
            return (Activity) getOwner();
        }
        else if (getOwner() instanceof Fragment) {
            return ((Fragment) getOwner()).getActivity();
        }
        return null;
    }

    @Override
    public boolean isDestroyed() {
        // A null owner also counts as destroyed, which covers a null passed to the constructor.
        return destroyed || owner == null;
    }

    protected abstract boolean execute();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreateEvent() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStartEvent() {
        activate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStopEvent() {
        deactivate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroyEvent() {
        destroy();
    }

    protected void onActivate() {

    }

    protected void onDeactivate() {

    }

    protected void onDestroy() {

    }

    private void activate() {
        active = true;
        onActivate();
    }

    /**
     * The subclass hook runs last, after the manager no longer holds the item. PromoManager.init
     * must already have run, or getInstance returns null here.
     */
    private void destroy() {
        if (pendingTask != null) {
            mainHandler.removeCallbacks(pendingTask);
        }
        pendingTask = null;
        destroyed = true;
        owner = null;
        PromoManager.getInstance().unregister(this);
        onDestroy();
    }

    private void deactivate() {
        active = false;
        onDeactivate();
    }

    protected void postRunnable(Runnable runnable) {
        pendingTask = runnable;
        mainHandler.post(pendingTask);
    }

    protected void postRunnableAtFront(Runnable runnable) {
        pendingTask = runnable;
        mainHandler.postAtFrontOfQueue(pendingTask);
    }

    public final boolean tryExecute() {
        if(isActive() && !isDestroyed()) {
            return execute();
        }
        return false;
    }
}
