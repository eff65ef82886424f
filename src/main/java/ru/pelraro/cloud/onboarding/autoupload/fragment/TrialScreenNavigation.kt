/*
 * Holds a Fragment extension that either navigates to a trial destination or ends the host
 * activity, choosing by touch-trial availability, a remote flag and the user's access.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import access.SourceAccessGate
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Navigates to [id] when a trial screen may be shown, otherwise finishes the host activity.
 */
fun Fragment.navigateOrFinish(
    @IdRes id: Int,
    touchTrialHelper: TouchTrialScreenAvailabilityHelper,
    isUserPaidUseCase: SourceAccessGate
) {
    // Branches are checked in order, so an available touch trial navigates even for users whom the
    // gate allows.
    when {
        touchTrialHelper.isTouchTrialAvailable() -> {
            findNavController().navigate(id)
        }
        // Needs both the remote flag and a gate refusal for the "NavigateExtensions" source.
        RemoteParams.getInstance().isTrialScreenEnabled()
                && !isUserPaidUseCase.isSourceAllowed("NavigateExtensions") -> {
            findNavController().navigate(id)
        }
        else -> {
            // Safe call: if the fragment has no activity, nothing happens.
            activity?.finish()
        }
    }
}
