package com.vk.auth.screendata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The server's texts for the screen that asks whether to really register a new account. */
@Parcelize
data class ConsciousRegistrationScreenData(
    val title: String,
    val subtitle: String,
) : Parcelable
