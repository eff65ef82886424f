/*
 * Base for promo conditions tied to an Activity or Fragment lifecycle. As a lifecycle observer, it
 * turns ON_START and ON_STOP into an active flag and ON_DESTROY into teardown, calling the
 * matching subclass hooks. tryShow runs the subclass's show2 only while the condition is active
 * and not destroyed. Most subclasses defer their UI work through postAction onto the main thread.
 * destroy cancels that pending action, drops the owner and unregisters the condition from
 * PromoManager.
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

public abstract class ConditionLifecycle implements LifecycleObserver, PromoManager.ConditionListener {
    /**
     * Static and bound to the main looper, so actions posted by any instance run on the UI thread
     * in posting order.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only the last posted action is remembered; if two are posted, destroy can cancel only the
     * second.
     */
    private Runnable pendingAction;
    private LifecycleOwner owner;
    private boolean active;
    private boolean destroyed;

    public ConditionLifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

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

    private void activate() {
        active = true;
        onActivated();
    }

    private void deactivate() {
        active = false;
        onDeactivated();
    }

    /**
     * The pending action is removed before owner is nulled, so a queued action that casts getOwner
     * does not run after teardown.
     */
    private void destroy() {
        if (pendingAction != null) {
            handler.removeCallbacks(pendingAction);
        }
        pendingAction = null;
        destroyed = true;
        owner = null;
        PromoManager.getInstance().removeCondition(this);
        onDestroyed();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isDestroyed() {
        // Also true once owner is null, which destroy ensures.
        return destroyed || owner == null;
    }

    public final boolean tryShow() {
        if (isActive() && !isDestroyed()) {
            return show2();
        }
        return false;
    }

    protected abstract boolean show2();

    protected abstract void onActivated();

    protected abstract void onDeactivated();

    protected abstract void onDestroyed();

    /**
     * Returns null for an owner that is neither an Activity nor a Fragment, and after destroy; a
     * Fragment that is not attached also gives null from getActivity.
     */
    public Activity getActivity2() {
        if(getOwner() instanceof Activity) {
            return (Activity)getOwner();
        }
        if(getOwner() instanceof Fragment) {
            return ((Fragment) getOwner()).getActivity();
        }
        return null;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    /**
     * Posts with no delay, but the runnable still runs after the current main-thread message, when
     * the owner may already be stopped.
     */
    protected void postAction(Runnable runnable) {
        pendingAction = runnable;
        handler.post(runnable);
    }
}
