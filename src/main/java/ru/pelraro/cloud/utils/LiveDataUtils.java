package ru.pelraro.cloud.utils;

import androidx.lifecycle.LiveData;

import resource.Resource;

/**
 * Checks on a LiveData of Resource: whether it holds a value at all, and whether that value carries data.
 */
public final class LiveDataUtils {

    private LiveDataUtils() {
    }

    public static boolean hasValue(LiveData<?> data) {
        return data != null && data.getValue() != null;
    }

    public static <T> boolean hasData(LiveData<Resource<T>> data) {
        return hasValue(data) && data.getValue().getData() != null;
    }
}
