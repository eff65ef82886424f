/*
 * Hosts LogoutDialog in a fragment and routes its buttons to LogoutViewModel. newInstance packs
 * the email, account count and place into arguments, onCreate reads them back, and onCreateView
 * composes the dialog. Either button puts up a blocking loading overlay before calling the view
 * model, and dismissing the card calls onDialogLogoutCancel and then dismiss().
 */
package ru.pelraro.cloud.feature.logout.ui

import theme2.AppTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.cloud.feature.logout.presentation.LogoutViewModel
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.utils.BundleUtils

@AndroidEntryPoint
class LogoutFragment : LogoutFragmentBase() {

    companion object {

        @JvmStatic
        fun newInstance(
            loginAccountsCount: Int,
            email: String,
            place: String
        ): LogoutFragment = LogoutFragment().apply {
            // These keys must match the ones read back in onCreate.
            arguments = BundleUtils.bundleOf(
                "LOGIN_ACCOUNTS_COUNT_KEY" to loginAccountsCount,
                "EMAIL_KEY" to email,
                "PLACE_KEY" to place
            )
        }
    }

    @Inject
    lateinit var themeProvider: ThemeProvider

    private val viewModel by viewModels<LogoutViewModel>()

    private lateinit var email: String
    private var loginAccountsCount: Int = 0
    private lateinit var place: String

    /**
     * Set by the first accepted button press and never cleared in this class, so every later press
     * is ignored.
     */
    private var dialogShown = false
    @Composable
    private fun isDarkTheme(): Boolean {
        // Dark only when the provider allows it and the system is dark; if the provider returns
        // false, the theme is light whatever the system setting.
        return if (themeProvider.isDarkTheme()) {
            isSystemInDarkTheme()
        } else {
            false
        }
    }

    private fun onLogoutClicked() {
        viewModel.onDialogLogoutCancel(loginAccountsCount)
        dismiss()
    }

    private fun onNeutralClicked() {
        // Ignores taps after the first one or while the fragment is not visible, so the view model
        // is called at most once per fragment.
        if (!dialogShown && isVisible) {
            dialogShown = true
            showDialog()
            viewModel.onDialogLogoutPress(loginAccountsCount)
            viewModel.onExitAccount(place)
        }
    }

    private fun onActionClicked() {
        if (!dialogShown && isVisible) {
            dialogShown = true
            showDialog()
            when {
                // Uses the same threshold as the dialog label: 0 or 1 account adds an account, and
                // 2 or more changes account.
                loginAccountsCount < 2 -> {
                    viewModel.onDialogAddAccountPress(loginAccountsCount)
                    viewModel.onAddAccount(place)
                }
                else -> {
                    viewModel.onDialogChangeAccountPress(loginAccountsCount)
                    viewModel.onChangeAccount(place)
                }
            }
        }
    }

    private fun showDialog() {
        AlertDialog.Builder(requireContext(), theme).setView(R.layout.dialog_loading_overlay)
            .create().apply {
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                // The overlay cannot be closed by touch or back, so it stays up until something
                // else dismisses it.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Absent string keys fall back to empty strings, and an absent count reads as 0.
            email = it.getString("EMAIL_KEY") ?: ""
            loginAccountsCount = it.getInt("LOGIN_ACCOUNTS_COUNT_KEY")
            place = it.getString("PLACE_KEY") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(
                    darkTheme = isDarkTheme()
                ) {
                    // The count for the label comes from the view model, while the button actions
                    // branch on the argument count.
                    val count = viewModel.getAccountsCount()
                    LogoutDialog(
                        email,
                        count,
                        onDismiss = ::onLogoutClicked,
                        onNeutralButton = ::onNeutralClicked,
                        onActionButton = ::onActionClicked
                    )
                }
            }
        }
    }
}
