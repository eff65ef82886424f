package com.vk.odnoklassniki.registration.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the OK "it's me" screen, taken from StartOkMimicryRegData.
 */
@Parcelize
data class OkItsMeFragmentData(
    val okUid: String,
    val token: String
) : Parcelable
