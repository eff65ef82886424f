/*
 * Events that name the screen to open once account loading ends; OpenEnterPhone.timedOut is false
 * only when the load came back empty.
 */
package com.vk.mail.auth.impl.feature.vkid.dividing

import com.vk.mail.auth.impl.core.domain.vkidaccounts.model.JalraTecAccount

internal sealed interface VkIdAccountsLoadingEvent {
    data object ShowLoader : VkIdAccountsLoadingEvent
    data class OpenEnterPhone(val timedOut: Boolean) : VkIdAccountsLoadingEvent
    data class OpenAccounts(val accounts: List<JalraTecAccount>) : VkIdAccountsLoadingEvent
}
