/*
 * Hosts the SMS access check screen. It builds SmsCheckAccessPresenter from the base fragment's
 * code state, sid and presenter info. It shows errors in a dialog whose dismissal finishes the
 * activity. onSuccess sets accessGranted before finishing, which keeps onDestroyView from sending
 * the cancellation notice.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import com.vk.auth.main.AuthLib
import com.vk.auth.verification.base.BaseCheckFragment

internal class SmsCheckAccessFragment :
    BaseCheckFragment<BaseObjectFragment>(),
    EventGenerator {

    private var accessGranted = false

    override fun createPresenter(savedInstanceState: Bundle?): BaseObjectFragment {
        return SmsCheckAccessPresenter(initialCodeState(), savedInstanceState, sid(), presenterInfo())
    }

    override fun bindPresenter() {
        requirePresenter().attachView(this)
    }

    override fun showError(message: String?) {
        val ctx = context ?: return
        ActionMenuController.showErrorDialog(ctx, message) {
            onErrorDialogDismissed()
        }
    }

    override fun closeScreen() {
        activity?.finish()
    }

    override fun onDestroyView() {
        // A configuration change destroys the view without leaving the flow, so it is not reported
        // as a cancellation.
        if (!accessGranted && activity?.isChangingConfigurations != true) {
            AuthLib.notifyCallbacks(FinishAuthCallback)
        }
        super.onDestroyView()
    }

    override fun onSuccess() {
        accessGranted = true
        activity?.finish()
    }

    private fun onErrorDialogDismissed() {
        activity?.finish()
    }
}
