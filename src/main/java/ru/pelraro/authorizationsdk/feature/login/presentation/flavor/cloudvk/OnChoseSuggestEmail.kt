/*
 * Sets the login field's domain from a chosen suggested email; a blank extracted domain changes
 * nothing.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import util2.afterAt

internal fun CloudLoginVKViewModel.onChoseSuggestEmail(email: String) {
    val domain = email.afterAt().takeIf { it.isNotBlank() } ?: return
    mailZensaBex.getViewState().getLoginField().setDomain(domain)
}
