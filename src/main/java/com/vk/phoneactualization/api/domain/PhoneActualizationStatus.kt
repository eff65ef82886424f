package com.vk.phoneactualization.api.domain

/** Whether the account's phone must be confirmed after sign-in. */
sealed class PhoneActualizationStatus {

    object Actual : PhoneActualizationStatus()

    object Skipped : PhoneActualizationStatus()

    /** The user must confirm the phone: the screen opens with [trackingHash]. */
    data class Required(val trackingHash: String) : PhoneActualizationStatus()
}
