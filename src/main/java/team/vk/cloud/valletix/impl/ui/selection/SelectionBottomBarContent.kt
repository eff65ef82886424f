/*
 * Draws a fixed-height bar with a one-line status text on the left and two transparent text
 * buttons, cancel then add, on the right. The composable keeps no state: the count, the status and
 * the click handlers all come from the caller. GalleryBottomBarButton gives both buttons the same
 * look from the current cloud theme locals.
 */
package team.vk.cloud.valletix.impl.ui.selection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import media.store.Plurals
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import theme.textstyles.LocalCloudTextStyles
import uistrings.Strings
import java.util.Locale

@Composable
private fun GalleryBottomBarButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // widthIn keeps each button at least 64dp wide even with a short label. The 2dp padding keeps
    // it compact inside the 56dp row.
    CloudButton(
        modifier = modifier.widthIn(min = 64.dp),
        shape = LocalCloudShapes.current.buttonShape,
        text = text,
        textStyle = LocalCloudTextStyles.current.buttonStyle,
        padding = PaddingValues(2.dp),
        colors =
        CloudButtonAppearance.transparent(
            content = LocalCloudColors.current.button.tint
        ),
        onClick = onClick
    )
}

@Composable
fun SelectionBottomBarContent(
    modifier: Modifier = Modifier,
    selectedItemsSize: Int,
    status: String,
    onAddClicked: () -> Unit,
    onCancelClicked: () -> Unit
) {
    // Padding comes after background, so the color fills the whole row while the content is inset
    // 16dp at the start and 8dp at the end.
    Row(
        modifier =
        modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(color = LocalCloudColors.current.background.bottomBar)
            .padding(start = 16.dp, end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count both picks the plural form and fills the format argument. For 3 items and
        // status s, the text is the plural phrase for 3 followed by ", s".
        val selectedItemStatus =
            "${pluralStringResource(Plurals.packages_selected, selectedItemsSize, selectedItemsSize)}, $status"
        // weight(1f) gives the text whatever width the buttons leave. maxLines = 1 stops a long
        // status from making the row taller.
        Text(
            text = selectedItemStatus,
            modifier = Modifier.weight(1f),
            color = LocalCloudColors.current.text.status,
            maxLines = 1,
            style = LocalCloudTextStyles.current.statusStyle
        )
        // Labels are uppercased with Locale.ROOT, so the device locale's casing rules do not
        // change the result.
        GalleryBottomBarButton(
            onClick = onCancelClicked,
            text = stringResource(Strings.cancel).uppercase(Locale.ROOT)
        )
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        GalleryBottomBarButton(
            onClick = onAddClicked,
            text = stringResource(Strings.add).uppercase(Locale.ROOT),
            modifier = Modifier.testTag("phone_gallery_add_button")
        )
    }
}
