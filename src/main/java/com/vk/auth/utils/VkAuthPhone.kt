package com.vk.auth.utils

import android.os.Parcelable
import com.vk.auth.enterphone.choosecountry.Country
import kotlinx.parcelize.Parcelize

/** A phone number as the sign-in screens hold it: the selected [country] and the [number] without its code. */
@Parcelize
data class VkAuthPhone(
    val country: Country,
    val number: String,
) : Parcelable
