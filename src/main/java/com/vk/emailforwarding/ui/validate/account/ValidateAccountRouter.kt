/*
 * Implements ScreenNavigator by wrapping each screen request's data in the matching
 * ValidateAccountRoutingData subtype and starting the configured auth activity with it. Every
 * override goes through startAuthActivity. That method builds an explicit intent for
 * authActivityClass, attaches the routing data, then attaches an email-forwarding config carrying
 * isSoftVkId. Credentials, when given, go into the routing data unchanged, and null stays null.
 */
package com.vk.emailforwarding.ui.validate.account

import android.content.Context
import android.content.Intent
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.smartflow.ValidateAccountRoutingData
import com.vk.auth.smartflow.api.data.VerificationMethodState
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.emailforwarding.api.VkEmailForwardingConfig
import app.auth.smartflow.ScreenNavigator

internal class ValidateAccountRouter(
    private val context: Context,
    private val authActivityClass: Class<out DefaultAuthActivity>,
    private val isSoftVkId: Boolean,
) : ScreenNavigator {
    /**
     * The routing data is put on the new intent first, and the config is then added to the intent
     * that call returns. FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
     * Activity, such as an application context.
     */
    private fun startAuthActivity(data: ValidateAccountRoutingData) = context.startActivity(
        DefaultAuthActivity
            .putEmailForwardingConfig(
                DefaultAuthActivity.putValidateAccountRoutingData(
                    Intent(context, authActivityClass),
                    data
                ),
                VkEmailForwardingConfig(isSoftVkId)
            )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )

    /**
     * Passkey check info goes to the activity as the Passkey routing variant.
     */
    override fun openPasskeyCheck(data: PasskeyCheckInfo) =
        startAuthActivity(ValidateAccountRoutingData.Passkey(data))

    /**
     * Smartflow and no-password-flow password screens take the same inputs and differ only in the
     * routing variant that tells the activity which flow to show.
     */
    override fun openSmartflowPassword(
        data: FullscreenPasswordData,
        credentials: ValidateAccountRoutingData.Credentials?,
    ) = startAuthActivity(ValidateAccountRoutingData.SmartflowPassword(data, credentials))

    override fun openNoPasswordFlowPassword(
        data: FullscreenPasswordData,
        credentials: ValidateAccountRoutingData.Credentials?,
    ) = startAuthActivity(
        ValidateAccountRoutingData.NoPasswordFlowPassword(
            data,
            credentials
        )
    )

    /**
     * Passes both the screen data and the verification method state, so the activity gets the full
     * OTP setup in one routing object.
     */
    override fun openOtp(
        verificationScreenData: VerificationScreenData,
        verificationMethodState: VerificationMethodState,
        credentials: ValidateAccountRoutingData.Credentials?,
    ) = startAuthActivity(
        ValidateAccountRoutingData.Otp(
            verificationScreenData = verificationScreenData,
            verificationMethodState = verificationMethodState,
            credentials = credentials,
        )
    )

    /**
     * Accepts only the method-selector auth form of libverify screen data.
     */
    override fun openLibverify(
        data: LibverifyScreenData.MethodSelectorAuth,
        credentials: ValidateAccountRoutingData.Credentials?,
    ) = startAuthActivity(ValidateAccountRoutingData.Libverify(data, credentials))
}
