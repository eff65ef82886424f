/*
 * Models a result as success with data, loading with optional partial data, or failure with an
 * optional cause. dataOrNull returns whatever data the current state holds.
 */
package ru.pelraro.cloud.utils

sealed class Resource<out T> {

    data class Success<out T>(val data: T) : Resource<T>()

    data class Loading<out T>(val partialData: T? = null) : Resource<T>()

    data class Failure<out T>(val throwable: Throwable? = null) : Resource<T>()


    fun dataOrNull(): T? = when (this) {
        is Success -> data
        is Loading -> partialData
        is Failure -> null
    }

}
