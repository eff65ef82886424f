/*
 * View-side contract for the consent screen: loading and content visibility, dismissal, app and
 * scope lists, description text, and a service header with a lazily supplied terms-link list.
 */
package com.vk.auth.ui.consent

import com.vk.auth.main.TermsLink

internal interface ConsentContract {
    fun showContent()
    fun hideLoading()
    fun showLoading()
    fun dismissContract()
    fun showApps(apps: List<ConsentAppUI>)
    fun showScopes(scopes: List<ScopeUI>)
    fun setConsentDescription(description: String)
    fun showService(
        serviceName: String,
        serviceIcon: ServiceIcon,
        miniApp: Boolean,
        customLinkProvider: () -> List<TermsLink>
    )
}
