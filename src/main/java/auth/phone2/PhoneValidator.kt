/*
 * A single suspending call turning a phone, sid and three allow flags into ValidatePhoneData.
 */
package auth.phone2

import com.vk.mail.auth.data.verification.ValidatePhoneData

interface PhoneValidator {
    suspend fun validatePhone(
        phone: String,
        sid: String,
        allowPush: Boolean,
        allowEmail: Boolean,
        allowPasskey: Boolean,
    ): ValidatePhoneData
}
