/*
 * Draws a full-screen state made of three parts stacked top to bottom in one Column: a header, a
 * centered block with an illustration, a headline built from the formatted sizeToBeFree and a
 * description, and then two buttons. The middle block takes a weight, so it fills the height left
 * over and pushes the buttons to the bottom. Clicks leave this file only through onEventSend, as
 * DuplicatesAction values that carry the current activity.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import duplicates.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import team.vk.cloud.core.utils.ByteSizeFormatter
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * sizeToBeFree is a byte count and is formatted in ContentBlock, not here; navigationBarsPadding
 * keeps the bottom buttons clear of the system navigation bar.
 */
@Composable
fun DuplicatesSuccessStateScreen(
    sizeToBeFree: Long,
    modifier: Modifier = Modifier,
    onEventSend: (DuplicatesAction) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Aligned to the start edge, which overrides the column's center alignment for this child
        // only.
        CompactDuplicatesHeader(modifier = compactHeaderModifier.align(Alignment.Start))
        // ContentBlock is weighted, so it takes all height left after the header and ButtonsBlock;
        // this order places the buttons at the bottom.
        ContentBlock(sizeToBeFree)
        ButtonsBlock(onEventSend)
    }
}

@Composable
private fun ColumnScope.ContentBlock(bytes: Long) {
    val context = LocalContext.current
    // Keyed on bytes, so the formatted text is rebuilt only when the byte count changes, not on
    // every recomposition; a change of context alone does not refresh it.
    val size by remember(bytes) {
        mutableStateOf(ByteSizeFormatter.formatBytes(context.resources, bytes, digitsAfterPoint = 2))
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .weight(weight = 1F)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services treat the illustration as
        // decorative.
        Image(
            painter = painterResource(id = illustrations.R.drawable.duplicates_successful),
            contentDescription = null,
            contentScale = ContentScale.FillHeight
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The formatted size fills the heading's format placeholder.
        Text(
            text = stringResource(R.string.duplicates_empty_heading, size.asText()),
            style = LocalCloudTextStyles.current.headline
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.duplicates_empty_description),
            modifier = Modifier.padding(horizontal = 12.dp),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.body
        )
    }
}

@Composable
private fun ButtonsBlock(onEventSend: (DuplicatesAction) -> Unit) {
    // Both click handlers cast this context to FragmentActivity, so the screen must be hosted in a
    // FragmentActivity; any other context throws ClassCastException on tap.
    val context = LocalContext.current
    // Shared by both buttons
    val modifier = remember {
        // Padding comes before widthIn, so the 514dp cap applies inside the 16dp margins: a
        // 360dp-wide screen gives 328dp buttons, while an 800dp-wide screen stops them at 514dp
        // and the column centers them.
        Modifier
            .padding(horizontal = 16.dp)
            .widthIn(max = 514.dp)
            .fillMaxWidth()
    }
    // ButtonsBlock emits into the caller's Column, so these spacers and the buttons follow its
    // centering.
    Spacer(modifier = Modifier.height(12.dp))
    CloudLargeTextButton(
        modifier = modifier,
        text = stringResource(R.string.duplicates_empty_trash_button),
        onClick = {
            onEventSend(DuplicatesAction.NavigateToTrashClick(context as FragmentActivity))
        }
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Same shared modifier as the first button, with the secondary appearance.
    CloudLargeTextButton(
        modifier = modifier,
        text = stringResource(R.string.duplicates_empty_gallery_button),
        colors = CloudButtonAppearance.secondary(),
        onClick = {
            onEventSend(DuplicatesAction.NavigateToAlbumsClick(context as FragmentActivity))
        }
    )
    Spacer(modifier = Modifier.height(12.dp))
}
