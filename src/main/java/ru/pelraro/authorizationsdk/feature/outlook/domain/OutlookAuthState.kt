/*
 * Marks the last step started in the Outlook auth flow, for retries.
 */
package ru.pelraro.authorizationsdk.feature.outlook.domain

sealed class OutlookAuthState {
    data object GetAuthUrl : OutlookAuthState()
    data object GetTokenResponse : OutlookAuthState()
}
