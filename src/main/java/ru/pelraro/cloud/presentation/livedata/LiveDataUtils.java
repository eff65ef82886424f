/*
 * Reads the payload of a LiveData that holds a LoadResult. It returns null when either the
 * LiveData or its current value is null.
 */
package ru.pelraro.cloud.presentation.livedata;

import outcome.LoadResult;

import androidx.lifecycle.LiveData;

public class LiveDataUtils {

    public static <T> T contentOf(LiveData<LoadResult<T>> data) {
        if (data != null && data.getValue() != null) {
            return data.getValue().getData();
        }
        return null;
    }
}
