/*
 * Presents the suspicious-login screen. On attach it stores the constructor's OTP info in the
 * repository. On cancel it clears the auth data's skippable flag and logs analytics. On validation
 * it builds a smartflow auth request and sends it through an AuthRequestSender that routes via
 * this presenter's router.
 */
package com.vk.auth.suspicious_auth

import app.auth.smartflow.AuthBySmartflowData
import app.auth.smartflow.AuthRequestSender
import app.auth.smartflow.DelegatingAuthRouter
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthStatSender
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse
import com.vk.superapp.core.api.models.SendOtpInfo
import com.vk.superapp.core.api.models.ValidateInfo

internal class SuspiciousAuthPresenterImpl(
    private val sendOtpInfo: SendOtpInfo,
    private val repository: SuspiciousAuthRepository,
    private val analytics: DoubtfulAuthStats
) : BaseAuthPresenter<SuspiciousAuthView>(), SuspiciousAuthPresenter {

    override val screen: AuthStatSender.Screen
        get() = AuthStatSender.Screen.UNKNOWN

    /**
     * The router is passed as a lambda, so it is read each time the lambda runs, not when this
     * field is initialized.
     */
    private val submitter = AuthRequestSender(DelegatingAuthRouter { router }, createSubmitterCallback())

    override fun attachView(view: SuspiciousAuthView) {
        super.attachView(view)
        // Runs after super.attachView, so the OTP info is saved again on every attach.
        repository.save(sendOtpInfo)
    }

    override fun onCancel() {
        val authData = AuthLib.getAuthData()
        authData.skippable = null
        analytics.logDoubtfulAuthScreen()
        analytics.logFlowStarted()
    }

    override fun onValidateInfo(
        validateInfo: ValidateInfo,
        sendOtpInfo: SendOtpInfo,
        credentials: VkAuthCredentials
    ) {
        analytics.logDoubtfulAuthCheck()

        // Used only when the server's method string does not parse.
        val defaultMethod = if (validateInfo.isEmail) {
            VkAuthValidateAccountResponse.NextStep.VerificationMethod.EMAIL
        } else {
            VkAuthValidateAccountResponse.NextStep.VerificationMethod.SMS
        }

        // For example, if parse returns null and isEmail is false, the result is SMS.
        val currentMethod =
            VkAuthValidateAccountResponse.NextStep.VerificationMethod.parse(validateInfo.nextStep.verificationMethod)
                ?: defaultMethod

        // The fourth argument is true exactly when the validation is not by email.
        val authData = AuthBySmartflowData(
            credentials.password,
            credentials.username,
            validateInfo.sid,
            !validateInfo.isEmail,
            emptyList(),
            AuthBySmartflowData.NextStepData(
                currentMethod,
                validateInfo.nextStep.phoneMask,
                null, null, null, null
            )
        )

        submitter.send(authData)
    }

}
