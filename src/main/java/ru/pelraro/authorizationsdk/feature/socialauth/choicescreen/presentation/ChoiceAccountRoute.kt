/*
 * Binds a ChoiceAccountViewModel to ChoiceAccountScreen. It sets the bar colors, starts one
 * coroutine for each view-model event stream, and passes view-model properties and click callbacks
 * to the screen. Results, and browser launches that fail, both leave through onResult under the
 * key "ChoiceAccountResult". Each click callback goes through ActionThrottle.runThrottled before
 * it reaches a view-model method.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import accounts.MailAccount
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collectLatest
import app.throttle.ActionThrottle
import app.ui.theme.ThemeLocals
import ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.ChoiceAccountResult
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

/**
 * Every effect below is keyed on viewModel, so passing a different instance restarts it, and
 * leaving composition cancels it.
 */
@Composable
internal fun ChoiceAccountRoute(
    viewModel: ChoiceAccountViewModel,
    onResult: (requestKey: String, bundle: Bundle) -> Unit
) {
    // The keyboard controller and context are read here because composition locals cannot be read
    // inside the effect coroutines.
    val keyboard = LocalSoftwareKeyboardController.current

    ChangeStatusAndNavBarColor(
        color = ThemeLocals.localPalette().current.statusBarColor().toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    LaunchedEffect(viewModel) {
        // Each emitted result is turned into a Bundle and handed to onResult. This uses the same
        // key as the browser-failure path.
        viewModel.resultEvents.collectLatest { result ->
            onResult("ChoiceAccountResult", ChoiceAccountResult.toBundle(result))
        }
    }

    val context = LocalContext.current

    LaunchedEffect(viewModel) {
        // Null emissions are dropped, so only non-null messages show a short toast.
        viewModel.errorEvents.filterNotNull().collectLatest {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    LaunchedEffect(viewModel) {
        viewModel.navigationEvents.filterNotNull().collectLatest {
            try {
                // Each non-null string is parsed as a Uri and opened with ACTION_VIEW. Any
                // Throwable from parsing or starting the activity is caught, so the failure is
                // logged and reported instead of escaping the coroutine.
                val browserIntent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(it) }
                ContextCompat.startActivity(context, browserIntent, null)
            } catch (ex: Throwable) {
                viewModel.logger.e("Cannot start activity $ex!")

                onResult(
                    "ChoiceAccountResult",
                    ChoiceAccountResult.toBundle(
                        ChoiceAccountResult.Error(
                            ex.message ?: ""
                        )
                    )
                )
            }
        }
    }

    LaunchedEffect(viewModel) {
        // The keyboard is hidden once when this view model enters composition, and nothing happens
        // if no controller is present.
        keyboard?.hide()
    }

    LaunchedEffect(viewModel) {
        // onResume is called once per view-model instance when it enters composition, not on every
        // lifecycle resume.
        viewModel.onResume()
    }

    // The flow is collected only while the lifecycle is at least STARTED, and the screen
    // recomposes when the value changes.
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    ChoiceAccountScreen(
        isTestEnvironment = viewModel.isTestMode(),
        isLoading = isLoading,
        loginPasswordTitle = viewModel.titleResId,
        loginPasswordText = viewModel.actionText,
        isSingleAccount = viewModel.isSimpleChoice,
        isVkMailApp = viewModel.isVkMailApp,
        isPhoneBindingEnabledByBackend = viewModel.isSocialAccountEnabled,
        isPhoneBindingRequired = viewModel.isVkBindRequired,
        title = viewModel.title,
        noMailboxText = viewModel.message2,
        showDefault = viewModel.showDefault,
        bannerText = viewModel.bannerText,
        bannerUrl = viewModel.bannerUrl,
        showSearch = viewModel.hasMoreAccounts,
        viewModel = viewModel,
        onAddAccountClick = { requestAddAccount(viewModel) },
        onAccountClick = { onAccountSelected(viewModel, it) },
        onRemoveButtonClick = { onAccountRemoved(viewModel, it) },
        onAddAnotherAccountClick = { onLogoutRequest(viewModel) },
        onBackClick = { onExitRequest(viewModel) },
        onRetryExchange = { onRetryRequest(viewModel) }
    )
}

/**
 * The add-account tap ends in viewModel.onBackClick after passing through the throttle.
 */
private fun requestAddAccount(viewModel: ChoiceAccountViewModel) =
    ActionThrottle.runThrottled { addAccount(viewModel) }

private fun addAccount(viewModel: ChoiceAccountViewModel) {
    viewModel.onBackClick()
}

private fun onAccountSelected(viewModel: ChoiceAccountViewModel, account: MailAccount) =
    ActionThrottle.runThrottled { selectAccount(viewModel, account) }

/**
 * isVkIdWithoutPassword picks the handler: onAccountClicked when it is true, otherwise
 * onAccountSelected.
 */
private fun selectAccount(viewModel: ChoiceAccountViewModel, account: MailAccount) {
    if (viewModel.isVkIdWithoutPassword) {
        viewModel.onAccountClicked(account)
    } else {
        viewModel.onAccountSelected(account)
    }
}

private fun onAccountRemoved(viewModel: ChoiceAccountViewModel, account: MailAccount) =
    ActionThrottle.runThrottled { removeAccount(viewModel, account) }

private fun removeAccount(viewModel: ChoiceAccountViewModel, account: MailAccount) {
    // The remove button forwards the account to onRestoreAccount.
    viewModel.onRestoreAccount(account)
}

private fun onLogoutRequest(viewModel: ChoiceAccountViewModel) =
    ActionThrottle.runThrottled { logout(viewModel) }

private fun logout(viewModel: ChoiceAccountViewModel) {
    // The add-another-account tap ends in onClickSettings.
    viewModel.onClickSettings()
}

private fun onRetryRequest(viewModel: ChoiceAccountViewModel) =
    ActionThrottle.runThrottled { retryLoading(viewModel) }

private fun retryLoading(viewModel: ChoiceAccountViewModel) {
    // The retry callback ends in onClickRegister.
    viewModel.onClickRegister()
}

private fun onExitRequest(viewModel: ChoiceAccountViewModel) =
    ActionThrottle.runThrottled { exitScreen(viewModel) }

private fun exitScreen(viewModel: ChoiceAccountViewModel) {
    // The back tap ends in onClickEnterAnotherAccount.
    viewModel.onClickEnterAnotherAccount()
}
