package app.auth.smartflow

import com.vk.auth.main.d_2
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
    private val authRouterProvider: () -> d_2
) : ScreenNavigator {

    /**
     * The provider is invoked per call, so a replaced router takes effect on the next navigation
     * without rebuilding this delegate.
     */
    override fun openPasskeyCheck(data: PasskeyCheckInfo) {
        authRouterProvider().d0(data)
    }

    /**
     * Credentials are accepted by the interface but not forwarded here; only the password data
     * reaches the router.
     */
    override fun openSmartflowPassword(data: FullscreenPasswordData, credentials: ValidateAccountRoutingData.Credentials?) {
        authRouterProvider().h0(data)
    }

    override fun openNoPasswordFlowPassword(data: FullscreenPasswordData, credentials: ValidateAccountRoutingData.Credentials?) {
        // The trailing 2 and null are the default-argument mask and marker for the generated
        // default overload, leaving the false flag as passed.
        d_2.a_2.e(authRouterProvider(), data, false, 2, null)
    }

    override fun openOtp(
        verificationScreenData: VerificationScreenData,
        verificationMethodState: VerificationMethodState,
        credentials: ValidateAccountRoutingData.Credentials?
    ) {
        // Mask 4 marks one defaulted parameter; credentials are dropped as in the other overloads.
        d_2.a_2.h(authRouterProvider(), verificationScreenData, verificationMethodState, false, 4, null)
    }

    override fun openLibverify(data: LibverifyScreenData.MethodSelectorAuth, credentials: ValidateAccountRoutingData.Credentials?) {
        d_2.a_2.f(authRouterProvider(), data, false, 2, null)
    }
}
