package ru.pelraro.cloud.gallery.v3.integration.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import emptystate.ByteErrorScreen
import ru.pelraro.cloud.R
import unlimitedUploadAfterPayDialog.localizedString

/**
 * Unlike the other empty states, the retry callback has no default, so every caller must supply
 * one.
 */
@Composable
fun GalleryNoInternetEmptyState(
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit,
) {
    ByteErrorScreen(
        modifier = modifier,
        title = R.string.error_page_no_connection_title.localizedString(),
        message = R.string.error_page_no_connection_message.localizedString(),
        buttonText = R.string.error_page_button_try_again.localizedString(),
        onButtonClick = onButtonClick,
    )
}
