/*
 * Shows a bottom sheet whose content comes from a controller built by MailId's configured factory,
 * and routes the action URLs that controller reports. onViewCreated builds an EvsaNixMailIdConfig
 * holding the activity, handleAuthAction and dismissSheet, so the controller can both report
 * actions and close the sheet. Sign-in URLs go to the parent fragment, and password-reset URLs
 * open a browser page.
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.pelraro.cloud.utils.BrowserUtils
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.res.ids2.LayoutIds
import ru.pelraro.id.core.EvsaNixMailIdConfig
import ru.pelraro.id.core.EvsaNixMailIdController
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.databinding.AuthOtherBottomSheetBinding

internal class AuthOtherBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * CreateMethod.BIND binds the view already inflated in onCreateView instead of inflating a new
     * one, so binding works only after onCreateView has returned.
     */
    private val binding: AuthOtherBottomSheetBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.auth_other_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadAuthView()
    }

    private fun loadAuthView() {
        val config =
            EvsaNixMailIdConfig(
                true,
                requireActivity(),
                ::handleAuthAction,
            ) { dismissSheet() }
        // The factory result is cast straight to EvsaNixMailIdController, so any other controller
        // type throws ClassCastException here.
        val controller = MailId.config.evsaNixControllerFactory().invoke(config) as EvsaNixMailIdController
        // If the controller has no view, the container keeps what the layout already holds.
        val view = controller.view ?: return
        // Clearing first keeps repeated calls from stacking several controller views.
        binding.container.removeAllViews()
        binding.container.addView(view, 0)
    }

    private fun handleAuthAction(actionUrl: String) {
        // Matching is by substring and checked in order, so a URL containing both "signin" and
        // "forgot_password" is handled as sign-in. URLs matching neither are ignored.
        when {
            actionUrl.contains("signin") -> openSignIn(actionUrl)
            actionUrl.contains("forgot_password") -> {
                AnalyticsTracker.listener.forgotPasswordClicked()
                // The browser launch is skipped when the fragment is no longer attached.
                context?.let {
                    BrowserUtils.openUrl(
                        requireContext(),
                        "https://accounts.example/cgi-bin/passremind"
                    )
                }
            }
        }
    }

    /**
     * Does nothing unless the sheet was shown as a child of EvsaNixAuthFragment.
     */
    private fun openSignIn(actionUrl: String) {
        (parentFragment as? EvsaNixAuthFragment)?.handleSignInAction(actionUrl)
    }

    private fun dismissSheet() {
        dismiss()
    }

    companion object
}
