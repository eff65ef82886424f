/*
 * Declares the actions a consent screen handles: toggling an app, showing data, dismiss, accept,
 * decline, and opening legal info or links.
 */
package com.vk.auth.ui.consent

import com.vk.auth.main.LegalInfoOpenerDelegate

internal interface ConsentActions {
    fun onAppToggled(app: ConsentAppUI)
    fun showConsentData(consentData: VkConsentScreenContract.Data)

    fun onDismiss()
    fun onAccept()
    fun onDecline()

    fun openLegalInfo(opener: LegalInfoOpenerDelegate)
    fun openLink(link: String)
}
