/*
 * Validates a phone number for a session by passing the caller's flags and the injected Libverify
 * setting to the API. It awaits the first emitted value and maps it to ValidatePhoneData.
 */
package com.vk.mail.auth.impl.core.data.validation.phone

import com.vk.auth.AuthApiV1
import com.vk.mail.auth.data.verification.ValidatePhoneData
import kotlinx.coroutines.rx3.awaitFirst
import app.auth.mapping.toValidatePhoneData
import auth.phone2.PhoneValidator

internal class ValidatePhoneRepositoryImpl(
    private val validatePhoneHelper: AuthApiV1,
    private val isLibverifySupported: Boolean,
) : PhoneValidator {

    override suspend fun validatePhone(
        phone: String,
        sid: String,
        allowPush: Boolean,
        allowEmail: Boolean,
        allowPasskey: Boolean,
    ): ValidatePhoneData {
        // useLibverify comes from construction, not the caller, so every call on one instance
        // sends the same value; awaitFirst throws if the stream completes empty.
        return validatePhoneHelper.validatePhone(
            params = AuthApiV1.ValidatePhoneParams(
                sid = sid,
                phone = phone,
                useLibverify = isLibverifySupported,
                allowPush = allowPush,
                allowEmail = allowEmail,
                allowPasskey = allowPasskey
            )
        )
            .awaitFirst().toValidatePhoneData()
    }
}
