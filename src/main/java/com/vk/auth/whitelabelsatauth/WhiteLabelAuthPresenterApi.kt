/*
 * Presenter contract: the two button clicks the fragment forwards.
 */
package com.vk.auth.whitelabelsatauth

import com.vk.auth.base.AuthComponent

internal interface WhiteLabelAuthPresenterApi : AuthComponent<WhiteLabelAuthView> {
    fun onPrimaryClicked()
    fun onAlternativeClicked()
}
