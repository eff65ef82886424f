/*
 * Renders the logout confirmation card. It shows the email as one centered line under the title,
 * an accent button whose label depends on how many accounts are signed in, and a neutral logout
 * button. Each callback is passed straight to the card, and the card's dismiss request goes to
 * onDismiss.
 */
package ru.pelraro.cloud.feature.logout.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults

@Composable
fun LogoutDialog(
    email: String,
    accountsCount: Int,
    onDismiss: () -> Unit,
    onNeutralButton: () -> Unit,
    onActionButton: () -> Unit
) {
    // Captured on first composition only, so later accountsCount values passed in do not change
    // the button label.
    val account by remember { mutableIntStateOf(accountsCount) }

    CloudModalCard(
        text = CloudModalCardTextDefaults.center(
            title = stringResource(R.string.dialog_logout_title),
            text = email,
            padding = PaddingValues(horizontal = 16.dp),
            maxLines = 1
        ),
        confirmButton = CloudModalCardButtons.accent(
            text = if (account < 2) {
                // Zero or one account (for example 1) gets the add-account label, while 2 or more
                // switches to the change-account label.
                stringResource(R.string.dialog_logout_add_account)
            } else {
                stringResource(R.string.dialog_logout_change_account)
            }, onClick = onActionButton
        ),
        neutralButton = CloudModalCardButtons.neutral(
            text = stringResource(R.string.dialog_logout_logout),
            onClick = onNeutralButton
        ),
        icon = R.drawable.ic_modal_illustration_hey_list_local,
        dismissRequest = onDismiss
    )
}
