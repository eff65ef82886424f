/*
 * Encodes a verification method's availability as a numeric code for registration statistics
 * items.
 */
package com.vk.auth.verification.method_selection.impl

import com.vk.stat.sak.scheme.SchemeStatSak

enum class TypeAvailability(private val value: Int) {

    GONE(0),
    ENABLED(1),
    DISABLED(2);

    /**
     * The code is sent as a decimal string, so DISABLED gives "2".
     */
    fun createRegistrationItem(name: SchemeStatSak.RegistrationFieldItem.Name): SchemeStatSak.RegistrationFieldItem {
        return SchemeStatSak.RegistrationFieldItem(
            name,
            "",
            "",
            value.toString()
        )
    }
}
