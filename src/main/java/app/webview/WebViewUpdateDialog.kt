/*
 * Shows a full-screen overlay with a card asking the user to update the system WebView. Tapping
 * the backdrop or the later button both call onNegativeClick. The update button opens the Play
 * listing for the WebView package and then calls onPositiveClick. The backdrop and card share one
 * interaction source with no indication, so neither shows a press effect. The card's own empty
 * click handler keeps taps on it from reaching the backdrop.
 */
package app.webview

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.pelraro.android_utils.IntentUtils
import strings.WebViewStringKeys
import theme.LocalCloudDesignRules
import typography.LocalCloudTypography
import theme.LocalCloudTypographyColors

@Composable
fun WebViewUpdateDialog(
    modifier: Modifier = Modifier,
    onPositiveClick:() -> Unit,
    onNegativeClick:() -> Unit,
) {
    // Read here during composition because the button lambdas run outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    // Remembered so the same source survives recomposition; it is passed to both clickable
    // modifiers below.
    val interactionSource = remember { MutableInteractionSource() }
    // This backdrop fills the screen, so any tap outside the card dismisses the overlay the same
    // way as the later button.
    Box(modifier = Modifier
        .fillMaxSize()
        .clickable(interactionSource, null
        ) { onNegativeClick() },
        contentAlignment = Alignment.Center) {
        // The caller's modifier is applied to the card, not to the full-screen backdrop.
        Card(
            modifier = modifier
                .padding(LocalCloudDesignRules.current.contentPadding)
                .fillMaxWidth()
                .wrapContentHeight()
                // Consumes clicks so they don't reach the dismissing backdrop
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { },
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(
                containerColor = LocalCloudTypographyColors.current.cardBackground
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
        ) {
            // Card content is laid out as a column, so the button Row further down stacks beneath
            // this text block.
            Column(
                modifier = Modifier.padding(LocalCloudDesignRules.current.contentPadding),
                verticalArrangement = Arrangement.Top,
            ) {
                // The title is capped at two lines and ellipsized, so long translations cannot
                // push the buttons off the card.
                Text(
                    text = stringResource(WebViewStringKeys.dialogTitle),
                    modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth(),
                    color = LocalCloudTypographyColors.current.textPrimary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = LocalCloudTypography.current.title,
                )
                Text(
                    text = stringResource(WebViewStringKeys.dialogMessage),
                    modifier = Modifier
                        .padding(
                            start = LocalCloudDesignRules.current.contentPadding,
                            top = LocalCloudDesignRules.current.spacing,
                            end = LocalCloudDesignRules.current.contentPadding
                        )
                        .fillMaxWidth(),
                    color = LocalCloudTypographyColors.current.textSecondary,
                    textAlign = TextAlign.Center,
                    style = LocalCloudTypography.current.body
                )
            }
            // The buttons are aligned to the end edge and inset by the content padding, matching
            // the text block's side padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = LocalCloudDesignRules.current.contentPadding),
                horizontalArrangement = Arrangement.End,
            ) {
                TextButton(
                    onClick = {
                        runNegativeClick(onNegativeClick)
                    }
                ) {
                    Text(text = stringResource(WebViewStringKeys.laterButton))
                }
                TextButton(
                    onClick = {
                        openWebViewPlayStore(context, onPositiveClick)
                    }
                ) {
                    Text(text = stringResource(WebViewStringKeys.updateButton))
                }
            }
        }
    }
}

/**
 * This is a plain forwarding call, so the later button has the same effect as a backdrop tap.
 */
private fun runNegativeClick(onNegativeClick:() -> Unit) = onNegativeClick()

/**
 * The Play listing is requested first and onPositiveClick runs as soon as openGooglePlay returns.
 * Nothing here waits for the update or checks whether it happened.
 */
private fun openWebViewPlayStore(context: Context, onPositiveClick:() -> Unit) {
    IntentUtils.openGooglePlay(context, "com.google.android.webview", true)
    onPositiveClick()
}
