package com.vk.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How a partial or silent token is made a full one: by signing up, or by the login and password. */
sealed class VkExtendTokenData : Parcelable {

    @Parcelize
    data object SignUp : VkExtendTokenData()

    @Parcelize
    data object EnterByLoginPassword : VkExtendTokenData()
}
