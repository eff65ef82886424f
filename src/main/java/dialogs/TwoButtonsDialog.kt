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
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudTextButtonMedium

/** One button of [TwoButtonsDialog]: its label and what a tap does. */
data class DialogButtonProps(
    val text: String,
    val onClick: () -> Unit,
)

/**
 * Dialog with a title, a description in [textColor] and a negative and a positive button (the
 * positive one last); dismissing it runs the negative button's action.
 */
@Composable
fun TwoButtonsDialog(
    title: String,
    description: String,
    textColor: Color,
    positiveButtonProps: DialogButtonProps,
    negativeButtonProps: DialogButtonProps,
) {
    CloudDialog(
        onDismiss = negativeButtonProps.onClick,
        title = {
            Text(
                text = title,
                style = LocalCloudTextStyles.current.titleStyle,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth()
            )
        },
        content = {
            Text(
                text = description,
                style = LocalCloudTextStyles.current.descriptionStyle,
                color = textColor,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth()
            )
        },
        buttons = {
            CloudTextButtonMedium(
                name = negativeButtonProps.text,
                onClick = negativeButtonProps.onClick,
                appearance = CloudButtonAppearance.transparent(LocalCloudColors.current.colors.accent),
                paddingValues = PaddingValues(horizontal = 8.dp, vertical = 6.dp),
            )
            Spacer(Modifier.width(9.dp))
            CloudTextButtonMedium(
                name = positiveButtonProps.text,
                onClick = positiveButtonProps.onClick,
                appearance = CloudButtonAppearance.transparent(LocalCloudColors.current.colors.accent),
                paddingValues = PaddingValues(horizontal = 8.dp, vertical = 6.dp),
            )
        }
    )
}
