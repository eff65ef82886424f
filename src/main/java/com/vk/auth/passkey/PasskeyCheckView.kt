/*
 * Calls the presenter makes on the screen: open the selector, render a state, go back.
 */
package com.vk.auth.passkey

import com.vk.auth.base.AuthView

interface PasskeyCheckView : AuthView {

    fun showMethodSelector()

    fun renderState(state: PasskeyCompletionState)

    fun goBack()
}
