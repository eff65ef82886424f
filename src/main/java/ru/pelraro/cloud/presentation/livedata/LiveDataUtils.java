package ru.pelraro.cloud.presentation.livedata;

import outcome.LoadResult;

import androidx.lifecycle.z_2;

public class LiveDataUtils {

    public static <T> T contentOf(z_2<LoadResult<T>> data) {
        // A null LiveData or an unset value yields null instead of throwing.
        if (data != null && data.f() != null) {
            return data.f().getData();
        }
        return null;
    }
}
