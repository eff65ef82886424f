/*
 * Draws the empty state for the root folder of the file list. A centered, scrollable column holds
 * a headline, a description and three bordered info boxes, while a full-width button stays pinned
 * to the bottom. The button forwards clicks to FileListEmptyStateViewModel. FileListEmptyStateBox
 * builds each info box from three resource ids, with an icon in its bottom end corner beneath the
 * title and description. Test tags mark each element so UI tests can find it.
 */
package ru.pelraro.cloud.feature.files.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.feature.files.presentation.FileListEmptyStateViewModel
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

@Composable
fun FileListRootFolderEmptyStateScreen() {
    // viewModel() returns the instance kept by the nearest ViewModelStoreOwner, so recompositions
    // reuse the same view model.
    val viewModel: FileListEmptyStateViewModel = viewModel()
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()

    Box(
        modifier = Modifier
            .testTag("FILES_EMPTY_STATE_SCREEN")
            .fillMaxSize()
            .background(LocalCloudColors.current.background.primary),
        contentAlignment = Alignment.Center
    ) {
        // Modifier order matters: widthIn caps the column at 514 dp and the padding is then inset
        // inside that cap, so on a 600 dp wide screen the column is 514 dp wide and its content
        // 482 dp.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .widthIn(max = 514.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // maxLines = 1 keeps the headline on a single line, so longer text is cut off rather
            // than wrapped.
            Text(
                text = stringResource(2132084391),
                modifier = Modifier.testTag("FILES_EMPTY_STATE_MAIN_TITLE"),
                maxLines = 1,
                style = LocalCloudTextStyles.current.headline,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Unlike the headline, the description is centered and may wrap onto any number of
            // lines.
            Text(
                text = stringResource(2132084390),
                modifier = Modifier.testTag("FILES_EMPTY_STATE_MAIN_DESCRIPTION"),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.body,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The three boxes differ only in their icon, title and description resource ids, and
            // they are separated by 16 dp spacers.
            FileListEmptyStateBox(
                iconRes = 2131232064,
                titleRes = 2132084392,
                descriptionRes = 2132084387
            )
            Spacer(modifier = Modifier.height(16.dp))
            FileListEmptyStateBox(
                iconRes = 2131232065,
                titleRes = 2132084393,
                descriptionRes = 2132084388
            )
            Spacer(modifier = Modifier.height(16.dp))
            FileListEmptyStateBox(
                iconRes = 2131232066,
                titleRes = 2132084394,
                descriptionRes = 2132084389
            )
            // The button overlays the bottom of the Box, and this trailing space lets the last box
            // be scrolled up above it.
            Spacer(modifier = Modifier.height(72.dp))
        }

        // As a second child of the Box aligned to BottomCenter, the button stays fixed while the
        // column scrolls. Because the padding comes after fillMaxWidth, it is inset 16 dp from
        // each edge.
        CloudExtraLargeTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(16.dp)
                .testTag("CLOUD_EMPTY_STATE_SCREEN_SINGLE_BUTTON_TAG"),
            text = stringResource(2132084395),
            onClick = viewModel::onUploadFilesClick
        )
    }
}

/**
 * Takes a drawable id and two string ids. painterResource and stringResource resolve them during
 * composition, so each id must name an existing resource of the right type.
 */
@Composable
fun FileListEmptyStateBox(
    iconRes: Int,
    titleRes: Int,
    descriptionRes: Int
) {
    // The outline uses the same 16 dp corner radius that clips the icon, so the icon's bottom end
    // corner follows the rounded border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                BorderStroke(
                    1.dp,
                    LocalCloudColors.current.stroke.primary
                ),
                RoundedCornerShape(16.dp)
            )
    ) {
        // Declared before the Column, so the text is drawn on top of the icon. The null
        // contentDescription marks the image as decorative for accessibility.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .clip(RoundedCornerShape(16.dp))
                .testTag("FILES_EMPTY_STATE_IMAGE")
        )
        // There is no end padding here. The description adds its own 60 dp end padding instead,
        // and the title is limited only by maxLines.
        Column(
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp, start = 16.dp)
        ) {
            // Like the headline, the box title is held to one line.
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier.testTag("FILES_EMPTY_STATE_MINI_TITLE"),
                maxLines = 1,
                style = LocalCloudTextStyles.current.title,
            )
            Text(
                modifier = Modifier
                    .padding(end = 60.dp)
                    .testTag("FILES_EMPTY_STATE_MINI_DESCRIPTION"),
                text = stringResource(id = descriptionRes),
                color = LocalCloudColors.current.text.secondary,
                style = LocalCloudTextStyles.current.body,
            )
        }
    }
}
