package ru.pelraro.cloud.presentation.livedata;

import outcome.LoadResult;

public class ClearingLiveData<T> extends ForwardingLiveData<T> {

    @Override
    public void q(LoadResult<T> value) {
        // Observers that attach later receive null rather than the earlier result.
        super.q(value);
        // Clears the value right after delivering it
        super.q(null);
    }
}
