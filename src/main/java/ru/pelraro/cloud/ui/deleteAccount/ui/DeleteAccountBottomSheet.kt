/*
 * Shows the delete-account bottom sheet by collecting the view model's state and turning each
 * DeleteAccountState into one set of dialog flags. DeleteAccountBottomSheet picks the flags for
 * the current state and passes the view model's three handlers, unchanged, to
 * deleteAccountContent. That function folds the flags into the visibility and loading values that
 * DeleteAccountContent draws. Taps go back to the view model, and its next state recomposes the
 * sheet. In the Loading, ErrorState and Completed states a LaunchedEffect also shows a toast, and
 * in the last two it then calls the view model's second-verification dismiss handler.
 */
package ru.pelraro.cloud.ui.deleteAccount.ui

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.delete.DeleteAccountState
import ru.pelraro.cloud.R
import ru.pelraro.cloud.presentation.deleteAccount.DeleteAccountViewModel

/**
 * Every branch passes the same three handlers and the caller's hideSelf and
 * setIsSheetGestureEnabled, so the branches differ only in their flags and toast side effects. By
 * default the model comes from viewModel(), scoped to the current owner.
 */
@Composable
fun DeleteAccountBottomSheet(
    hideSelf: () -> Unit,
    setIsSheetGestureEnabled: (isEnabled: Boolean) -> Unit,
    model: DeleteAccountViewModel = viewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made while the sheet is in the background are picked up once it is visible again.
    val uiState by model.state.collectAsStateWithLifecycle()
    // The context is read here during composition because the LaunchedEffect blocks below run in
    // coroutines, and LocalContext cannot be read there.
    val context = LocalContext.current

    // These lambdas only forward to the view model, so all state changes are decided there and not
    // in this file.
    val onMainDialogDeleteClicked = { model.onDeleteAccountRequested() }
    val onSecondVerificationDialogDeleteClicked = { model.onSecondVerificationDialogDeleteClicked() }
    val returnInitialState = { model.onSecondVerificationDismissed() }

    // Traced through deleteAccountContent, Idle hides both dialogs. Deleting, Confirmed and Failed
    // show both dialogs. Loading, ErrorState and Completed hide both, and Loading and Completed
    // also set the loading flag.
    when (uiState.state) {
        DeleteAccountState.Idle -> {
            deleteAccountContent(
                checkBoxButtonEnabled = false,
                showSecondVerificationDialog = false,
                verificationDialogActive = false,
                onMainDialogDeleteAccountClicked = onMainDialogDeleteClicked,
                onSecondVerificationDialogDeleteAccountClicked = onSecondVerificationDialogDeleteClicked,
                finishWithReturningInitialState = returnInitialState,
                hideSelf = hideSelf,
                setIsSheetGestureEnabled = setIsSheetGestureEnabled
            )
        }
        // Only this state sets checkBoxButtonEnabled, which deleteAccountContent turns into
        // showing the second verification dialog (false || true = true). The main dialog then
        // shows with it.
        DeleteAccountState.Deleting -> {
            deleteAccountContent(
                checkBoxButtonEnabled = true,
                showSecondVerificationDialog = false,
                verificationDialogActive = false,
                onMainDialogDeleteAccountClicked = onMainDialogDeleteClicked,
                onSecondVerificationDialogDeleteAccountClicked = onSecondVerificationDialogDeleteClicked,
                finishWithReturningInitialState = returnInitialState,
                hideSelf = hideSelf,
                setIsSheetGestureEnabled = setIsSheetGestureEnabled
            )
        }
        // Here showSecondVerificationDialog is true, so the second dialog and the main dialog both
        // show, whatever verificationDialogActive is.
        DeleteAccountState.Confirmed -> {
            deleteAccountContent(
                checkBoxButtonEnabled = false,
                showSecondVerificationDialog = true,
                verificationDialogActive = true,
                onMainDialogDeleteAccountClicked = onMainDialogDeleteClicked,
                onSecondVerificationDialogDeleteAccountClicked = onSecondVerificationDialogDeleteClicked,
                finishWithReturningInitialState = returnInitialState,
                hideSelf = hideSelf,
                setIsSheetGestureEnabled = setIsSheetGestureEnabled
            )
        }
        // Both dialogs are hidden and only the loading flag is set, so whatever
        // DeleteAccountContent draws for isLoading is what the user sees until the state changes.
        DeleteAccountState.Loading -> {
            deleteAccountContent(
                checkBoxButtonEnabled = false,
                showSecondVerificationDialog = false,
                verificationDialogActive = false,
                confirmDeleteButtonLoading = true,
                onMainDialogDeleteAccountClicked = onMainDialogDeleteClicked,
                onSecondVerificationDialogDeleteAccountClicked = onSecondVerificationDialogDeleteClicked,
                finishWithReturningInitialState = returnInitialState,
                hideSelf = hideSelf,
                setIsSheetGestureEnabled = setIsSheetGestureEnabled
            )
            // The toast is launched once each time this branch is entered, not on every
            // recomposition while the state stays Loading.
            val waitMessage = stringResource(R.string.deleteAccount_toast_waitForAccountDeleteProcessing)
            LaunchedEffect(Unit) { Toast.makeText(context, waitMessage, Toast.LENGTH_LONG).show() }
        }
        // Failed shows the same dialogs as Confirmed but no toast, so the user can tap delete
        // again or dismiss through returnInitialState.
        DeleteAccountState.Failed -> {
            deleteAccountContent(
                checkBoxButtonEnabled = false,
                showSecondVerificationDialog = true,
                verificationDialogActive = false,
                onMainDialogDeleteAccountClicked = onMainDialogDeleteClicked,
                onSecondVerificationDialogDeleteAccountClicked = onSecondVerificationDialogDeleteClicked,
                finishWithReturningInitialState = returnInitialState,
                hideSelf = hideSelf,
                setIsSheetGestureEnabled = setIsSheetGestureEnabled
            )
        }
        // ErrorState passes the same flags as Idle; the only difference is the toast and dismiss
        // call below.
        DeleteAccountState.ErrorState -> {
            deleteAccountContent(
                checkBoxButtonEnabled = false,
                showSecondVerificationDialog = false,
                verificationDialogActive = false,
                onMainDialogDeleteAccountClicked = onMainDialogDeleteClicked,
                onSecondVerificationDialogDeleteAccountClicked = onSecondVerificationDialogDeleteClicked,
                finishWithReturningInitialState = returnInitialState,
                hideSelf = hideSelf,
                setIsSheetGestureEnabled = setIsSheetGestureEnabled
            )
            // stringResource is composable, so the text is resolved here; it cannot be called
            // inside the effect's coroutine.
            val errorMessage = stringResource(R.string.bottom_sheet_something_went_wrong_try_again)
            // Because the effect is keyed on Unit, it runs once each time this branch enters
            // composition. If the state leaves ErrorState and later returns, the effect runs
            // again.
            LaunchedEffect(Unit) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                // Toast.show only queues the toast and returns, so this call follows at once while
                // the toast is still on screen.
                model.onSecondVerificationDismissed()
            }

        }
        // Completed passes the same flags as Loading, so a move from Loading to Completed changes
        // nothing on screen except the toast.
        DeleteAccountState.Completed -> {
            deleteAccountContent(
                checkBoxButtonEnabled = false,
                showSecondVerificationDialog = false,
                verificationDialogActive = false,
                confirmDeleteButtonLoading = true,
                onMainDialogDeleteAccountClicked = onMainDialogDeleteClicked,
                onSecondVerificationDialogDeleteAccountClicked = onSecondVerificationDialogDeleteClicked,
                finishWithReturningInitialState = returnInitialState,
                hideSelf = hideSelf,
                setIsSheetGestureEnabled = setIsSheetGestureEnabled
            )
            val finishMessage = stringResource(R.string.deleteAccount_finishToast)
            LaunchedEffect(Unit) {
                Toast.makeText(context, finishMessage, Toast.LENGTH_LONG).show()
                // This block does not call hideSelf. It only shows the toast and calls the same
                // handler used to dismiss the second verification dialog.
                model.onSecondVerificationDismissed()
            }
        }
    }
}

