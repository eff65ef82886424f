package com.vk.auth.main

import android.os.Parcelable
import com.vk.superapp.multiaccount.api.SimpleDate
import kotlinx.parcelize.Parcelize

/** What a finished sign-up collected, kept to offer saving the credentials afterwards. */
@Parcelize
data class SignUpData(
    val phone: String?,
    val email: String?,
    val password: String?,
    val firstName: String?,
    val lastName: String?,
    val birthday: SimpleDate?,
) : Parcelable
