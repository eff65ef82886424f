package ru.pelraro.cloud.presentation.livedata;

import outcome.LoadResult;

import androidx.lifecycle.z_2;

public class ContentLiveData<T> extends z_2<LoadResult<T>> {

    public T getContent() {
        // Returns null both when no result is set and when the result carries no data.
        if (f() != null) {
            return f().getData();
        }
        return null;
    }

}
