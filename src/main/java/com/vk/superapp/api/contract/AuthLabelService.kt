/*
 * Updates auth labels for a named service, with an optional flag to deactivate all of them, and
 * exchanges an external code with its code verifier; both emit a Boolean.
 */
package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable

interface AuthLabelService {
    fun updateAuthLabels(service: String, authLabel: String, isDeactivateAllAuthLabels: Boolean?): Observable<Boolean>
    fun exchangeAuthCode(externalCode: String, vkExternalClient: String, redirectUri: String, service: String, codeVerifier: String): Observable<Boolean>
}
