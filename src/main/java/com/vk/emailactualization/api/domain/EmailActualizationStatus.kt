package com.vk.emailactualization.api.domain

/** Whether the account's e-mail must be confirmed after sign-in. */
sealed class EmailActualizationStatus {

    /** The check was already made; [isSuccess] tells how it ended. */
    data class Done(val isSuccess: Boolean) : EmailActualizationStatus()

    object Skipped : EmailActualizationStatus()

    /** The user must confirm the e-mail: the screen opens with [trackingHash] from [entryPoint]. */
    data class Required(val trackingHash: String, val entryPoint: String?) : EmailActualizationStatus()
}
