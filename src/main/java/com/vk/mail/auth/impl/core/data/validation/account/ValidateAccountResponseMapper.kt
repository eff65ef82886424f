/*
 * Declares one contract: turning a login and its ValidateAccountResult into a ValidationEvent for
 * callers.
 */
package com.vk.mail.auth.impl.core.data.validation.account

import auth.phone.ValidationEvent
import com.vk.mail.auth.impl.core.data.validation.account.datasource.ValidateAccountResult

interface ValidateAccountResponseMapper {
    fun mapResponse(
        login: String,
        response: ValidateAccountResult,
    ): ValidationEvent
}
