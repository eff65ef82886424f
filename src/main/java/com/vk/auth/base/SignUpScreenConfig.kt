package com.vk.auth.base

import androidx.fragment.app.Fragment
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpRouter

/** The running sign-in flow as its screens read it. */
object SignUpScreenConfig {

    /** Whether phone entry hides the country field; the field shows unless the host turns this on. */
    var hideCountryField: Boolean = false

    /** The router of the running flow, which the presenter of [fragment] navigates with. */
    fun createRouter(fragment: Fragment): SignUpRouter = AuthLib.router

    fun shouldHideCountryField(): Boolean = hideCountryField
}
