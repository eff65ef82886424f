package ru.pelraro.cloud.presentation.livedata;

import outcome.LoadResult;

public class ClearingLiveData<T> extends ForwardingLiveData<T> {

    @Override
    public void setValue(LoadResult<T> value) {
        // Observers that attach later receive null rather than the earlier result.
        super.setValue(value);
        // Clears the value right after delivering it
        super.setValue(null);
    }
}
