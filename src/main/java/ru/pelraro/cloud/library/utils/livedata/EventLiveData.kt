package ru.pelraro.cloud.library.utils.livedata

/**
 * Live data for one-off events: with [singleDelivery] each value reaches one observer once.
 */
open class EventLiveData<T> @JvmOverloads constructor(
    singleDelivery: Boolean = true,
) : SingleLiveEvent<T>(singleDelivery) {

    fun setEvent(event: T) {
        value = event
    }
}
