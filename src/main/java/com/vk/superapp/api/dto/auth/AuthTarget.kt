package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import com.vk.api.sdk.auth.AccountProfileType
import kotlinx.parcelize.Parcelize

/**
 * What a sign-in is for: the profile type asked for, how it was started (fast, silent, from
 * restore, adding an account) and the source name sent to the server.
 */
@Parcelize
data class AuthTarget(
    val profileType: AccountProfileType? = null,
    val isFastLogin: Boolean = false,
    val isSilentLogin: Boolean = false,
    val isAddingAccount: Boolean = false,
    val fromRestore: Boolean = false,
    val skipBannedStatusCheck: Boolean = false,
    val sourceName: String? = null
) : Parcelable
