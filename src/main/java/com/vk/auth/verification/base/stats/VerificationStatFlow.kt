/*
 * Names the verification flow for stats, and each constant yields a flow field item carrying its
 * lowercase string, such as sign_up for SIGN_UP.
 */
package com.vk.auth.verification.base.stats

import com.vk.stat.sak.scheme.SchemeStatSak

enum class VerificationStatFlow(private val value: String) : RegistrationFieldSource {
    AUTH("auth"),
    SIGN_UP("sign_up"),
    VALIDATION("validation");

    override fun toRegistrationFieldItem() = SchemeStatSak.RegistrationFieldItem(
        SchemeStatSak.RegistrationFieldItem.Name.VERIFICATION_FLOW,
        "",
        "",
        value
    )
}
