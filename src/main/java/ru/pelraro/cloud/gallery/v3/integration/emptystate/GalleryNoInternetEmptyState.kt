/*
 * Shows the gallery's no-connection error through ByteErrorScreen, with the title, message and
 * try-again label resolved by localizedString. Unlike the auto-upload states, onButtonClick has no
 * default, so every caller must pass the action the button runs.
 */
package ru.pelraro.cloud.gallery.v3.integration.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import emptystate.ByteErrorScreen
import ru.pelraro.cloud.R
import resources.localizedString

@Composable
fun GalleryNoInternetEmptyState(
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit,
) {
    ByteErrorScreen(
        modifier = modifier,
        title = localizedString(R.string.error_page_no_connection_title),
        message = localizedString(R.string.error_page_no_connection_message),
        buttonText = localizedString(R.string.error_page_button_try_again),
        onButtonClick = onButtonClick,
    )
}
