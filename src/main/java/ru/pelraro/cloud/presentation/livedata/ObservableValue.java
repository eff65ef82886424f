package ru.pelraro.cloud.presentation.livedata;

import androidx.lifecycle.MutableLiveData;

import resource.Resource;

/**
 * LiveData holding a Resource; getData reads the data of the current value, null when unset.
 */
public class ObservableValue<T> extends MutableLiveData<Resource<T>> {

    public T getData() {
        Resource<T> value = getValue();
        return value != null ? value.getData() : null;
    }
}
