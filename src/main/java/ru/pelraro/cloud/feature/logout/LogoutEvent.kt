/*
 * Carries the flags of one logout request; every flag defaults to false.
 */
package ru.pelraro.cloud.feature.logout

data class LogoutEvent(
    val clearUserInformation: Boolean = false,
    val revokeToken: Boolean = false,
    val isLogoutFromTokenRefreshTaskContext: Boolean = false,
    val isBackLoginPossible: Boolean = false
)
