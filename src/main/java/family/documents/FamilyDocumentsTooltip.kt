/*
 * Shows a tooltip in `TOP_LEFT` mode about family documents. A left-hand column holds a title, a
 * description and an action button, and an image is pinned to the top-right corner. `visible` is
 * fixed to true, so the caller decides when the tooltip appears by composing this function or not.
 * The tooltip's visibility changes reach the caller through `onToggle`, and `onAction` is wired
 * only to the button. Each child carries a fixed test tag so UI tests can find it.
 */
package family.documents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import family.resources.FamilyIcons
import family.resources.ImageResources
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltip
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton
import team.vk.cloud.core.ui.test.setDrawableId
import theme.textstyles.LocalCloudTextStyles

@Composable
fun FamilyDocumentsTooltip(
    onAction: () -> Unit = {},
    onToggle: (Boolean) -> Unit = {}
) {
    // `onVisibilityChanged` passes the tooltip's reported state straight to `onToggle`. Because
    // `visible` never changes here, a caller that wants to hide the tooltip after a `false` must
    // stop composing it.
    CloudTooltip(
        mode = CloudTooltipMode.TOP_LEFT,
        visible = true,
        onVisibilityChanged = onToggle,
        content = {
            Box(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The column and the icon share one `Box`. The 130dp end padding keeps the title,
                // description and button clear of the icon aligned to `TopEnd`, so they do not run
                // underneath it.
                Column(
                    modifier = Modifier
                        .padding(end = 130.dp)
                        .align(Alignment.TopStart),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier
                            .testTag("FAMILY_SECTION_DOCUMENTS_TOOLTIP_TITLE_TAG"),
                        text = stringResource(FamilyIcons.family_documents_tooltip_title),
                        style = LocalCloudTextStyles.current.headline
                    )

                    Text(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .testTag("FAMILY_SECTION_DOCUMENTS_TOOLTIP_DESCRIPTION_TAG"),
                        text = stringResource(FamilyIcons.family_documents_tooltip_description),
                        style = LocalCloudTextStyles.current.body
                    )

                    // The 12dp top padding separates the button from the description. The 16dp
                    // bottom padding is the only space between the button and the tooltip's lower
                    // edge, because the `Box` pads only start and top.
                    CloudMediumTextButton(
                        modifier = Modifier
                            .padding(top = 12.dp, bottom = 16.dp)
                            .testTag("FAMILY_SECTION_DOCUMENTS_TOOLTIP_ACTION_BUTTON_TAG"),
                        text = stringResource(FamilyIcons.family_documents_tooltip_action),
                        onClick = onAction,
                    )
                }

                // The icon is declared after the column, so it draws on top wherever the two
                // overlap. `Color.Unspecified` as the tint keeps the image's own colours instead
                // of applying the content colour.
                Icon(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .testTag("FAMILY_SECTION_DOCUMENTS_TOOLTIP_IMAGE_TAG")
                        .semantics {
                            // Records in the icon's semantics the same drawable id that the
                            // painter loads, next to its test tag.
                            setDrawableId(ImageResources.family_documents_tooltip_image)
                        },
                    painter = painterResource(ImageResources.family_documents_tooltip_image),
                    tint = Color.Unspecified,
                    contentDescription = stringResource(FamilyIcons.family_documents_tooltip_image_description)
                )
            }
        },
    )
}
