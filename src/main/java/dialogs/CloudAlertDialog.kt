/*
 * Builds an alert dialog on top of CloudDialog from a title, a description text and one or two
 * text buttons. The confirm button is always emitted. The dismiss button and the gap after it are
 * emitted only when dismissButton is non-null. Both button colors default to the theme accent
 * color, and every element carries a fixed test tag so UI tests can find it.
 */
package dialogs

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudTextButtonMedium

/**
 * Универсальный диалог, хранящий в себе как минимум обязательно клавишу подтвеждения
 */
@Composable
public fun CloudAlertDialog(
    title: String,
    text: String,
    confirmColor: Color = LocalCloudColors.current.colors.accent,
    dismissColor: Color = LocalCloudColors.current.colors.accent,
    confirmButton: DialogButton,
    dismissButton: DialogButton? = null
) {
    // onDismiss receives the dismiss button's own callback, so whatever CloudDialog treats as
    // dismissal runs the same action as tapping that button. With no dismiss button, it gets an
    // empty lambda and dismissal does nothing.
    CloudDialog(
        onDismiss = dismissButton?.callback ?: {},
        title = {
            Text(
                text = title,
                style = LocalCloudTextStyles.current.titleStyle,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth()
                    .testTag("CLOUD_ALERT_DIALOG_TITLE_TEST_TAG")
            )
        },
        content = {
            Text(
                text = text,
                style = LocalCloudTextStyles.current.descriptionStyle,
                color = LocalCloudColors.current.colors.text,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth()
                    .testTag("CLOUD_ALERT_DIALOG_DESCRIPTION_TEST_TAG")
            )
        },
        buttons = {
            dismissButton?.let {
                // The dismiss button is emitted before the confirm button. It shares the
                // transparent appearance and the 8 by 6 dp padding, differing only in its color
                // and test tag.
                CloudTextButtonMedium(
                    name = it.name,
                    onClick = it.callback,
                    appearance = CloudButtonAppearance.transparent(dismissColor),
                    paddingValues = PaddingValues(horizontal = 8.dp, vertical = 6.dp),
                    modifier = Modifier.testTag("CLOUD_ALERT_DIALOG_DISMISS_BUTTON_TEST_TAG")
                )
                // This 9 dp gap exists only together with the dismiss button, so a lone confirm
                // button gets no extra space beside it.
                Spacer(Modifier.width(9.dp))
            }
            CloudTextButtonMedium(
                name = confirmButton.name,
                onClick = confirmButton.callback,
                appearance = CloudButtonAppearance.transparent(confirmColor),
                paddingValues = PaddingValues(horizontal = 8.dp, vertical = 6.dp),
                modifier = Modifier.testTag("CLOUD_ALERT_DIALOG_CONFIRM_BUTTON_TEST_TAG")
            )
        }
    )
}
