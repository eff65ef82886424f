package ru.pelraro.cloud.communications.messaging

import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the pending rechecks of messages that are not yet due; cancelAll drops them when the
 * message stream ends.
 */
class RecheckScheduler(private val needShowChecker: NeedShowChecker) {
    private val pending = CompositeDisposable()

    fun cancelAll() {
        pending.clear()
    }
}
