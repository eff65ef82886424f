/*
 * Adds a one-shot activation flag to SingleLiveEvent. tryActivate succeeds only once after
 * creation or a reset, and becoming active calls it automatically. With autoReset on, going
 * inactive resets the flag, so the next activation succeeds again. Without it, the flag stays set
 * until resetActive is called.
 */
package ru.pelraro.cloud.presentation.livedata;

import java.util.concurrent.atomic.AtomicBoolean;

import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class ResettableLiveData<T> extends SingleLiveEvent<T> {

    private AtomicBoolean active = new AtomicBoolean(false);
    private boolean autoReset = false;

    public ResettableLiveData(boolean autoReset) {
        this.autoReset = autoReset;
    }

    private String describeActive() {
        return toString();
    }

    private String describeInactive() {
        return toString();
    }

    /**
     * Replaces the flag with a new false one instead of clearing the old one, which is why the
     * field is not final.
     */
    public void resetActive() {
        active = new AtomicBoolean(false);
    }

    @Override
    protected void onActive() {
        super.onActive();
        CloudLoggerForJ.cLogT("EventLiveData_onActive", () -> describeActive());
        tryActivate();
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        CloudLoggerForJ.cLogT("EventLiveData_onInactive", () -> describeInactive());
        if (!autoReset) {
            CloudLoggerForJ.cLogT("EventLiveData_onInactive", () -> "AutoStopInActive");
            return;
        }

        resetActive();
    }

    /**
     * Only one call between resets returns true, because compareAndSet flips the flag from false
     * to true just once.
     */
    public boolean tryActivate() {
        if (!active.compareAndSet(false, true))
            return false;
        return true;
    }
}
