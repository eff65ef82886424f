package com.vk.jalsavel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A provider app that handed out a silent token: its token [uuid], package name and signing [sha]. */
@Parcelize
data class SilentTokenProviderInfo(
    val uuid: String,
    val packageName: String,
    val sha: String,
) : Parcelable
