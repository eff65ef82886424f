/*
 * Forwards each BuyListener callback to every held listener in list order. When the list is empty,
 * each call does nothing.
 */
package ru.pelraro.cloud.billing.helpers

class CompositeBuyListener<in T>: BuyListener<T> {
    private val listeners = ArrayList<BuyListener<T>>()

    override fun onFailed(t: Throwable) {
        listeners.forEach { listener -> listener.onFailed(t) }
    }

    override fun onSuccess(purchase: T) {
        listeners.forEach { listener -> listener.onSuccess(purchase) }
    }

    override fun onCancel() {
        listeners.forEach { listener -> listener.onCancel() }
    }
}
