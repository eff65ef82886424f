/*
 * Carries the arguments for opening a Smartflow verification screen, packed to and from a Bundle
 * by SmartflowArgsBundler.
 */
package auth.screenargs

import android.os.Bundle
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.smartflow.api.data.VerificationMethodState
import com.vk.auth.verification.base.CheckPresenterInfo

/**
 * validationSid, presenterInfo and login are required; derivedArgsCount is extra Bundle capacity a
 * derived bundler needs, and creator is applied to the Bundle after the standard fields are
 * written.
 */
internal data class SmartflowOpenArgs(
    val phoneMask: String? = null,
    val validationSid: String,
    val presenterInfo: CheckPresenterInfo,
    val login: String,
    val verificationMethodState: VerificationMethodState? = null,
    val derivedArgsCount: Int = 0,
    val hasAnotherVerificationMethods: Boolean = false,
    val satToken: String? = null,
    val requestAccessFactor: Boolean = false,
    val creator: Bundle.() -> Unit = {},
    val isOkMimicry: Boolean = false,
) {

    companion object {

        /**
         * Wraps the screen data in CheckPresenterInfo.MethodSelectorAuth and leaves phoneMask,
         * satToken and every flag except isOkMimicry at defaults.
         */
        fun create(verificationScreenData: VerificationScreenData, verificationMethodState: VerificationMethodState, isOkMimicry: Boolean): SmartflowOpenArgs {
            return SmartflowOpenArgs(
                validationSid = verificationScreenData.sid,
                presenterInfo = CheckPresenterInfo.MethodSelectorAuth(verificationScreenData),
                login = verificationScreenData.login,
                verificationMethodState = verificationMethodState,
                isOkMimicry = isOkMimicry,
            )
        }
    }
}
