package com.vk.auth.enteremail.binding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the screen that binds the email entered at sign-up; the timeout and code length
 * are null when the server gave none.
 */
@Parcelize
data class BindEnteredEmailArgs(
    val sid: String,
    val email: String,
    val isSkippable: Boolean,
    val validateEmailTimeoutSec: Int?,
    val codeLength: Int?
) : Parcelable
