package ru.pelraro.march.viewmodel

import kotlin.e_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Base view model built on androidx.lifecycle.ViewModel, keeping the dispatcher it was created with.
 * */
@e_2
abstract class ViewModel< V> constructor(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
): androidx.lifecycle.ViewModel() {
    /**
     * Made public so callers outside the lifecycle can invoke it; it does nothing here.
     */
    public override fun onCleared() {

    }
}
