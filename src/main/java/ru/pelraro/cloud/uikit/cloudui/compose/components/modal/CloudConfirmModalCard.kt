/*
 * Builds a confirmation bottom sheet. CloudConfirmModalCard passes the title and dismiss handler
 * to CloudModalBottomCard and uses CloudConfirmModalCardBody as its content. The body stacks the
 * description text, a full-width primary button and, if one is given, a neutral button, all within
 * one horizontal inset. isLoading reaches both buttons: it disables both, but only the primary one
 * shows the loading state. Each button goes through CloudModalLargeButton, which maps a
 * CloudModalCardParams onto CloudLoadingButton with a fixed height, padding, theme shape and text
 * style.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLoadingButton
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Side inset of the body column. The text and both buttons share it, so each fillMaxWidth child
 * stops 16 dp from either edge.
 */
private val horizontalPadding = 16.dp
private val textSpacing = 16.dp
/**
 * This gap is added only together with the neutral button, so it never shows when neutralButton is
 * null.
 */
private val neutralButtonSpacing = 8.dp

/**
 * Height applied to every button drawn through CloudModalLargeButton.
 */
private val buttonHeight = 44.dp

private val buttonPadding = PaddingValues(
    horizontal = 16.dp,
    vertical = 10.dp
)

@Composable
fun CloudConfirmModalCard(
    title: String,
    text: String,
    primaryButton: CloudModalCardParams,
    neutralButton: CloudModalCardParams? = null,
    showCloseButton: Boolean = true,
    isLoading: Boolean = false,
    onDismiss: () -> Unit
) {
    // Only title and onDismiss reach the bottom card. The body gets the text, the buttons and the
    // loading flag.
    CloudModalBottomCard(
        title = title,
        onDismiss = onDismiss
    ) {
        CloudConfirmModalCardBody(
            text = text,
            primaryButton = primaryButton,
            neutralButton = neutralButton,
            isLoading = isLoading
        )
    }
}

@Composable
fun CloudConfirmModalCardBody(
    text: String,
    primaryButton: CloudModalCardParams,
    neutralButton: CloudModalCardParams? = null,
    isLoading: Boolean = false
) {
    Column(
        modifier = Modifier
            .padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed test tags let UI tests find the description and each button by tag.
        Text(
            text = text,
            color = LocalCloudColors.current.text.primary,
            style = LocalCloudTextStyles.current.body,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("CLOUD_MODAL_CARD_DESCRIPTION_TEST_TAG"),
        )

        Spacer(modifier = Modifier.height(textSpacing))

        // When isLoading is true, the primary button is both disabled and in its loading state.
        // When it is false, the button is enabled and shows no loading state.
        CloudModalLargeButton(
            button = primaryButton,
            testTag = "CLOUD_MODAL_CARD_ACTION_BUTTON_TEST_TAG",
            enabled = !isLoading,
            loading = isLoading
        )

        // If neutralButton is null, neither the spacer nor the second button is emitted, so the
        // column ends right after the primary button.
        neutralButton?.let {
            Spacer(modifier = Modifier.height(neutralButtonSpacing))

            // loading keeps its default of false, so during loading the neutral button is only
            // disabled.
            CloudModalLargeButton(
                button = it,
                testTag = "CLOUD_MODAL_CARD_NEUTRAL_BUTTON_TEST_TAG",
                enabled = !isLoading
            )
        }
    }
}

/**
 * Maps one CloudModalCardParams to a button: title becomes the label, the button property becomes
 * the colors, and onClose is the click handler.
 */
@Composable
fun CloudModalLargeButton(
    button: CloudModalCardParams,
    testTag: String,
    enabled: Boolean = true,
    loading: Boolean = false
) {
    CloudLoadingButton(
        modifier = Modifier
            .fillMaxWidth()
            .height(buttonHeight)
            .testTag(testTag),
        shape = LocalCloudShapes.current.button,
        text = button.title,
        textStyle = LocalCloudTextStyles.current.button,

        padding = buttonPadding,
        colors = button.button,
        enabled = enabled,
        loading = loading,
        onClick = button.onClose
    )
}
