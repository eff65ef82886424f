/*
 * Turns an order call that returns an Observable into a pingable. Each ping reads the last stored
 * order id (null if none) and counts an attempt under the lock, then stores what it gets under the
 * same lock. It emits the pingable itself rather than the call's data.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class OrderMethodPingableObservable<T : OrderMethodData>(
    maxAttemptsCount: Int,
    private val call: (orderId: Int?) -> Observable<T>
) : OrderMethodPingableBase<T>(maxAttemptsCount) {

    override fun ping(): Single<PingResult<T>> = synchronized(lock) {
        val currentOrderId = lastResult()?.orderId
        incrementAttempts(attempts() + 1)
        call(currentOrderId)
    }.Q()
        .j {
            synchronized(lock) {
                storeResult(it)
            }
        }
        .map<PingResult<T>> { this }
}
