/*
 * Declares the three click callbacks that the screen forwards to its presenter.
 */
package com.vk.auth.consciousregistration

import com.vk.auth.base.AuthComponent

interface ConsciousRegistrationView : AuthComponent<Any> {
    fun onLegalInfoLinkClick(link: String)

    fun onContinueClick()

    fun onCloseClick()
}
