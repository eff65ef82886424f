/*
 * Shows a bottom sheet whose body is an auth view built by the configured factory and placed
 * inside the sheet's container. The view's action strings are routed by their content. Sign-in
 * actions go to a parent EvsaNixAuthFragment. Forgot-password actions are reported to analytics
 * and then open a password reminder page in a browser.
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import browser.UrlOpener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import resources.LayoutIds
import ru.pelraro.id.core.AuthParams
import ru.pelraro.id.core.AuthView
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.databinding.AuthOtherBottomSheetBinding

internal class EvsaNixAuthBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * BIND binds to the view that onCreateView inflates, so the binding is usable only from
     * onViewCreated on.
     */
    private val binding: AuthOtherBottomSheetBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.auth_other_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createAuthOtherView()
    }

    private fun createAuthOtherView() {
        val authView = MailId.config.getAuthViewFactory().invoke(
            AuthParams(
                isUserSpecified = true,
                context = requireActivity(),
                onAction = {
                    when {
                        // An action string containing both keywords matches this first branch
                        // only; any other string is ignored.
                        it.contains("signin") -> {
                            dispatchAction(it)
                        }
                        it.contains("forgot_password") -> {
                            AnalyticsTracker.listener.onForgotPassword()
                            // The null check comes first because requireContext throws once the
                            // sheet is detached.
                            if (context != null) UrlOpener.openUrl(requireContext(), "https://account.example/cgi-bin/passremind")
                        }
                    }
                },
                dismiss = { dismiss() }
            )
        )
        // The factory's result must be an AuthView, or this cast throws; a null contentView leaves
        // the container unchanged.
        val viewContainer = (authView as AuthView).contentView
        if (viewContainer != null) {
            // Clearing the container first keeps exactly one auth view in it.
            binding.container.removeAllViews()
            binding.container.addView(viewContainer, 0)
        }
    }

    /**
     * Does nothing unless the parent fragment is a EvsaNixAuthFragment.
     */
    private fun dispatchAction(action: String) {
        (parentFragment as? EvsaNixAuthFragment)?.onAuthAction(action)
    }

    companion object
}
