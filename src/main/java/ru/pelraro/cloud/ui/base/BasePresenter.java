/*
 * Base presenter that holds a view and decides whether events reach their consumers now or later.
 * While paused is false, an event is handed to its consumer on the calling thread. While paused,
 * postOrCollect queues it, postOrCollectIfEnabled queues it only if collecting is on, and dispatch
 * drops it. resumeUpdate clears the pause and replays the queue in the order it was filled, and
 * connectToView does the same after setting the view. For example, pausing, posting A and B (both
 * calls return false), then resuming delivers A, then B.
 */
package ru.pelraro.cloud.ui.base;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import util.LocationTracker;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class BasePresenter<V extends MvpView> implements Presenter<V> {
    protected V view;
    /**
     * Guarded by eventsLock; grows only while paused and is emptied by resumeUpdate.
     */
    private List<PendingEvent> pendingEvents = new ArrayList<>();
    private final Object eventsLock = new Object();
    private boolean collectEvents;
    /**
     * Volatile because the post methods may read it from threads other than the one that pauses or
     * resumes. It starts false, so events are delivered at once until the first pause.
     */
    private volatile boolean paused;
    private volatile boolean active;
    /**
     * Only stored and returned here; nothing in this class acts on it.
     */
    private long interval;

    @Override
    public void onStart2() {}

    @Override
    public void onStop2() {}

    public void connectToView(V v) {
        CloudLoggerForJ.cLogT(getClass().getName(),()->"connectToView: start");
        view = v;
        resumeUpdate();
        CloudLoggerForJ.cLogT(getClass().getName(),()->"connectToView: stop");
    }

    protected void onInit() {}

    /** Called once when the presenter is dropped for good; releases what it holds. */
    public void onDestroy() {}

    public V getView() {
        return view;
    }

    protected boolean isPaused() {
        return paused;
    }

    /**
     * Unlike the post methods, a paused dispatch discards the event instead of queueing it.
     */
    public <T> void dispatch(T event, EventConsumer<T> consumer) {
        if (!paused) {
            consumer.accept(event);
        }
    }

    /**
     * Returns true when the consumer ran now and false when the event was queued for the next
     * resumeUpdate.
     */
    public <T> boolean postOrCollect(T event, EventConsumer<T> consumer) {
        if (paused) {
            CloudLoggerForJ.cLogT(getClass().getName(),
                () -> "collect event " + event.getClass().getCanonicalName());
            synchronized (eventsLock) {
                pendingEvents.add(new PendingEvent(event, consumer));
            }
            return false;
        } else {
            consumer.accept(event);
            return true;
        }
    }

    /**
     * With collectEvents false, a paused call drops the event and still returns false, so callers
     * cannot tell a queued event from a dropped one.
     */
    public <T> boolean postOrCollectIfEnabled(T event, EventConsumer<T> consumer) {
        if (paused) {
            if (collectEvents) {
                CloudLoggerForJ.cLogT(getClass().getName(),
                    () -> "collect event " + event.getClass().getCanonicalName());
                synchronized (eventsLock) {
                    pendingEvents.add(new PendingEvent(event, consumer));
                }
            }
            return false;
        } else {
            consumer.accept(event);
            return true;
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCollectEvents(boolean collect) {
        collectEvents = collect;
    }

    @Override
    public void pauseUpdate(boolean disconnectFromBus) {
        CloudLoggerForJ.cLogT(getClass().getName(),()->"pauseUpdate: start");
        paused = true;
    }

    @Override
    public void deactivate() {
        active = false;
    }

    @Override
    public void disconnectFromView() {
        CloudLoggerForJ.cLogT(getClass().getName(),()->"disconnectFromView: start");
        // Pausing here means that after the view is cleared, postOrCollect queues events instead
        // of running consumers. The queue survives until the next connectToView replays it.
        paused = true;
        active = true;
        view = null;
        CloudLoggerForJ.cLogT(getClass().getName(),()->"disconnectFromView: stop");
    }

    @Override
    public void resumeUpdate() {
        CloudLoggerForJ.cLogT(getClass().getName(),()->"resumeUpdate: start");
        // The flag is cleared before the replay, so consumers that post new events get them
        // delivered directly. Queued consumers run on the calling thread while eventsLock is held.
        paused = false;
        synchronized (eventsLock) {
            for (PendingEvent event : pendingEvents) {
                CloudLoggerForJ.cLogT(getClass().getName(),
                    () -> "resumeUpdate: send event to bus " + event.event.getClass().getCanonicalName());
                event.consumer.accept(event.event);
            }
            pendingEvents.clear();
        }
        CloudLoggerForJ.cLogT(getClass().getName(),()->"resumeUpdate: stop");
    }

    @Override
    public void activate() {
        active = true;
    }

    @Override
    public long getInterval() {
        return interval;
    }

    /**
     * Raw EventConsumer lets events of different types share one list. Each consumer gets back the
     * exact object it was queued with.
     */
    private static class PendingEvent {
        final Object event;
        final EventConsumer consumer;

        public PendingEvent(Object event, EventConsumer consumer) {
            this.event = event;
            this.consumer = consumer;
        }
    }

    /**
     * Inner class, so it reads the presenter's view at the moment accept runs. On the main thread
     * it handles the event at once. From any other thread it posts the event to the main looper of
     * the view's activity, or of the view itself when the view is a Context, so it runs later and
     * asynchronously.
     */
    public abstract class MainThreadConsumer<T> implements EventConsumer<T> {

        protected MainThreadConsumer() {}

        protected abstract void handleEvent(T event);

        @Override
        public final void accept(T event) {
            if (LocationTracker.isMainThread()) {
                handleEvent(event);
            } else {
                Context context;
                if (view instanceof Fragment) {
                    context = ((Fragment)view).getActivity();
                } else if (view instanceof Context) {
                    context = (Context)view;
                } else {
                    context = null;
                }
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleEvent(event);
                    }
                });
            }
        }
    }

    public interface EventConsumer<T> {
        void accept(T event);
    }
}
