package com.vk.whitelabelauth.di.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the white label sign-in screen starts from: the input SAT and the auth session id; empty when absent. */
@Parcelize
data class WhiteLabelAuthData(
    val sat: String,
    val sid: String,
) : Parcelable
