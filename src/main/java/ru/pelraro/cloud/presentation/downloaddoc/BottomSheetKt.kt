/*
 * Builds a modal bottom sheet that shows a file's name and details, a close button and two
 * tappable option rows. ModalBottomSheet is the public entry point: it passes the caller's sheet
 * state and screen content to the material ModalBottomSheetLayout and fills the sheet with
 * BottomSheet, which draws each option with Group. The three click callbacks are handed down
 * unchanged, and nothing here shows or hides the sheet, so the caller must do that through the
 * state it owns, for example inside onCloseClick.
 */
package ru.pelraro.cloud.presentation.downloaddoc

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.R
import ru.pelraro.cloud.resources.composereplacer.painterResource

/**
 * Stacks a header row, the file name and info, then the two option rows separated by fixed
 * spacers; it keeps no state except the close button's remembered interaction source.
 */
@Composable
private fun BottomSheet(
    fileName: String,
    fileInfo: String,
    onCloseClick: () -> Unit,
    onFilesClick: () -> Unit,
    onOpenAccessClick: () -> Unit,
) {
    Column {
        // SpaceBetween pushes the title to the start and the close icon to the end; the title's
        // 24.dp top padding against the icon's 16.dp places the text 8.dp below the top of the
        // 36.dp icon box.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 24.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.how_download_title),
                modifier = Modifier
                    .padding(top = 24.dp),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.title,
            )
            // Remembering the source keeps one instance across recompositions, and with indication
            // = null a tap on the close icon shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                painter = R.drawable.ic_close_24_dark_gray.painterResource(),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(36.dp)
                    .width(36.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onCloseClick() }
                    )
            )
        }
        Spacer(
            modifier = Modifier
                .height(20.dp)
        )
        Column(
            Modifier
                .fillMaxWidth()
        ) {
            // Both texts get 16.dp start padding, while the header row uses 24.dp, so the file
            // name and info sit 8.dp further left than the title.
            Text(
                text = fileName,
                modifier = Modifier
                    .padding(start = 16.dp),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.headline,
            )
            Text(
                text = fileInfo,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.body,
            )
            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )
            // The first option row forwards taps to onFilesClick; its title and subtitle come from
            // string resources resolved at composition time.
            Group(
                iconRes = R.drawable.documents,
                title = stringResource(R.string.how_download_documents),
                subtitle = stringResource(R.string.how_download_slow),
                onClick = onFilesClick
            )
            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )
            // The second option row forwards taps to onOpenAccessClick; the 8.dp spacer above it
            // separates the two rounded rows.
            Group(
                iconRes = R.drawable.ic_sito_24_def,
                title = stringResource(R.string.how_top_up_instruction),
                subtitle = stringResource(R.string.how_top_up_fast_access_space),
                onClick = onOpenAccessClick
            )
            Spacer(
                modifier = Modifier
                    .height(12.dp)
            )
        }
    }
}

/**
 * Draws one full-width, 64.dp-high rounded row holding an icon, a title over a subtitle and a
 * trailing disclosure arrow, with the whole row acting as the click target.
 */
@Composable
private fun Group(
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes first, so the 8.dp side margins stay outside the coloured area; clip precedes
    // background and clickable, so both the fill and the touch area follow the 12.dp rounded
    // corners.
    Row(
        Modifier
            .padding(start = 8.dp, end = 8.dp)
            .height(64.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(LocalCloudColors.current.palette.groupBackground)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(16.dp))
        Image(
            painter = iconRes.painterResource(),
            contentDescription = null,
        )
        // A start padding of 0.dp adds no gap, so the texts sit directly beside the icon.
        Column(
            modifier = Modifier
                .padding(start = 0.dp)
        ) {
            Text(
                text = title,
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.subtitle,
            )

            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 2.dp),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.caption,
            )
        }
        // Row places children in order, so this fillMaxWidth box takes whatever width the icon and
        // texts leave, and CenterEnd pins the arrow to the right edge 16.dp in.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            Image(
                painter = R.drawable.ic_disclosure_indicator_16_def_gray.painterResource(),
                contentDescription = null,
            )
        }
    }
}

/**
 * Opting in to ExperimentalMaterialApi is required because ModalBottomSheetState and
 * ModalBottomSheetLayout are marked experimental in material.
 */
@OptIn(ExperimentalMaterialApi::class)
@androidx.compose.runtime.Composable
fun ModalBottomSheet(
    state: ModalBottomSheetState,
    fileName: String,
    fileInfo: String,
    onCloseClick: () -> Unit,
    onFilesClick: () -> Unit,
    onOpenAccessClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The caller's content fills the screen behind the sheet; only the sheet's top corners are
    // rounded, by 20.dp, and its visibility follows the passed state.
    ModalBottomSheetLayout(
        modifier = Modifier
            .fillMaxSize(),
        sheetState = state,
        sheetContent = {
            BottomSheet(
                fileName,
                fileInfo,
                onCloseClick,
                onFilesClick,
                onOpenAccessClick
            )
        },
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        content = content,
    )
}
