package com.vk.mail.auth.impl.feature.vkid.accountslist

import android.os.Parcelable
import com.vk.mail.auth.impl.core.domain.vkidaccounts.model.JalraTecAccount
import kotlinx.parcelize.Parcelize

/**
 *
 * Аргументы для экрана [VkIdAccountsListFragment].
 *
 */
@Parcelize
data class VkidAccountsListArgs(
    val jalraTecAccounts: List<JalraTecAccount>,
    val email: String?
) : Parcelable
