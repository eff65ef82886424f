package com.vk.auth.screendata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the first auth screen needs: whether the passwordless flow is forced, whether the additional
 * sign-up opens on top, and the passwordless auth data handed in from the web, if any.
 */
@Parcelize
data class DefaultFirstScreenData(
    val forcePasswordlessFlow: Boolean = false,
    val needOpenAdditionalSignUp: Boolean = false,
    val passwordlessAuthData: Parcelable? = null
) : Parcelable
