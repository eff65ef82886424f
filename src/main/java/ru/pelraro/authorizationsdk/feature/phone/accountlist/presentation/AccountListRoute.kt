/*
 * Binds the account list view model to its Compose screen. The screen draws the collected state
 * and sends user actions back through view model method references. One-off view model events are
 * wrapped into a Bundle and passed to onResult. A local flag decides whether the error dialog is
 * shown.
 */
package ru.pelraro.authorizationsdk.feature.phone.accountlist.presentation

import accountlist.ui.AccountListScreen
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud.CreateCloudErrorDialog

/**
 * Экран списка аккаунтов, связанный с [AccountListViewModel].
 *
 * @param viewModel ViewModel списка аккаунтов.
 * @param onResult получает ключ и [Bundle] с [AccountListResult].
 */
@Composable
internal fun AccountListRoute(
    viewModel: AccountListViewModel,
    onResult: (key: String, bundle: Bundle) -> Unit
) {
    val stateFlow by viewModel.stateFlow.collectAsStateWithLifecycle()

    // Collection restarts only when a different view model instance is passed in.
    LaunchedEffect(viewModel) {
        viewModel.events.collectLatest {
            onResult("AccountListResult", AccountListResult.toBundle(it))
        }
    }

    AccountListScreen(
        state = stateFlow,
        onAccountClick = viewModel::onAccountClick,
        start = viewModel::onStart,
        startCloudLogin = viewModel::onCloudLoginClick,
        backClick = viewModel::onBackClick,
        addPhoneClick = viewModel::onAddPhoneClick,
        accountClick = viewModel::onCreateAccountClick,
        clearLoading = viewModel::clearLoading,
        dismissDialog = viewModel::dismissDialog,
        onRestartCloudLogin = viewModel::onRestartCloudLogin
    )

    // Lets the dialog be dismissed locally: the effect below sets the flag only when the error
    // value changes, so after a dismissal an equal error does not reopen it.
    val isVisibleError = remember { mutableStateOf(false) }
    LaunchedEffect(stateFlow.error) {
        isVisibleError.value = stateFlow.error != null
    }

    if(isVisibleError.value) {
        // The flag can still be true for a frame after error becomes null, and let skips the
        // dialog in that case.
        stateFlow.error?.let { state ->
            CreateCloudErrorDialog(
                state = state,
                analytics = viewModel.getAnalyticsParams(),
                onDismiss = {
                    isVisibleError.value = false
                },
            )
        }
    }
}
