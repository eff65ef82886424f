package ru.pelraro.cloud.communications.messaging.context

import ru.pelraro.cloud.billing.data.prefs.BillingPrefs

/**
 * Holds while the signed-in user has no paid account.
 */
class FreeUserChecker(override val raw: String) : ContextChecker {
    override fun check(contexts: List<MessageContext>): Boolean = !BillingPrefs.isPaid
}
