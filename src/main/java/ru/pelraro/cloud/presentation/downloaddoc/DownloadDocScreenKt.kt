/*
 * Provides the Compose pieces of a document download screen: a header bar, a loading spinner, a
 * progress message and three error states. Apart from Header, each piece takes its text or click
 * callback from the caller and keeps no state, so the caller decides which one to show and what
 * the actions do. Header keeps the displayed file name in local state and shortens it in place
 * after each text layout. The common and network errors share one layout and differ only in icon
 * and strings, while the too-large error has no button.
 */
package ru.pelraro.cloud.presentation.downloaddoc

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.R
import ru.pelraro.cloud.resources.composereplacer.painter
import ru.pelraro.cloud.uikit.cloudui.compose.components.LoadingAnimation

/**
 * Draws a top bar with a back icon, a centred single-line file name and, unless hideInfo is true,
 * an info icon. A tap on either icon calls the matching callback, with no ripple because
 * indication is null.
 */
@Composable
internal fun Header(
    fileName: String,
    onCancelClick: () -> Unit,
    onInfoClick: () -> Unit,
    hideInfo: Boolean = false,
) {
    // The spacer comes before the Row, so the 10dp gap lies outside the white background.
    Spacer(modifier = Modifier.padding(top = 10.dp))
    Row(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, end = 16.dp, top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Keyed on fileName, so a new name replaces the shortened text; without the key an earlier
        // truncated value would be kept.
        val fileNameState = remember(fileName) { mutableStateOf(fileName) }

        Image(
            painter = painter(id = R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .height(36.dp)
                .width(36.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onCancelClick() }
                )
        )

        // weight(1f) gives the name all the width left between the icons, and overflow is measured
        // against that width.
        Text(
            text = fileNameState.value,
            modifier = Modifier
                .weight(weight = 1f, fill = true)
                .padding(top = 6.dp),
            style = LocalCloudTextStyles.current.subtitleStyle,
            textAlign = TextAlign.Center,
            fontFamily = FontFamily(Font(ru.pelraro.cloud.uikit.R.font.sf_pro)),
            maxLines = 1,
            onTextLayout = { textLayoutResult ->
                // Shorten an overflowing name to its start and end joined by an ellipsis
                if (textLayoutResult.hasVisualOverflow) {
                    // This is half the index where the visible first line ends. For example, a
                    // line ending at 21 gives offset 10, so the result is 10 leading characters,
                    // "…" and 9 trailing characters, 20 in total, which is never more than the
                    // visible count.
                    val offset = textLayoutResult.getLineEnd(0, true) / 2

                    val newStringStart = fileNameState.value.substring(0, offset)
                    // Takes offset - 1 trailing characters, so with the ellipsis the new length is
                    // 2 * offset. When offset is 0, both pieces are empty and only "…" remains.
                    val newStringEnd = fileNameState.value.substring(
                        fileNameState.value.length - if (offset == 0) 0 else offset - 1
                    )
                    // Writing the state causes recomposition and a new layout, so this callback
                    // runs again on the shortened value and cuts it again if it still overflows.
                    fileNameState.value = newStringStart + "…" + newStringEnd
                }
            }
        )
        // The info icon is shown only when hideInfo is false, which is its default.
        if (hideInfo.not()) {
            Image(
                painter = painter(id = R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .width(36.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onInfoClick() }
                    )
            )
        }
    }
}

/**
 * Centres an 80dp loading animation horizontally, 240dp below the top.
 */
@Composable
internal fun Loading() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 240.dp),
        contentAlignment = Alignment.Center
    ) {
        LoadingAnimation(modifier = Modifier.width(80.dp).height(80.dp))
    }
}

/**
 * Shows a title line with a body line centred under it. subText defaults to empty, but its Text is
 * still composed, along with its 12dp top padding.
 */
@Composable
internal fun Progress(mainText: String, subText: String = "") {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 56.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = mainText,
            modifier = Modifier.fillMaxWidth(),
            style = LocalCloudTextStyles.current.titleStyle,
            textAlign = TextAlign.Center
        )

        Text(
            text = subText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            style = LocalCloudTextStyles.current.bodyStyle,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Shows the common error picture, title and description, with a full-width button that calls
 * onUpdate.
 */
@Composable
internal fun CommonError(onUpdate: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 123.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Icon(
            painter = painter(id = R.drawable.img_common_error),
            contentDescription = null,
            modifier = Modifier.padding(top = 32.dp),
            tint = Color.Unspecified
        )

        Text(
            text = stringResource(R.string.download_doc_screen_common_error_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            style = LocalCloudTextStyles.current.titleStyle,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.download_doc_screen_common_error_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            style = LocalCloudTextStyles.current.bodyStyle,
            textAlign = TextAlign.Center,
        )

        // fillMaxHeight with Bottom arrangement pushes the button to the bottom of the height left
        // below the texts, 30dp above the edge.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(bottom = 30.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // All elevations are zero, so the button stays flat in every state; on the outlined
            // colour set only the background colour is changed.
            Button(
                onClick = onUpdate,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        end = 24.dp
                    ),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp,
                    disabledElevation = 0.dp,
                ),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = LocalCloudColors.current.background.colorBackgroundSecondary
                ),
                content = {
                    Text(text = stringResource(R.string.download_doc_screen_update_button))
                },
            )
        }
    }
}

/**
 * Uses the same layout and button as CommonError, with the network error icon and strings.
 */
@Composable
internal fun NetworkError(onUpdate: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 123.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Icon(
            painter = painter(id = R.drawable.img_empty_scope),
            contentDescription = null,
            modifier = Modifier.padding(top = 32.dp),
            tint = Color.Unspecified
        )

        Text(
            text = stringResource(R.string.download_doc_screen_network_error_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            style = LocalCloudTextStyles.current.titleStyle,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.download_doc_screen_network_error_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            style = LocalCloudTextStyles.current.bodyStyle,
            textAlign = TextAlign.Center,
        )

        // As in CommonError, this column holds the button at the bottom of the remaining height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(bottom = 30.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            Button(
                onClick = onUpdate,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        end = 24.dp
                    ),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp,
                    disabledElevation = 0.dp,
                ),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = LocalCloudColors.current.background.colorBackgroundSecondary
                ),
                content = {
                    Text(text = stringResource(R.string.download_doc_screen_update_button))
                },
            )
        }
    }
}

/**
 * Centres the icon, title and description vertically over the full available height; unlike the
 * other error states, it offers no action.
 */
@Composable
internal fun TooLargeError() {
    Column(
        modifier = Modifier
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Icon(
            painter = painter(id = R.drawable.img_pferd_anrt),
            contentDescription = null,
            tint = Color.Unspecified
        )

        Text(
            text = stringResource(R.string.download_doc_screen_too_large_error_description_first_part),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp),
            style = LocalCloudTextStyles.current.titleStyle,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.download_doc_screen_too_large_error_description_second_part),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            style = LocalCloudTextStyles.current.bodyStyle,
            textAlign = TextAlign.Center,
        )
    }
}
