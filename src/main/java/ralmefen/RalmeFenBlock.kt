/*
 * Renders a lazy-list card that promotes auto upload, with an illustration in the bottom-end
 * corner beneath a text column and an info icon button. The card exposes two callbacks, both
 * no-ops by default: the small text button calls onTurnOnClick and the icon calls onInfoClick.
 * Colours, shapes and text styles are read from composition locals inside AppTheme(false).
 */
package ralmefen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import resources.CleanupIcons
import resources.CleanupStrings
import theme2.AppTheme
import theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudSmallTextButton
import unlimitedUploadAfterPayDialog.PainterResources
import unlimitedUploadAfterPayDialog.StringResources

/**
 * The LazyItemScope receiver is required by animateItem, so this block can only be placed inside a
 * lazy list item.
 */
@Composable
fun LazyItemScope.RalmeFenBlock(
    onInfoClick: () -> Unit = {},
    onTurnOnClick: () -> Unit = {}
) {
    AppTheme(false) {
        // The test tag is a literal string rather than a constant reference, so UI tests must
        // match this exact text. Elevation 0 leaves the card flat, so only its background colour
        // sets it apart. There is top padding but no bottom padding, so stacked items are 8dp
        // apart.
        Card(
            modifier = Modifier.animateItem()
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, top = 8.dp)
                .testTag("CleanupTestTags.AUTO_UPLOAD_INFO_BLOCK"),
            shape = LocalCloudShapes.current.card,
            backgroundColor = LocalCloudColors.current.background.card,
            elevation = 0.dp
        ) {
            // Box draws its children in order, so the image drawn first sits under the text column
            // and the info button.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                // A null contentDescription marks the 134×80dp illustration as decorative. It is
                // pinned to the card's bottom-end corner, regardless of the text height.
                Image(
                    painter = PainterResources.load(CleanupIcons.autoUpload),
                    contentDescription = null,
                    modifier = Modifier
                        .size(134.dp, 80.dp)
                        .align(Alignment.BottomEnd),
                    alignment = Alignment.BottomEnd
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 12.dp,
                            end = 12.dp,
                            bottom = 16.dp,
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The 68dp end padding, plus the inner box's 12dp end padding, stops the text
                    // 80dp from the card's end edge. This leaves room for the 20dp info button.
                    Column(
                        modifier = Modifier
                            .padding(end = 68.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = StringResources.load(CleanupStrings.autoUploadTitle),
                            modifier = Modifier.padding(top = 4.dp),
                            style = LocalCloudTextStyles.current.title
                        )
                        Text(
                            text = StringResources.load(CleanupStrings.autoUploadDescription),
                            modifier = Modifier.padding(top = 4.dp),
                            color = LocalCloudColors.current.text.secondary,
                            style = LocalCloudTextStyles.current.body,
                        )
                        // remember keyed on onTurnOnClick keeps the same wrapper lambda across
                        // recompositions and builds a new one only when the callback changes.
                        CloudSmallTextButton(
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .testTag("CleanupTestTags.AUTO_UPLOAD_INFO_BUTTON"),
                            text = StringResources.load(CleanupStrings.autoUploadButton),
                            colors = CloudButtonAppearance.custom(
                                background = LocalCloudColors.current.button.background,
                                content = LocalCloudColors.current.text.secondary,
                            ),
                            onClick = remember(onTurnOnClick) {
                                { onTurnOnClick() }
                            }
                        )
                    }
                    // Aligned TopEnd inside the padded box, the 20dp button sits 12dp from the
                    // card's top and end edges. It draws the shared icon lambda from
                    // ComposableSingletons.
                    IconButton(
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.TopEnd),
                        onClick = onInfoClick,
                        content = ComposableSingletons.contentLambda
                    )
                }
            }
        }
    }

}
