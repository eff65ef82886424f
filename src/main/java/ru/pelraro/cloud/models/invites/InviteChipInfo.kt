/*
 * Holds one invitee's email, optional name, and validity and checked flags.
 */
package ru.pelraro.cloud.models.invites

import java.io.Serializable

data class InviteChipInfo(
    val email: String,
    val name: String?,
    val isValid: Boolean,
    val isChecked: Boolean
) : Serializable
