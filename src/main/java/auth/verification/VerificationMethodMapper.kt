/*
 * Translates a help-type choice from the method selector into the VerificationMethodTypes value
 * used by the smart-flow API, with one fixed branch for each ActionHelpType subtype.
 */
package auth.verification

import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.method.selector.api.BaseHelpType

/**
 * The when has no else branch, so this expression compiles only while every ActionHelpType subtype
 * is covered, and a new subtype needs a mapping here. Some names differ, for example ReserveType
 * maps to RESERVE_CODE.
 */
fun BaseHelpType.ActionHelpType.toVerificationMethodTypes(): VerificationMethodTypes = when (this) {
    is BaseHelpType.ActionHelpType.AppGeneratorType -> VerificationMethodTypes.CODEGEN
    is BaseHelpType.ActionHelpType.CallResetType -> VerificationMethodTypes.CALLRESET
    is BaseHelpType.ActionHelpType.EmailType -> VerificationMethodTypes.EMAIL
    is BaseHelpType.ActionHelpType.PasskeyType -> VerificationMethodTypes.PASSKEY
    is BaseHelpType.ActionHelpType.PasswordType -> VerificationMethodTypes.PASSWORD
    is BaseHelpType.ActionHelpType.PushType -> VerificationMethodTypes.PUSH
    is BaseHelpType.ActionHelpType.ReserveType -> VerificationMethodTypes.RESERVE_CODE
    is BaseHelpType.ActionHelpType.SmsType -> VerificationMethodTypes.SMS
    is BaseHelpType.ActionHelpType.MaxMessengerType -> VerificationMethodTypes.MAX_MESSENGER
    is BaseHelpType.ActionHelpType.OfficialMessengerType -> VerificationMethodTypes.OFFICIAL_MESSENGER
    is BaseHelpType.ActionHelpType.MaxOTPType -> VerificationMethodTypes.MAX_OTP_CODE
}
