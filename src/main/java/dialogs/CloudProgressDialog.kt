/*
 * Shows a modal dialog that reports progress on one file, with a title, the file name and size, a
 * progress bar, two captions under the bar, and one or two text buttons. The caller owns all
 * state: progress and captions arrive as plain parameters, so the dialog changes only when it is
 * recomposed with new values. Nothing is computed here; every value is passed straight to
 * CloudDialog, CloudProgress and CloudButton.
 */
package dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudProgress
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance

/**
 * secondaryButton defaults to null, and then only the dismiss button is drawn; fileSize and the
 * captions are shown as given, with no formatting here.
 */
@Composable
fun CloudProgressDialog(
    title: String,
    progress: Float,
    fileName: String,
    fileSize: String,
    progressLeadingText: String,
    progressTrailingText: String,
    dismissButton: DialogButton,
    secondaryButton: DialogButton? = null
) {
    // The title, body and button row are separate slots, each filled with its own composable
    // lambda.
    CloudDialog(
        title = {
            Text(
                text = title,
                style = LocalCloudTextStyles.current.o()
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The name and size share one line, and the name gives way when space runs short.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // weight(1f, false) lets the unweighted size text be measured first and gives
                    // the name only the width that is left, without forcing it to fill that width.
                    // A long name is cut to one line with an ellipsis, while the size stays whole.
                    Text(
                        text = fileName,
                        modifier = Modifier.weight(1f, false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalCloudTextStyles.current.m(),
                    )
                    // Keeps a fixed 3 dp gap so the size never touches the end of the name.
                    Spacer(modifier = Modifier.width(3.dp))
                    // The size gets a separator prefix, and its overflow is Visible rather than
                    // Ellipsis, so it is never shortened.
                    Text(
                        text = "\u2022 $fileSize",
                        modifier = Modifier.wrapContentHeight(),
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                        style = LocalCloudTextStyles.current.m(),
                    )
                }
                // progress is passed on unchanged; any range or clamping is up to CloudProgress.
                CloudProgress(
                    modifier = Modifier.fillMaxWidth(),
                    progress = progress,
                )
                // SpaceBetween pins the leading caption to the left edge and the trailing caption
                // to the right edge, with the free space between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Both captions use the same colour and text style, so they differ only in
                    // their position.
                    Text(
                        text = progressLeadingText,
                        color = LocalCloudColors.current.h().i(),
                        style = LocalCloudTextStyles.current.c(),
                    )
                    Text(
                        text = progressTrailingText,
                        color = LocalCloudColors.current.h().i(),
                        style = LocalCloudTextStyles.current.c(),
                    )
                }
            }
        },
        buttons = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The optional second action is placed before the dismiss button
                if (secondaryButton != null) {
                    // Styled exactly like the dismiss button, so the two actions look alike and
                    // differ only in order.
                    CloudButton(
                        shape = LocalCloudShapes.current.g(),
                        text = secondaryButton.name,
                        textStyle = LocalCloudTextStyles.current.e(),
                        contentPadding = PaddingValues(2.dp),
                        appearance = CloudButtonAppearance.transparent(
                            contentColor = LocalCloudColors.current.g().e()
                        ),
                        onClick = secondaryButton.callback
                    )
                    // The 20 dp spacer sits inside the null check, so no gap is left when only one
                    // button is shown.
                    Spacer(modifier = Modifier.width(20.dp))
                }
                // The same dismissButton.callback is also passed to CloudDialog as onDismiss, so a
                // dismiss reported by the dialog runs the same code as tapping this button.
                CloudButton(
                    shape = LocalCloudShapes.current.g(),
                    text = dismissButton.name,
                    textStyle = LocalCloudTextStyles.current.e(),
                    contentPadding = PaddingValues(2.dp),
                    appearance = CloudButtonAppearance.transparent(
                        contentColor = LocalCloudColors.current.g().e()
                    ),
                    onClick = dismissButton.callback
                )
            }
        },
        onDismiss = dismissButton.callback
    )
}
