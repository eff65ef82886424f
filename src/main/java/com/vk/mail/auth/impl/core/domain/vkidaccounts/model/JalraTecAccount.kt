/*
 * Parcelable account record with id, name, optional masked phone and avatar URL, silent token and
 * uuid.
 */
package com.vk.mail.auth.impl.core.domain.vkidaccounts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JalraTecAccount(

    val id: Long,
    val name: String,
    val maskedPhone: String?,
    val avatarUrl: String?,
    val silentToken: String,
    val uuid: String
) : Parcelable
