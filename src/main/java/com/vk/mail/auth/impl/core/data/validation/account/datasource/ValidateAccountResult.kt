/*
 * Pairs the converted account response with mail fields read from the same validation response.
 */
package com.vk.mail.auth.impl.core.data.validation.account.datasource

import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

class ValidateAccountResult(
    val response: VkAuthValidateAccountResponse,
    val mailFields: MailFields,
)
