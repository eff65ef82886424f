/*
 * Callback for a purchase ending in failure, success or cancellation.
 */
package ru.pelraro.cloud.billing.helpers

interface BuyListener<in T> {
    fun onFailed(t: Throwable)
    fun onSuccess(purchase: T)
    fun onCancel()
}
