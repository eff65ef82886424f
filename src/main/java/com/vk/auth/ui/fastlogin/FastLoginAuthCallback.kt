/*
 * Listens for auth results from the fast-login sheet and sends the entered phone number and
 * country id to the registration funnel when certain API errors occur during phone or login entry.
 * Success is ignored. The state is fixed when the callback is built, so a callback made for any
 * state other than EnterLogin never reports anything.
 */
package com.vk.auth.ui.fastlogin

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.api.models.AuthResult
import com.vk.auth.delegates.AuthListener
import com.vk.auth.utils.VkAuthPhone
import com.vk.registration.funnels.FunnelFieldsBuilder
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.TrackingElement

internal class FastLoginAuthCallback(
    private val state: VkFastLoginState
) : AuthListener {

    override fun onSuccess(authResult: AuthResult) = Unit

    override fun onError(throwable: Throwable?) {
        // Only EnterLogin carries a phone; for every other state the handler returns at once.
        val phone = (state as? VkFastLoginState.EnterLogin)?.phone ?: return

        if (throwable is VKApiExecutionException) {
            // Null and non-API throwables skip tracking, and of n() values only 1000 leads to the
            // funnel call.
            when (throwable.n()) {
                // Reports the entered phone and country to the registration funnel
                1000 -> {
                    // Both values are passed as lambdas, not as ready strings.
                    RegistrationFunnel.trackRegistrationFields(
                        FunnelFieldsBuilder.buildFieldItems(
                            listOf(
                                TrackingElement.Registration.PHONE_NUMBER to { phone.phoneNumber() },
                                TrackingElement.Registration.SELECT_COUNTRY_NAME to { phone.countryId() },
                            )
                        )
                    )
                }

                else -> Unit
            }
        }
    }

    private companion object {
        @JvmStatic
        private fun VkAuthPhone.phoneNumber(): String = this.number

        /**
         * The numeric country id goes through toString, so the funnel receives text.
         */
        @JvmStatic
        private fun VkAuthPhone.countryId(): String = country.id.toString()
    }
}
