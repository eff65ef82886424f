package com.vk.superapp.api.dto.auth.validateaccount

import android.os.Parcelable
import com.vk.superapp.api.dto.auth.LibverifyValidationType
import kotlinx.parcelize.Parcelize

/**
 * The answer to a checked login: whether the account has a password, the flows it may sign in
 * with, the session and the step that comes next.
 */
class VkAuthValidateAccountResponse(
    val hasPassword: Boolean,
    val canSkipPassword: Boolean,
    val validateFlows: List<ValidateAccountFlow>,
    val sid: String,
    val authHash: String,
    val nextStep: NextStep?,
    val flowName: FlowName?,
    val email: String?,
    val ttl: Int?
) {
    val flows: List<ValidateAccountFlow> get() = validateFlows

    val hash: String get() = authHash

    /** A way an account may sign in, by the name the server sends. */
    enum class ValidateAccountFlow(val value: String) {
        PASSWORD("password"),
        PASSWORDLESS("passwordless"),
        VERIFICATION("verification"),
        RECOVERY("recovery"),
        LOGIN_VERIFICATION("login_verification"),
        REGISTRATION("registration"),
        OTP_AUTH("otp_auth"),
        ALTERNATIVE_OTP_AUTH("alternative_otp_auth"),
        TRUSTED_HASH("trusted_hash"),
        PASSKEY("passkey"),
        UNKNOWN("");

        companion object {
            @JvmStatic
            fun fromString(value: String?): ValidateAccountFlow = entries.firstOrNull { it.value == value } ?: UNKNOWN

            @JvmStatic
            fun verificationFlows(): List<ValidateAccountFlow> = listOf(VERIFICATION)

            @JvmStatic
            fun recoveryFlows(): List<ValidateAccountFlow> = listOf(RECOVERY)

            @JvmStatic
            fun loginVerificationFlows(): List<ValidateAccountFlow> = listOf(LOGIN_VERIFICATION)

            @JvmStatic
            fun registrationFlows(): List<ValidateAccountFlow> = listOf(REGISTRATION)

            @JvmStatic
            fun passwordlessFlows(): List<ValidateAccountFlow> = listOf(PASSWORDLESS)

            @JvmStatic
            fun otpAuthFlows(): List<ValidateAccountFlow> = listOf(OTP_AUTH)

            @JvmStatic
            fun alternativeOtpAuthFlows(): List<ValidateAccountFlow> = listOf(ALTERNATIVE_OTP_AUTH)

            fun a(): List<ValidateAccountFlow> = otpAuthFlows()

            fun b(): List<ValidateAccountFlow> = alternativeOtpAuthFlows()

            fun c(): List<ValidateAccountFlow> = verificationFlows()

            fun d(): List<ValidateAccountFlow> = passwordlessFlows()
        }
    }

    /** The kind of flow the server chose for the login. */
    enum class FlowName(val value: String) {
        NEED_VALIDATION("need_validation"),
        NEED_PASSWORD_AND_VALIDATION("need_password_and_validation"),
        NEED_PASSWORD("need_password"),
        NEED_REGISTRATION("need_registration"),
        RESTORE("restore");

        companion object {
            @JvmStatic
            fun fromString(value: String?): FlowName? = entries.firstOrNull { it.value == value }
        }
    }

    /** How the account is to be verified next. */
    class NextStep(
        val authMethod: VerificationMethod,
        val isAuthCallPermitted: Boolean,
        val phoneMask: String,
        val factorsNumber: FactorsNumber?,
        val type: List<LibverifyValidationType>?,
        val maxOptions: MaxOptions?,
        val hasAnotherVerificationMethods: Boolean? = null,
        val externalId: String? = null
    ) {
        val verificationMethod: VerificationMethod get() = authMethod

        val libverifyValidationTypes: List<LibverifyValidationType>? get() = type

        enum class VerificationMethod(val value: String) {
            SMS("sms"),
            CALLRESET("callreset"),
            CODEGEN("codegen"),
            EMAIL("email"),
            PUSH("push"),
            PASSKEY("passkey"),
            PASSWORD("password"),
            RESERVE_CODE("reserve_code"),
            LIBVERIFY("libverify"),
            BLOCKED_WITHOUT_PHONE("blocked_without_phone"),
            UNKNOWN("");

            companion object {
                @JvmStatic
                fun fromString(value: String?): VerificationMethod = entries.firstOrNull { it.value == value } ?: UNKNOWN

                @JvmStatic
                fun parse(value: String?): VerificationMethod = fromString(value)
            }
        }

        /** How many factors the sign-in must pass. */
        enum class FactorsNumber(val number: Int) {
            ONE_FA(1),
            TWO_FA(2)
        }

        /** How a confirmation through the messenger goes. */
        @Parcelize
        class MaxOptions(val ttl: Long?, val token: String?, val showOtherOptions: Boolean) : Parcelable
    }
}