/**
 * One state's sheet: the second verification dialog shows while it is asked for or while the
 * delete step waits for it (its delete tap is what leaves that step), and any dialog on screen
 * blocks closing the sheet.
 */
@Composable
private fun deleteAccountContent(
    checkBoxButtonEnabled: Boolean,
    showSecondVerificationDialog: Boolean,
    verificationDialogActive: Boolean,
    confirmDeleteButtonLoading: Boolean = false,
    onMainDialogDeleteAccountClicked: () -> Unit,
    onSecondVerificationDialogDeleteAccountClicked: () -> Unit,
    finishWithReturningInitialState: () -> Unit,
    hideSelf: () -> Unit,
    setIsSheetGestureEnabled: (isEnabled: Boolean) -> Unit,
) {
    // Either flag brings up the second dialog. For example, Deleting gives false || true = true,
    // and Idle gives false || false = false.
    val isSecondVerificationVisible = showSecondVerificationDialog || checkBoxButtonEnabled
    // The main dialog shows whenever the second one does, so no state shows the second dialog on
    // its own.
    DeleteAccountContent(
        isSecondVerificationVisible = isSecondVerificationVisible,
        isMainDialogVisible = verificationDialogActive || isSecondVerificationVisible,
        isLoading = confirmDeleteButtonLoading,
        onMainDialogDeleteClicked = onMainDialogDeleteAccountClicked,
        onSecondVerificationDialogDeleteClicked = onSecondVerificationDialogDeleteAccountClicked,
        onDismissOrCancelSecondVerificationDialog = finishWithReturningInitialState,
        hideSelf = hideSelf,
        setIsSheetGestureEnabled = setIsSheetGestureEnabled,
    )
}
