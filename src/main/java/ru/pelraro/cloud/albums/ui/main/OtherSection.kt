/*
 * Renders the "other" block of the albums screen: a section title, then a rounded card holding a
 * duplicates cell, then bottom spacing. A tap on that cell becomes a ShowDuplicatesEvent carrying
 * the current Context and the counter, which is handed to the onSendEvent callback.
 */
package ru.pelraro.cloud.albums.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.ui.components.VkUiCellBody
import app.duplicates.entry.DuplicatesGroupsCounter
import app.models.OtherModel
import strings.StringResources
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun OtherSection(
    otherModel: OtherModel,
    onSendEvent: (AlbumsMainEvent) -> Unit,
) {
    // When the model reports no duplicates counter, the whole block is skipped, including the
    // title and both spacers.
    if (!otherModel.hasDuplicatesGroupsCounter()) return

    AlbumsMainSectionTitle(
        modifier = Modifier.padding(horizontal = 24.dp),
        title = stringResource(StringResources.otherSectionTitle),
    )

    Spacer(Modifier.height(12.dp))

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .testTag("media_tools_section")
            .fillMaxWidth()
            .wrapContentSize()
            .background(LocalCloudColors.current.background.cellGroup, RoundedCornerShape(16.dp))
            .padding(vertical = 4.dp),
    ) {
        // The context is read here during composition because the click lambda below runs outside
        // composition and cannot read composition locals.
        val context = LocalContext.current

        otherModel.duplicatesGroupsCounter?.let { duplicates ->
            DuplicateCell(
                duplicates = duplicates,
                onClick = {
                    onSendEvent(AlbumsMainEvent.ShowDuplicatesEvent(context, duplicates))
                }
            )
        }
    }

    // This bottom gap after the card is emitted only when the early return above did not fire.
    Spacer(Modifier.height(28.dp))
}

@Composable
fun DuplicateCell(
    duplicates: DuplicatesGroupsCounter,
    onClick: () -> Unit,
) {
    VkUiCellBody(
        text = stringResource(StringResources.duplicatesTitle),
        rightContent = {
            if (duplicates.groupsCount > 0) {
                Text(
                    text = duplicates.groupsCount.toString(),
                    color = LocalCloudColors.current.text.counter(),
                    style = LocalCloudTextStyles.current.counter
                )
            }
        },
        leftContent = OtherSectionSingletons.lambda,
        onClick = onClick
    )
}
