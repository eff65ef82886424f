/*
 * Runs the same ping cycle as the Observable variant, for a call that returns a Single. The order
 * id is read and the attempt counted under the lock, the result is stored under the lock, and the
 * pingable itself is emitted.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Single

class OrderMethodPingableSingle<T : OrderMethodData>(
    maxAttemptsCount: Int,
    private val call: (orderId: Int?) -> Single<T>
) : OrderMethodPingableBase<T>(maxAttemptsCount) {

    override fun ping(): Single<PingResult<T>> = synchronized(lock) {
        val currentOrderId = lastResult()?.orderId
        incrementAttempts(attempts() + 1)
        call(currentOrderId)
    }
        .j {
            synchronized(lock) {
                storeResult(it)
            }
        }
        .map<PingResult<T>> { this }
}
