/*
 * Describes the email-creation screen: it streams text and ads-checkbox changes, and takes
 * commands for domain, username, errors, input status, suggestions and continue button.
 */
package com.vk.auth.createvkemail

import com.vk.auth.base.AuthView
import com.vk.rx.RxEvent
import io.reactivex.rxjava3.core.Observable

interface CreateVkEmailView : AuthView {
    fun getEmailTextChanges(): Observable<RxEvent>
    fun getAdsAcceptanceChanges(): Observable<Boolean>

    fun showDomain(domain: String)
    fun setUsername(username: String)
    fun showEmptyError()

    fun setContinueButtonEnabled(enabled: Boolean)
    fun setEmailInputStatus(inputStatus: InputStatus)
    fun setSuggestsVisible(visible: Boolean)
    fun clearSuggestions()
    fun setAdsChecked(checked: Boolean)
}
