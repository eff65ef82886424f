/*
 * Decides whether a successful VK ID exchange result permits adding a mail account; the internal
 * extension only delegates to the private check.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.vk

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

internal fun ExchangeVkidResult.Success.canAddMailAccount(): Boolean {
    return isAddMailAccountAllowed()
}

private fun ExchangeVkidResult.Success.isAddMailAccountAllowed(): Boolean {
    val hasMailAccount = accounts.count { it.type == "e" } != 0
    val maxAccountsReached = accounts.size >= accountsMax
    // Both must hold: no account of type "e", and fewer accounts than accountsMax, e.g. 2 accounts
    // under accountsMax 3 passes but 3 does not.
    return !hasMailAccount && !maxAccountsReached
}
