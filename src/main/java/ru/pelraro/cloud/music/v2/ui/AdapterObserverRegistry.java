/*
 * Forwards every RecyclerView adapter notification it receives to a list of registered observers,
 * and can hold them back between suspendNotifications and resumeNotifications. While suspended,
 * plain and payload range changes are queued as start/count pairs, while inserts, moves, removals
 * and onChanged only raise a flag. On resume, a raised flag turns the whole batch into one
 * onChanged for each observer and drops the queue. Otherwise the queued ranges are replayed
 * without payloads.
 */
package ru.pelraro.cloud.music.v2.ui;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

final class AdapterObserverRegistry extends RecyclerView.AdapterDataObserver {
    private static final String logTag = "m0";

    /**
     * Kept in registration order; add does no duplicate check, so an observer registered twice
     * gets every notification twice.
     */
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();

    /**
     * Raised by any notification other than a range change while suspended; cleared by both
     * suspend and resume.
     */
    private boolean hasPendingNotification = false;

    /**
     * Collapses any number of skipped notifications into a single onChanged for each observer.
     */
    private void dispatchPendingChanged() {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onChanged();
        }
    }

    /**
     * Filled only while suspended, in arrival order; the payload is not kept, and every resume
     * clears the list.
     */
    private final List<Pair<Integer, Integer>> pendingRangeChanges = new ArrayList<>();

    /**
     * Outer loop over queued ranges, inner loop over observers: with ranges (2,3),(5,1) and
     * observers A,B the calls are A(2,3), B(2,3), A(5,1), B(5,1), each with a null payload.
     */
    private void dispatchPendingRangeChanges() {
        for (int i = 0; i < pendingRangeChanges.size(); i++) {
            Pair<Integer, Integer> pair = pendingRangeChanges.get(i);
            for (int j = 0; j < observers.size(); j++) {
                observers.get(j).onItemRangeChanged(pair.first, pair.second, null);
            }
        }
    }

    public void registerObserver(RecyclerView.AdapterDataObserver observer) {
        observers.add(observer);
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public void unregisterObserver(RecyclerView.AdapterDataObserver observer) {
        // List.remove drops only the first equal entry; an observer that was never registered
        // leaves the list unchanged.
        observers.remove(observer);
    }

    @Override
    public void onChanged() {
        CloudLoggerForJ.cLogT(logTag, () -> "onChanged");
        if (!suspended) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onChanged();
            }
        } else {
            CloudLoggerForJ.cLogT(logTag, () -> "Skip onChanged while suspending");
            hasPendingNotification = true;
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        CloudLoggerForJ.cLogT(logTag, () -> "onItemRangeChanged: " + positionStart + " " + itemCount);
        if (!suspended) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onItemRangeChanged(positionStart, itemCount);
            }
        } else {
            // Queued rather than flagged, so a batch made only of range changes can be replayed
            // range by range on resume.
            pendingRangeChanges.add(Pair.create(positionStart, itemCount));
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        CloudLoggerForJ.cLogT(logTag, () -> "onItemRangeInserted: " + positionStart + " " + itemCount);
        if (!suspended) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        } else {
            CloudLoggerForJ.cLogT(logTag, () -> "Skip onItemRangeInserted while suspending");
            // Position-shifting changes are not queued; the flag makes resume fall back to one
            // full onChanged.
            hasPendingNotification = true;
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        CloudLoggerForJ.cLogT(logTag, () -> "onItemRangeMoved: " + fromPosition + " " + toPosition + " " + itemCount);
        if (!suspended) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onItemRangeMoved(fromPosition, toPosition, itemCount);
            }
        } else {
            CloudLoggerForJ.cLogT(logTag, () -> "Skip onItemRangeMoved while suspending");
            hasPendingNotification = true;
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        CloudLoggerForJ.cLogT(logTag, () -> "onItemRangeRemoved: " + positionStart + " " + itemCount);
        if (!suspended) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        } else {
            CloudLoggerForJ.cLogT(logTag, () -> "Skip onItemRangeRemoved while suspending");
            hasPendingNotification = true;
        }
    }

    private boolean suspended = false;

    public void resumeNotifications() {
        // Cleared before dispatch, so anything an observer triggers during the replay is forwarded
        // directly instead of being queued.
        suspended = false;
        if (hasPendingNotification) {
            // Example: a batch of one insert and two range changes ends here in a single
            // onChanged, and the two queued ranges are discarded.
            dispatchPendingChanged();
            hasPendingNotification = false;
            pendingRangeChanges.clear();
        } else {
            dispatchPendingRangeChanges();
            pendingRangeChanges.clear();
        }
    }

    public void suspendNotifications() {
        // Clears the flag but not the queue; the queue is empty here unless suspend is called
        // twice without a resume, in which case earlier queued ranges survive.
        suspended = true;
        hasPendingNotification = false;
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        CloudLoggerForJ.cLogT(logTag, () -> "onItemRangeChanged: " + positionStart + " " + itemCount + " " + payload);
        if (!suspended) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
            }
        } else {
            // The payload is lost when queued, so a replayed change arrives through the payload
            // variant with null.
            pendingRangeChanges.add(Pair.create(positionStart, itemCount));
        }
    }
}
