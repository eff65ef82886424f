/*
 * Adapts ScreenNavigator calls onto a SignUpRouter. Each method asks the provider for the router
 * at the moment it is called and passes its data to one router method, so a router swapped between
 * calls gets the later navigation. Only the passkey data and the screen data reach the router;
 * every credentials argument is left unused.
 */
package app.auth.smartflow

import com.vk.auth.main.SignUpRouter
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.smartflow.ValidateAccountRoutingData
import com.vk.auth.smartflow.api.data.VerificationMethodState
import com.vk.auth.smartflow.api.password.FullscreenPasswordData

/**
 * Router delegate that forwards every navigation call to the router returned by
 * [authRouterProvider], fetched anew on each call.
 */
internal class DelegatingAuthRouter(
    private val authRouterProvider: () -> SignUpRouter
) : ScreenNavigator {

    override fun openPasskeyCheck(data: PasskeyCheckInfo) {
        authRouterProvider().openPasskeyCheck(data)
    }

    /**
     * The smartflow password opens openFullscreenPasswordStep, while the no-password flow below
     * opens openFullscreenPassword.
     */
    override fun openSmartflowPassword(data: FullscreenPasswordData, credentials: ValidateAccountRoutingData.Credentials?) {
        authRouterProvider().openFullscreenPasswordStep(data)
    }

    override fun openNoPasswordFlowPassword(data: FullscreenPasswordData, credentials: ValidateAccountRoutingData.Credentials?) {
        authRouterProvider().openFullscreenPassword(data)
    }

    override fun openOtp(
        verificationScreenData: VerificationScreenData,
        verificationMethodState: VerificationMethodState,
        credentials: ValidateAccountRoutingData.Credentials?
    ) {
        // Only the verification screen data and method state are passed on.
        authRouterProvider().openOTPMethodSelectorCheck(verificationScreenData, verificationMethodState)
    }

    override fun openLibverify(data: LibverifyScreenData.MethodSelectorAuth, credentials: ValidateAccountRoutingData.Credentials?) {
        authRouterProvider().openLibVerifyMethodSelectorCheck(data)
    }
}
