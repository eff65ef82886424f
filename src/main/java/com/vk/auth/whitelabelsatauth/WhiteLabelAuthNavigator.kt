/*
 * Routes each account validation step to the default auth activity. Every open method wraps its
 * inputs and optional credentials in the matching ValidateAccountRoutingData subtype and hands it
 * to launchValidation. That method builds an intent for the activity class configured in
 * AuthConfigHolder, marks phone entry as disabled, attaches the routing data and starts it from
 * the stored context. The navigator keeps no state of its own, so the calls can come in any order
 * and repeated calls start the activity again.
 */
package com.vk.auth.whitelabelsatauth

import android.content.Context
import android.content.Intent
import app.auth.smartflow.ScreenNavigator
import com.vk.auth.AuthIntentExtras
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.smartflow.ValidateAccountRoutingData
import com.vk.auth.smartflow.api.data.VerificationMethodState
import com.vk.auth.smartflow.api.password.FullscreenPasswordData

/**
 * [ScreenNavigator] that launches [DefaultAuthActivity].
 */
class WhiteLabelAuthNavigator(private val context: Context) : ScreenNavigator {

    /**
     * The routing data type tells the launched activity which validation screen to open.
     */
    private fun launchValidation(data: ValidateAccountRoutingData) {
        context.startActivity(
            DefaultAuthActivity.putRoutingData(
                with(AuthIntentExtras) {
                    // The with block brings the AuthIntentExtras extension putDisableEnterPhone
                    // into scope for the new intent.
                    Intent(
                        context,
                        AuthConfigHolder.defaultAuthActivityClass
                    ).putDisableEnterPhone()
                },
                data
            ).apply {
                // NEW_TASK allows starting from a context that is not an Activity; CLEAR_TOP
                // reuses an existing instance of the activity in the task and finishes the
                // activities above it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        )
    }

    override fun openPasskeyCheck(data: PasskeyCheckInfo) {
        launchValidation(ValidateAccountRoutingData.Passkey(data))
    }

    override fun openSmartflowPassword(
        data: FullscreenPasswordData,
        credentials: ValidateAccountRoutingData.Credentials?
    ) {
        launchValidation(ValidateAccountRoutingData.SmartflowPassword(data, credentials))
    }

    override fun openNoPasswordFlowPassword(
        data: FullscreenPasswordData,
        credentials: ValidateAccountRoutingData.Credentials?
    ) {
        launchValidation(ValidateAccountRoutingData.NoPasswordFlowPassword(data, credentials))
    }

    override fun openOtp(
        verificationScreenData: VerificationScreenData,
        verificationMethodState: VerificationMethodState,
        credentials: ValidateAccountRoutingData.Credentials?
    ) {
        launchValidation(
            ValidateAccountRoutingData.Otp(
                verificationScreenData,
                verificationMethodState,
                credentials
            )
        )
    }

    override fun openLibverify(data: LibverifyScreenData.MethodSelectorAuth, credentials: ValidateAccountRoutingData.Credentials?) {
        launchValidation(ValidateAccountRoutingData.Libverify(data, credentials))
    }

}
