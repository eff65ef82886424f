/*
 * Bottom sheet fragment for MVK modal auth. It carries the auth info and an optional caller
 * package in its arguments, and its presenter is built from them. Cancelling the sheet without a
 * user action denies the auth. After a successful auth the presenter asks the fragment to return
 * to the caller app, and the modal closes if that works. Otherwise the sheet is hidden and an
 * alert is shown, and both alert callbacks close the modal. The dialogHidden flag keeps the sheet
 * hidden across restarts.
 */
package com.vk.auth.modal.mvk

import android.content.Context
import android.os.Bundle
import com.vk.auth.modal.base.ModalAuthBottomSheet
import com.vk.auth.modal.base.ModalAuthInfo
import com.vk.auth.modal.base.ModalAuthRefs
import com.vk.auth.modal.base.ModalAuthView
import com.vk.auth.utils.AuthDialogs
import com.vk.registration.funnels.EntryLinkFunnel
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.DialogErrorPresenter
import g8.ResourceIds

/**
 * Modal authorization for MVK. Deny auth if it was closed without any action like "Allow" or "Cancel"
 */
internal class MvkAuthFragment : ModalAuthBottomSheet<MvkAuthPresenterContract<*>>(), MvkAuthView {

    companion object {
        /**
         * callerPackage may be null, and the presenter then never tries to return to the caller.
         */
        fun newInstance(authInfo: ModalAuthInfo, callerPackage: String?): MvkAuthFragment {
            val fragment = MvkAuthFragment()
            val bundle = Bundle(2)
            bundle.putParcelable("info", authInfo)
            bundle.putString("caller_package", callerPackage)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set only by hideDialog and never reset here, so once hidden, the sheet is hidden again on
     * every onStart.
     */
    private var dialogHidden = false

    init {
        // Registered in init, so the listener is in place before the sheet can ever be cancelled.
        setOnSheetCancelledListener(::onSheetCancelled)
    }

    override val authInfo: ModalAuthInfo
        get() = arguments?.getParcelable<ModalAuthInfo>("info")!!

    override fun getTitleRes(): Int = ResourceIds.mvkAuthTitle

    override fun getScreen(): SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.ENTRY_ASK_CONFIRM

    override fun createDelegate(): BaseErrorPresenter {
        return DialogErrorPresenter(requireContext())
    }

    override fun createPresenter(context: Context, view: ModalAuthView): MvkAuthPresenterContract<*> {
        return MvkAuthPresenter(context, this, arguments?.getString("caller_package"))
    }

    private fun onSheetCancelled() {
        // if there was no action from the user, deny the auth before closing
        if (!isFinishRequested()) {
            // Denial is sent only when no finish was requested, and the presenter also ignores a
            // deny after selectUser or an earlier deny.
            presenter.denyAuth(selectedUserId)
        }
        finishIfNeeded()
    }

    override fun closeModal() {
        super.closeModal()
        finishIfNeeded()
    }

    private fun onReturnToBrowser() {
        val authId = authInfo.authId
        // With no scope screen info or appId, the tracked app id is null.
        EntryLinkFunnel.trackAuthToBrowserSuccess(authId, authInfo.scopeScreenInfo?.appId?.toString())
    }

    override fun returnToCallerApp(callerPackage: String): Boolean {
        val activity = activity ?: return false
        // The tracker's answer is passed as hasLeftApp, so returnToCaller moves the task back when
        // the user has not left.
        val isReturned = activity.returnToCaller(
            callerPackage,
            ActivityVisibilityTracker.isReturnAllowed(),
            ::onReturnToBrowser
        )
        if (isReturned) {
            // The modal stays open on failure so the presenter can fall back to the alert.
            closeModal()
        }
        return isReturned
    }

    override fun showCancelDialog() {
        RegistrationFunnel.showAlertAuthSuccess(
            authInfo.authId,
            screen,
            authInfo.scopeScreenInfo?.appId,
            eventSource = ModalAuthRefs.eventSource
        )
        AuthDialogs.showDialog(
            requireContext(),
            ResourceIds.alertTitle,
            ResourceIds.alertMessage,
            ResourceIds.alertButton,
            { closeModal() },
            { closeModal() }
        )
    }

    override fun hideDialog() {
        dialogHidden = true
        dialog?.hide()
    }

    override fun onStart() {
        super.onStart()
        if (dialogHidden) {
            // Runs after super.onStart, so a sheet hidden by hideDialog stays hidden when the
            // fragment comes back to the foreground.
            dialog?.hide()
        }
    }
}
