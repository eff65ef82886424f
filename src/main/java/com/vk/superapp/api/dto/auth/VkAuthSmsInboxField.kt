package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the user sends by SMS to confirm a phone: the text mask, its origin, the phone and code
 * to send and where the answer is checked.
 */
@Parcelize
data class VkAuthSmsInboxField(
    val mask: String?,
    val origin: String?,
    val phoneAndCode: String?,
    val requestUrl: String?
) : Parcelable
