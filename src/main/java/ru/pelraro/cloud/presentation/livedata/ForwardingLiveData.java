package ru.pelraro.cloud.presentation.livedata;

import outcome.LoadResult;

/**
 * Overrides with pass-through bodies, which makes both setters public for subclasses and callers.
 */
public class ForwardingLiveData<T> extends ContentLiveData<T> {

    @Override
    public void o(LoadResult<T> value) {
        super.o(value);
    }

    @Override
    public void q(LoadResult<T> value) {
        super.q(value);
    }
}
