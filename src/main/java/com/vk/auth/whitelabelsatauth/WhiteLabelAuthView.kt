/*
 * What the presenter drives on screen: render profile info, leave screen.
 */
package com.vk.auth.whitelabelsatauth

import com.vk.auth.base.AuthView
import com.vk.jalsavel.JalsaVelInfo

internal interface WhiteLabelAuthView : AuthView {
    fun showJalsaVelInfo(profileInfo: JalsaVelInfo)
    fun navigateBack()
}
