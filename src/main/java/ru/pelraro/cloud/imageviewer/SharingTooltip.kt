/*
 * Shows a sharing hint as a Compose tooltip in a PopupWindow anchored to a view. show builds the
 * popup through CloudComposeTooltip and stores it in popupWindow. The composed content gets a
 * close callback that dismisses that same stored window. The content is a tooltip-shaped column
 * with a close icon laid over the hint text, and it carries test tags on the container, the button
 * and the text.
 */
package ru.pelraro.cloud.imageviewer

import android.view.View
import android.widget.PopupWindow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.components.CloudComposeTooltip
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipShape

class SharingTooltip {

    /**
     * Holds the popup created by show. While it is non-null, show returns without creating another
     * one.
     */
    private var popupWindow: PopupWindow? = null

    fun show(context: FragmentActivity, anchorView: View) {
        // Only the first call on an instance creates a popup, because popupWindow is never set
        // back to null in this class, even after dismiss.
        if (popupWindow != null) return

        popupWindow = CloudComposeTooltip.showAtLocation(
            context,
            anchorView,
            40,
            140,
            { },
            { }
        ) {
            // The lambda reads popupWindow when the button is clicked, and by then it holds the
            // window returned by showAtLocation above.
            SharingTooltipContent(onClose = { popupWindow?.dismiss() })
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun SharingTooltipContent(onClose: () -> Unit) {
        // The tooltip-colored, bottom-left tooltip shape is drawn behind the whole column, so it
        // covers both the text box and the spacer below it.
        Column(
            modifier = Modifier
                .background(
                    LocalCloudColors.current.background.tooltip,
                    CloudTooltipShape(CloudTooltipMode.BOTTOM_LEFT)
                )
                .testTag("CLOUD_TOOLTIP_SCREEN_TAG")
        ) {
            Box {
                // Drops the minimum touch target so the close button keeps its own size
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    // With enforcement off, the button is its 16dp icon plus 8dp of padding on
                    // each side, 32dp across. It is aligned to the box's end edge and centered
                    // vertically.
                    IconButton(onClick = onClose, modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(8.dp)
                        .testTag("CLOUD_TOOLTIP_CLOSE_BUTTON_TAG")) {
                        Icon(
                            painterResource(R.drawable.ic_close_white_16dp),
                            "Sharing tooltip close button",
                            modifier = Modifier.size(16.dp),
                        )
                    }
                }
                Column {
                    Text(
                        text = stringResource(id = R.string.sharing_tooltip_text),
                        style = LocalCloudTextStyles.current.tooltipText,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 36.dp, bottom = 16.dp)
                            .testTag("SHARING_TOOLTIP_STRING_TAG")
                    )
                }
            }
            // Adds 10dp of tooltip background below the text.
            Spacer(modifier = Modifier.size(10.dp))
        }
    }

    companion object
}
