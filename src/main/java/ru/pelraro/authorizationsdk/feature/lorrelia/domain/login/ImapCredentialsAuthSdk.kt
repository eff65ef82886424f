/*
 * Bundles a login and password with the separate IMAP and SMTP endpoints that session building
 * reads.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.domain.login

import ru.pelraro.authorizationsdk.feature.lorrelia.data.model.EndpointAutSdk

data class ImapCredentialsAuthSdk(
    val login: String,
    val password: String,
    val imapEndpoint: EndpointAutSdk,
    val smtpEndpoint: EndpointAutSdk
)
