/*
 * Draws the quota bottom sheet: a title with a close icon, then a card with one tappable row for
 * each item. Tapping a row runs that item's own click handler with the current Context and the
 * optional FragmentManager, then calls onDismiss, so the sheet closes after every row action. The
 * close icon calls only onDismiss. Colors, shapes and text styles are read from composition
 * locals, so the sheet must be composed inside a theme that provides them. Test tags mark the
 * sheet, the title, the close icon and each item name.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * manager may be null and is handed unchanged to each item's handler; the provider's web-view
 * entries do nothing beyond analytics when it is null.
 */
@Composable
fun QuotaMenuBottomSheet(
    manager: FragmentManager? = null,
    items: List<QuotaMenuItem>,
    onDismiss: () -> Unit
) {
    // Context is captured during composition because the row click lambdas run later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val colors = LocalCloudColors.current
    val shapes = LocalCloudShapes.current
    val textStyles = LocalCloudTextStyles.current

    Column(
        modifier = Modifier
            .background(
                color = colors.background.sheet,
                shape = shapes.bottomSheetShape
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .testTag("quota_bottom_sheet")
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The 56 dp end padding keeps a long title from running under the close icon, which
            // takes 16 dp inset plus a 24 dp glyph, 40 dp in all, leaving 16 dp of spacing.
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        start = 24.dp,
                        top = 24.dp,
                        end = 56.dp,
                        bottom = 16.dp
                    )
                    .testTag("quota_title"),
                text = stringResource(R.string.quota_sheet_name),
                style = textStyles.title
            )
            // Declared after the title in the same Box, so it overlaps the title's top end corner.
            // Padding comes before size and clickable, so only the 24 dp glyph reacts to taps.
            // Color.Unspecified keeps the drawable's own colors.
            Icon(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 16.dp, end = 16.dp)
                    .size(24.dp)
                    .clickable { onDismiss() }
                    .testTag("quota_dismiss"),
                imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                tint = Color.Unspecified,
                contentDescription = null
            )
        }
        // The background is applied after the padding, so the rounded card is inset 8 dp from the
        // sides and the bottom of the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .background(colors.background.card, RoundedCornerShape(12.dp))
        ) {
            // This spacer and the one at the end give the card 8 dp inner margins; with an empty
            // items list the card still shows as a 16 dp strip.
            Spacer(modifier = Modifier.height(8.dp))
            // Each item gets one fixed-height 48 dp row, in list order. Clickable is applied
            // before the horizontal padding, so the whole row, padding included, is the tap
            // target.
            items.forEach { item ->
                Row(
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .clickable(role = Role.Button) {
                            // The item's action runs before onDismiss, so it acts with the same
                            // context and manager while the sheet is still shown.
                            item.onClick(context, manager)
                            onDismiss()
                        }
                        .padding(start = 8.dp, end = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Item icons are tinted with the theme's primary icon color, while the close
                    // icon keeps its own colors.
                    Image(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp)
                            .size(24.dp),
                        imageVector = ImageVector.vectorResource(item.icon),
                        colorFilter = ColorFilter.tint(colors.icon.primary),
                        contentDescription = null
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("quota_item_name"),
                        text = item.text,
                        style = textStyles.body
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
