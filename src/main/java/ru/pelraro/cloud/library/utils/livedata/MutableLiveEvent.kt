package ru.pelraro.cloud.library.utils.livedata

/** A writable one-off event, delivered once to one observer. */
class MutableLiveEvent<T> : EventLiveData<T>()
