/*
 * Declares the screens the smartflow account-validation path can open: a passkey check, two
 * password variants, a one-time code screen and library-based verification. Implementations decide
 * how each is shown, and credentials default to null so callers may omit them.
 */
package app.auth.smartflow

import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.smartflow.ValidateAccountRoutingData
import com.vk.auth.smartflow.api.data.VerificationMethodState
import com.vk.auth.smartflow.api.password.FullscreenPasswordData

internal interface ScreenNavigator {

    fun openPasskeyCheck(data: PasskeyCheckInfo)

    fun openSmartflowPassword(data: FullscreenPasswordData, credentials: ValidateAccountRoutingData.Credentials? = null)

    fun openNoPasswordFlowPassword(data: FullscreenPasswordData, credentials: ValidateAccountRoutingData.Credentials? = null)

    /**
     * The code screen alone also takes the verification method's state along with its screen data.
     */
    fun openOtp(data: VerificationScreenData, state: VerificationMethodState, credentials: ValidateAccountRoutingData.Credentials? = null)

    fun openLibverify(auth: LibverifyScreenData.MethodSelectorAuth, credentials: ValidateAccountRoutingData.Credentials? = null)

}
