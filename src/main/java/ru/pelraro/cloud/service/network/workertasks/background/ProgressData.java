/*
 * Immutable progress event for one item of type T: a state, a percentage and an optional error.
 * The as and with methods derive a new event for the same data, setting progress to 100 for the
 * end states and keeping NORMAL with the given percent in withProgress. Equality and hash use only
 * data, so two events for the same item compare equal whatever their state or progress.
 */
package ru.pelraro.cloud.service.network.workertasks.background;

import vk.team.cloud.logger.facade.CloudLogger;

public class ProgressData<T> {

    public final ProgressState state;
    public final int progress;
    public final T data;
    public final Exception error;


    public enum ProgressState {
       NORMAL,
       IS_COMPLETED,
       IS_FAIL,
       IS_CANCELLED,
       IS_AUTOUPLOAD_DISSABLED,
       IS_STOPPED
    }

    /**
     * Error is always null here; failures with an error go through the other constructor.
     */
    public ProgressData(T data, ProgressState state, int progress) {
        this.state = state;
        this.progress = progress;
        // Logs whenever progress is 100, which includes every event built by the as methods and
        // withAutoUploadDisabled.
        if(progress == 100){
            CloudLogger.cLogT("", ProgressData.this.getClass(),
                    true,
                    () -> "Progress 100");
        }

        this.data = data;
        this.error = null;
    }

    /**
     * The state is fixed to IS_FAIL and the given error is kept.
     */
    public ProgressData(T data, int progress, Exception err) {
        this.state = ProgressState.IS_FAIL;
        this.progress = progress;
        if(progress == 100){
            CloudLogger.cLogT("", ProgressData.this.getClass(),
                    true,
                    () -> "Progress 100");
        }

        this.data = data;
        this.error = err;
    }

    public boolean isCompleted() {
        return state == ProgressState.IS_COMPLETED;
    }

    public boolean isStopped() {
        return state == ProgressState.IS_STOPPED;
    }

    public ProgressData<T> asCancelled() {
        return new ProgressData<T>(data, ProgressState.IS_CANCELLED, 100);
    }

    public ProgressData<T> asCompleted() {
        return new ProgressData<T>(data, ProgressState.IS_COMPLETED, 100);
    }

    /**
     * Built through the first constructor, so the new event's error is null even when this one had
     * an error.
     */
    public ProgressData<T> asFailed() {
        return new ProgressData<T>(data, ProgressState.IS_FAIL, 100);
    }

    public ProgressData<T> withProgress(int percent) {
        return new ProgressData<T>(data, ProgressState.NORMAL, percent);
    }

    public ProgressData<T> withAutoUploadDisabled() {
        return new ProgressData<T>(data, ProgressState.IS_AUTOUPLOAD_DISSABLED, 100);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Gives 31 plus the data's hash, or 31 for null data, matching equals, which compares only
        // data.
        int result = prime + (data == null ? 0 : data.hashCode());
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact same class, so an instance of a subclass never equals a ProgressData.
        if (getClass() != obj.getClass()) return false;
        ProgressData<T> other = (ProgressData<T>) obj;
        if (this.data == null) {
            return other.data == null;
        } else {
            return this.data.equals(other.data);
        }
    }
}
