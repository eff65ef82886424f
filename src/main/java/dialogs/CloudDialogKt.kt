/*
 * Builds a dialog shell in Compose: a platform Dialog that holds a Surface whose shape and color
 * come from the app's composition locals, with caller content stacked above a row of buttons
 * aligned to the end. The titled overload merges title and content into one lambda and passes it
 * to the base overload, so both forms share a single layout. Dismiss requests go straight to
 * onDismiss.
 */
package dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes

@Composable
fun CloudDialog(
    content: @Composable ColumnScope.() -> Unit,
    buttons: @Composable RowScope.() -> Unit,
    onDismiss: () -> Unit,
) {
    // Turning off usePlatformDefaultWidth lets fillMaxWidth span the whole window, so the 32dp
    // horizontal padding alone sets the dialog's width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The dialog's host view is attached to the dialog window, which sets the dim behind it
        (LocalView.current.parent as DialogWindowProvider).window.setDimAmount(0.48f)
        // The test tag lets UI tests find the dialog surface.
        Surface(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .fillMaxWidth()
                .testTag("CLOUD_ALERT_DIALOG_TEST_TAG"),
            shape = LocalCloudShapes.current.dialog,
            color = LocalCloudColors.current.palette.dialogSurface
        ) {
            Column(
                Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 15.dp),
                Arrangement.Top,
            ) {
                // The 8dp padding here adds to the outer 16dp, so content sits 24dp in from each
                // edge while buttons sit only 16dp in.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    content()
                }
                // This 15dp gap between content and buttons matches the 15dp bottom padding below
                // the buttons.
                Spacer(modifier = Modifier.height(15.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    buttons()
                }
            }
        }
    }
}

@Composable
fun CloudDialog(
    title: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    buttons: @Composable RowScope.() -> Unit,
    onDismiss: () -> Unit,
) {
    // The title comes first, then a 10dp spacer, then the content, all inside the base overload's
    // content column.
    CloudDialog(
        content = {
            title()
            Spacer(modifier = Modifier.height(10.dp))
            content()
        },
        buttons = buttons,
        onDismiss = onDismiss
    )
}
