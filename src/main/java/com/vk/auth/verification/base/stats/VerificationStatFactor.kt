/*
 * Gives the first or second verification factor as a stats field item whose value is the factor's
 * number as text, such as "2" for SECOND.
 */
package com.vk.auth.verification.base.stats

import com.vk.stat.sak.scheme.SchemeStatSak

enum class VerificationStatFactor(private val number: Int) : RegistrationFieldSource {
    FIRST(1),
    SECOND(2);

    override fun toRegistrationFieldItem() = SchemeStatSak.RegistrationFieldItem(
        SchemeStatSak.RegistrationFieldItem.Name.VERIFICATION_FACTOR_NUMBER,
        "",
        "",
        number.toString()
    )
}
