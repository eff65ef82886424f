/*
 * Draws the empty state of the family albums tab as a column that fills the available space. It
 * has an illustration on top, a centered heading and description, and a full-width action button
 * at the bottom that calls onClick. Both parameters have defaults, a no-op click and zero padding,
 * so the composable can be shown without arguments.
 */
package team.vk.cloud.family.impl.albums.ui

import resources.CreateFamilyAlbumIcons
import resources.CreateFamilyAlbumStrings
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import images.themedPainterResource
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

@Composable
public fun FamilyAlbumsTabEmpty(onClick: () -> Unit = {}, paddings: PaddingValues = PaddingValues(0.dp)) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddings),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both icon resources are passed in, and the choice of which one is drawn is left to
        // themedPainterResource.
        val emptyIllustration = themedPainterResource(
            CreateFamilyAlbumIcons.familyAlbumsEmpty,
            CreateFamilyAlbumIcons.familyAlbumsEmptyDark
        )
        // With weight(1f) the image takes all the height left after the texts and button are
        // measured, which pins them to the bottom. A null contentDescription marks it as
        // decorative for accessibility.
        Image(
            painter = emptyIllustration,
            contentDescription = null,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        )
        Text(
            text = stringResource(CreateFamilyAlbumStrings.familyAlbumsEmptyTitle),
            modifier = Modifier.padding(
                start = 20.dp,
                end = 20.dp,
                top = 8.dp
            ),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.bodyStyle
        )
        // Its 24dp bottom padding plus the button's 16dp top padding leaves a 40dp gap above the
        // button.
        Text(
            text = stringResource(CreateFamilyAlbumStrings.familyAlbumsEmptyDescription),
            modifier = Modifier.padding(
                start = 20.dp,
                end = 20.dp,
                top = 12.dp,
                bottom = 24.dp
            ),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.titleStyle
        )
        // The button is inset 16dp at the sides, while the texts above are inset 20dp.
        CloudExtraLargeTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 24.dp
                ),
            text = stringResource(CreateFamilyAlbumStrings.familyAlbumsEmptyAction),
            onClick = onClick
        )
    }
}
