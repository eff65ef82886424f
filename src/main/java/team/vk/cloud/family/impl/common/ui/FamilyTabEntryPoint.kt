/*
 * Renders a full-screen entry point in a single top-down column: an illustration, a decoration
 * strip, a centered title and description, and a wide button that invokes onClick. The
 * illustration is the only weighted child, so it absorbs whatever height the fixed parts leave.
 * The button label comes from the caller's text, or from a string resource when that text is
 * empty. Both images take light and dark resource pairs, and the illustration's pair can be
 * swapped by the caller.
 */
package team.vk.cloud.family.impl.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import familyresources.CreateFamilyAlbumIcons
import familyresources.CreateFamilyAlbumStrings
import images.themedPainterResource
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton
import team.vk.cloud.core.ui.test.setDrawableId
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
internal fun FamilyTabEntryPoint(
    text: String = "",
    onClick: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(0.dp),
    iconRes: Int = CreateFamilyAlbumIcons.entryPointImage,
    darkIconRes: Int = CreateFamilyAlbumIcons.entryPointImageDark,
) {
    // contentPadding is applied inside the full-size area, so every child is laid out within the
    // caller's insets.
    Column(
        modifier = Modifier.fillMaxSize().padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) makes this the only flexible child. The decoration, texts and button are
        // measured first, and the illustration gets the remaining height, shrinking on short
        // screens.
        Image(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .testTag("FAMILY_SECTION_ENTRY_POINT_TAB_IMAGE_TAG")
                .semantics {
                    // Only the light resource id is recorded in semantics, so tests see iconRes
                    // even when the dark painter is drawn.
                    setDrawableId(this, iconRes)
                },
            painter = themedPainterResource(iconRes, darkIconRes),
            contentDescription = null,
        )

        // The decoration spans the full width and keeps 10dp below it before the title. The
        // padding arguments run start, top, end, bottom.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 0.dp, 0.dp, 10.dp),
            painter = themedPainterResource(
                CreateFamilyAlbumIcons.entryPointDecoration,
                CreateFamilyAlbumIcons.entryPointDecorationDark,
            ),
            contentDescription = null,
        )
        val titleTextStyle = LocalCloudTextStyles.current.title
        // The 20dp side padding keeps the centered title away from the screen edges.
        Text(
            modifier =
            Modifier
                .padding(20.dp, 8.dp, 20.dp, 0.dp)
                .testTag("FAMILY_SECTION_ENTRY_POINT_TITLE_TAG"),

            text = stringResource(CreateFamilyAlbumStrings.entryPointTitle),
            textAlign = TextAlign.Center,
            style = titleTextStyle,
        )
        val descriptionTextStyle = LocalCloudTextStyles.current.description
        // The 24dp bottom padding separates the description from the button area below.
        Text(
            modifier =
            Modifier
                .padding(20.dp, 12.dp, 20.dp, 24.dp)
                .testTag("FAMILY_SECTION_ENTRY_POINT_DESCRIPTION_TAG"),
            text = stringResource(CreateFamilyAlbumStrings.entryPointDescription),
            textAlign = TextAlign.Center,
            style = descriptionTextStyle,
        )

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // An empty text, which is the default, falls back to the entryPointButton string
            // resource. Any non-empty caller text is shown as is.
            CloudExtraLargeTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 16.dp, 16.dp, 24.dp)
                    .testTag("FAMILY_SECTION_ENTRY_POINT_BUTTON_TAG"),
                text =
                    text.takeIf { it.isNotEmpty() }
                        ?: stringResource(CreateFamilyAlbumStrings.entryPointButton),
                onClick = onClick,
            )
        }
    }
}
