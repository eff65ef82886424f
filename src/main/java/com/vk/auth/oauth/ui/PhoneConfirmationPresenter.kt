/*
 * Backs the phone confirmation sheet. It either opens the phone-entry screen, or validates the
 * phone through the API while showing a delayed-hide progress dialog. On success it opens phone
 * verification with the masked phone and the sid from the result. Errors pass through the common
 * error handler to an alert that finishes the activity when dismissed. Cancelling the progress
 * dialog also finishes the activity.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import com.vk.auth.AuthApiV1
import com.vk.auth.AuthHelper
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.base.FunnelSheetListener
import com.vk.auth.commonerror.handler.CommonErrorHandler
import com.vk.auth.main.AuthStatSender
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.core.dialogs.alert.base.AlertDialogs
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.errors.SuperappError
import com.vk.superapp.core.ui.DelayedHideDialog
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.DialogErrorPresenter
import resources.ResourceIds
import stories.subscribeWithErrorHandler

internal class PhoneConfirmationPresenter(
    private val sid: String,
    private val maskedPhone: String,
    private val activity: Activity
) : BaseAuthPresenter<AuthView>() {
    private var progressDialog: DelayedHideDialog? = null

    init {
        // Common errors are shown through a dialog presenter whose callback finishes the activity.
        setCommonErrorHandler(object : CommonErrorHandler {
            override val errorPresenter: BaseErrorPresenter = DialogErrorPresenter(activity) {
                activity.finish()
            }
        })
    }

    fun openEnterPhoneScreen() {
        signUpRouter.openEnterPhone(sid, skipOAuthScreen = authConfig.skipOAuthScreen)
    }

    fun openPhoneValidationScreen() {
        // The progress dialog is wrapped in a DelayedHideDialog with a 150L value. It is kept in
        // this field so both result callbacks can dismiss it.
        progressDialog = DelayedHideDialog(
            SuperappBridges.superappUiRouter.createProgressDialog(activity, true),
            150L
        ).apply {
            setOnCancelListener { activity.finish() }
            show()
        }

        // The phone sent here comes from signUpData, not from the maskedPhone given to this
        // presenter. The subscription is registered through addDisposable.
        addDisposable(
            AuthApiV1.validatePhone(
                AuthApiV1.ValidatePhoneParams(sid, phone = signUpData.phoneInfo.phone)
            ).subscribeWithErrorHandler(
                commonErrorHandler,
                ::onValidatePhoneSuccess,
                ::onValidatePhoneError
            )
        )
    }

    private fun onValidatePhoneSuccess(
        it: VkAuthValidatePhoneResult
    ) {
        progressDialog?.dismiss()

        // The verification screen gets an empty first value, the masked phone, and the sid
        // returned by validation rather than the original sid.
        AuthHelper.openPhoneVerification(
            signUpRouter,
            phone = VerificationScreenData.Phone(
                "",
                maskedPhone,
                it.sid,
                validationResult = it
            )
        )
    }

    private fun onValidatePhoneError(
        commonError: SuperappError
    ) {
        val e = commonError.error
        progressDialog?.dismiss()
        // The progress dialog is dismissed first, and showError is passed to handle as its
        // callback.
        commonError.handle { showError(e) }
    }

    override fun showError(error: Throwable) {
        AlertDialogs.BaseAlertDialogBuilder(activity)
            .setMessage(ErrorMessageMapper.toErrorMessage(activity, error).text)
            .setTitle(activity.getString(ResourceIds.errorTitle))
            .setPositiveButton(activity.getString(ResourceIds.ok), null)
            .setOnDismissListener { activity.finish() }
            .show()
    }

    fun getAskNumberScreenData(): FunnelSheetListener =
        FunnelSheetListener(SchemeStatSak.EventScreen.VERIFICATION_ASK_NUMBER, false)

    override fun statScreen() = AuthStatSender.Screen.UNKNOWN

    companion object
}
