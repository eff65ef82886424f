/*
 * Picks where the screen and its arguments come from: when the VKC_AUTH_COMMON_REFACTOR feature is
 * enabled both come from the given WhiteLabelAuthRouter, otherwise from WhiteLabelAuthFragment.
 * Each method checks the flag on its own call, so arguments and fragment match only when the flag
 * is unchanged between the two calls.
 */
package com.vk.auth.whitelabelsatauth

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vk.toggle.anonymous.SakFeatures
import com.vk.whitelabelauth.di.data.WhiteLabelAuthData
import com.vk.whitelabelauth.di.WhiteLabelAuthRouter

internal class WhiteLabelAuthFragmentFactory {

    fun createArguments(
        whiteLabelAuthRouter: WhiteLabelAuthRouter,
        whiteLabelAuthData: WhiteLabelAuthData
    ): Bundle {
        return if (SakFeatures.Type.VKC_AUTH_COMMON_REFACTOR.isEnabled()) {
            whiteLabelAuthRouter.createArguments(whiteLabelAuthData)
        } else {
            WhiteLabelAuthFragment.buildArguments(whiteLabelAuthData)
        }
    }

    fun createFragment(whiteLabelAuthRouter: WhiteLabelAuthRouter): Fragment = if (SakFeatures.Type.VKC_AUTH_COMMON_REFACTOR.isEnabled()) {
        whiteLabelAuthRouter.createFragment()
    } else {
        WhiteLabelAuthFragment()
    }

}
