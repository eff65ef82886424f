/*
 * Overrides postValue and setValue only to pass values through unchanged, which gives subclasses a
 * place to intercept both calls.
 */
package ru.pelraro.cloud.presentation.livedata;

import outcome.LoadResult;

public class ForwardingLiveData<T> extends ContentLiveData<T> {

    @Override
    public void postValue(LoadResult<T> value) {
        super.postValue(value);
    }

    @Override
    public void setValue(LoadResult<T> value) {
        super.setValue(value);
    }
}
