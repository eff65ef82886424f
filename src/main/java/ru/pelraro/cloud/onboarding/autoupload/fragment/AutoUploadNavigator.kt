package ru.pelraro.cloud.onboarding.autoupload.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Moves between the onboarding steps of the navigation graph; outside a navigation host both calls
 * throw IllegalStateException.
 */
object AutoUploadNavigator {

    fun navigate(fragment: Fragment, actionId: Int) {
        fragment.findNavController().navigate(actionId)
    }

    fun navigateBack(fragment: Fragment) {
        fragment.findNavController().popBackStack()
    }
}
