/*
 * Translates the public auth flow type into the internal flow type used by the auth activity, case
 * by case. Debug entries map to internal debug entries of the same name, and OneTapVkid maps to a
 * parameterless internal value. GrayVkid and WhiteVkid pass their data across unchanged.
 */
package app.auth.mapping

import com.vk.mail.auth.MailAuthFlowType
import com.vk.mail.auth.impl.feature.activity.InternalFlowType

/**
 * Both when blocks are expressions, so the compiler requires every case to be handled; adding a
 * flow type or a debug entry breaks the build until its mapping is written here.
 */
fun MailAuthFlowType.toInternalFlowType(): InternalFlowType = when (this) {
    is MailAuthFlowType.Debug -> when (this) {
        MailAuthFlowType.Debug.ShowBlockedAccount -> InternalFlowType.Debug.ShowBlockedAccount
        MailAuthFlowType.Debug.ShowBindAccount -> InternalFlowType.Debug.ShowBindAccount
        MailAuthFlowType.Debug.ShowWhiteBindPromo -> InternalFlowType.Debug.ShowWhiteBindPromo
        MailAuthFlowType.Debug.ShowVkidAccountsList -> InternalFlowType.Debug.ShowVkidAccountsList
        MailAuthFlowType.Debug.ShowMailAccountsList -> InternalFlowType.Debug.ShowMailAccountsList
        MailAuthFlowType.Debug.ShowMailPassword -> InternalFlowType.Debug.ShowMailPassword
        MailAuthFlowType.Debug.ShowWhiteBindPromoConfirm -> InternalFlowType.Debug.ShowWhiteBindPromoConfirm
        MailAuthFlowType.Debug.ShowEnterPhone -> InternalFlowType.Debug.ShowEnterPhone
        MailAuthFlowType.Debug.ShowEnterEmail -> InternalFlowType.Debug.ShowEnterEmail
        MailAuthFlowType.Debug.Disallowed2FA -> InternalFlowType.Debug.Disallowed2FA
        MailAuthFlowType.Debug.TestSmartflow -> InternalFlowType.Debug.TestSmartflow
    }
    is MailAuthFlowType.OneTapVkid -> InternalFlowType.OneTapVkid
    is MailAuthFlowType.GrayVkid -> InternalFlowType.GrayVkid(data)
    is MailAuthFlowType.WhiteVkid -> InternalFlowType.WhiteVkid(data)
}
