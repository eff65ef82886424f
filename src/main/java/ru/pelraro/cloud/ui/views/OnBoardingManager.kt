/*
 * Holds a billing service and a RemoteParams provider for use when onboarding is shown on an
 * activity.
 */
package ru.pelraro.cloud.ui.views

import android.app.Activity
import ru.pelraro.cloud.billing.Billing
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class OnBoardingManager(
    private val billing: Billing,
    private val remoteParamsProvider: Provider<RemoteParams>,
) {

    fun showOnBoarding(activity: Activity) {
    }
}
