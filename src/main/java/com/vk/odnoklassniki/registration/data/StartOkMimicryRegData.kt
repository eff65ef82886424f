package com.vk.odnoklassniki.registration.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Starts the OK mimicry registration: the OK user id and the token it was issued.
 */
@Parcelize
data class StartOkMimicryRegData(
    val okUid: String,
    val token: String
) : Parcelable
