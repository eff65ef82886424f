/*
 * Presenter contract for the passkey check screen: the fragment reports that its view is ready,
 * button taps, the chosen method and selector dismissal through these calls.
 */
package com.vk.auth.passkey

import com.vk.auth.base.AuthComponent
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import auth.silent.AuthDismissListener

interface PasskeyCheckContract : AuthComponent<PasskeyCheckView>, AuthDismissListener {
    fun onViewReady()

    fun onMethodSelected(type: VerificationMethodTypes)

    fun onTertiaryClick()

    fun onRetryClick()

    fun onMethodSelectorDismissed()

    fun onAlternativeClick()
}
