/*
 * Contract for a worker that exposes the short user as a nullable StateFlow, gives access through
 * a result callback, and reacts to account changes, purchases and cache clearing.
 */
package ru.pelraro.synolio.services.billing.workers

import kotlinx.coroutines.flow.StateFlow

import ru.pelraro.synolio.services.billing.models.userShort.UserShort

interface UserShortWorker {
    val userShortFlow: StateFlow<UserShort?>
    fun access(accessSource: String, resultHandler: (Result<UserShort>) -> Unit)
    fun didChangeAccount(accessSource: String)
    fun didSuccessPurchase(accessSource: String)
    fun clearCaches(accessSource: String)
}
