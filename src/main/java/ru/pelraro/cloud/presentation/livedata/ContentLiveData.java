/*
 * Holds a LoadResult as LiveData and exposes its payload. getContent returns null while no result
 * has been set.
 */
package ru.pelraro.cloud.presentation.livedata;

import outcome.LoadResult;

import androidx.lifecycle.LiveData;

public class ContentLiveData<T> extends LiveData<LoadResult<T>> {

    public T getContent() {
        if (getValue() != null) {
            return getValue().getData();
        }
        return null;
    }

}
