/*
 * Converts the bound-email list response into the MailAccounts presentation model. Hidden or
 * blocked accounts are dropped, and each account's needAuth flag is derived from both the account
 * and the response-level twostep value.
 */
package com.vk.mail.auth.impl.feature.mail.dividing.data

import com.vk.api.generated.vkidmail.dto.VkidmailBindListAccountDto
import com.vk.api.generated.vkidmail.dto.VkidmailBindListResponseDto
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.AccountBlockInfo
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccount
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccounts

class AccountMapper {

    private fun VkidmailBindListAccountDto.isAccountVisible(): Boolean {
        // Keeps only accounts whose isVisible is null or true and whose isBlocked is null or false;
        // a false isVisible or a true isBlocked drops the account.
        return (isVisible == null || isVisible == true) && (isBlocked == null || isBlocked == false)
    }

    private fun VkidmailBindListResponseDto.toMailAccount(acc: VkidmailBindListAccountDto): MailAccount {
        // needAuth is true only when the response's twostep is not true and the account's needAuth
        // is true. For example, twostep=null with needAuth=true gives true, while twostep=true
        // with needAuth=true gives false.
        val needAuth = if (twostep != true && acc.needAuth == true) true else false

        return MailAccount(
            email = acc.email,
            serviceId = acc.serviceId,
            hash = acc.hash,
            sidHash = acc.sidHash,
            needAuth = needAuth,
            blockInfo = acc.blockInfo?.let {
                // A missing blockInfo stays null rather than becoming an empty AccountBlockInfo.
                AccountBlockInfo(it.blockOp, it.blockDate)
            }
        )
    }

    /**
     * count and max are copied from the response, not recomputed. So with count=3 and one blocked
     * account, the list holds 2 items while count stays 3.
     */
    fun toMailAccounts(account: VkidmailBindListResponseDto): MailAccounts {
        return account.accounts.asSequence()
            .filter { it.isAccountVisible() }
            .map { account.toMailAccount(it) }
            .toList()
            .let {
                MailAccounts(
                    list = it,
                    count = account.count,
                    max = account.max
                )
            }
    }
}
