/*
 * Draws a full-screen empty state for the family folders tab: an illustration that changes with
 * the theme, a centred title and subtitle, and one full-width button that calls the caller's
 * callback. The caller's padding insets everything inside the full-size column. Every step is
 * declarative, so there is no state and no required call order.
 */
package team.vk.cloud.family.impl.folders.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import images.themedPainterResource
import familyresources.CreateFamilyAlbumIcons
import familyresources.CreateFamilyAlbumStrings
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Пустое состояние вкладки "Семейные папки".
 *
 * @param onRetryClick Листенер для обработки нажатия на кнопку
 */
@Composable
fun FamilyFoldersTabEmpty(
    onRetryClick: () -> Unit = {},
    padding: PaddingValues = PaddingValues(0.dp),
) {
    // The padding is applied after fillMaxSize, so the column still covers the whole area and only
    // its content is inset by the caller's values.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weight(1f) gives the image all the height the texts and button leave free, so those
        // always sit at the bottom and the Center arrangement has no spare space to use. A null
        // contentDescription marks the image as decorative for accessibility services.
        Image(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            painter = themedPainterResource(
                lightId = CreateFamilyAlbumIcons.emptyFamilyFoldersLight,
                darkId = CreateFamilyAlbumIcons.emptyFamilyFoldersDark,
            ),
            contentDescription = null,
        )

        Text(
            modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp),
            text = stringResource(CreateFamilyAlbumStrings.emptyFamilyFoldersTitle),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.title,
        )

        Text(
            modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 24.dp),
            text = stringResource(CreateFamilyAlbumStrings.emptyFamilyFoldersSubtitle),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.subtitle,
        )

        // The button's 16dp side inset is narrower than the 20dp used by the texts. Together with
        // the subtitle's 24dp bottom padding, the gap above the button is 40dp.
        CloudExtraLargeTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
            text = stringResource(CreateFamilyAlbumStrings.emptyFamilyFoldersButton),
            onClick = onRetryClick,
        )
    }
}
