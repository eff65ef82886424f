/*
 * Draws a full-size empty-state screen: an optional decorative image pinned at the top-left, with
 * a centered column over it that holds optional top content, an icon, title and subtitle texts,
 * and a group of buttons. EmptyStatePlaceholder decides where the buttons go. With Body,
 * bottomContent is passed into EmptyStateBody and stacked under the texts. With Bottom, it is kept
 * out of the body and drawn after it, and because the body takes the remaining height by weight,
 * the buttons end up pinned to the bottom edge. All sizes, gaps and the image come from
 * EmptyStateSpacing, while colors and text styles come from composition locals.
 */
package components.emptystate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import team.vk.cloud.filetab.ui.components.common.emptystate.EmptyStateButtonsPlacement

@Composable
fun EmptyStatePlaceholder(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    iconRes: Int? = null,
    showImage: Boolean = false,
    buttonsPlacement: EmptyStateButtonsPlacement = EmptyStateButtonsPlacement.Bottom,
    topContent: (@Composable ColumnScope.() -> Unit)? = null,
    bottomContent: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // A Box lets the image and the column overlap. The image is drawn first, so the column is
    // painted on top of it.
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        if (showImage) {
            // The image has no content description, so accessibility services treat it as
            // decoration only.
            Image(
                painter = painterResource(id = EmptyStateSpacing.imageRes()),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(top = EmptyStateSpacing.imageTopPadding())
                    .size(
                        width = EmptyStateSpacing.imageWidth(),
                        height = EmptyStateSpacing.imageHeight(),
                    ),
                alignment = Alignment.CenterStart,
            )
        }

        // The column is a sibling of the image and does not depend on it, so the body layout is
        // the same whether or not showImage is set.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Buttons go either inside the body or pinned below it, depending on the placement.
            EmptyStateBody(
                title = title,
                subtitle = subtitle,
                iconRes = iconRes,
                topContent = topContent,
                bottomContent = if (buttonsPlacement == EmptyStateButtonsPlacement.Body) {
                    bottomContent
                } else {
                    // With any placement other than Body, the body gets no buttons, so they never
                    // appear twice.
                    null
                },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            )

            // Both checks are needed. With Body, the buttons were already given to the body, and a
            // null bottomContent means there is nothing to draw.
            if (bottomContent != null && buttonsPlacement == EmptyStateButtonsPlacement.Bottom) {
                EmptyStateButtonGroup(
                    content = bottomContent,
                    padding = EmptyStateSpacing.bottomButtonsPadding(),
                )
            }
        }
    }
}

@Composable
private fun EmptyStateBody(
    title: String?,
    subtitle: String?,
    iconRes: Int?,
    topContent: (@Composable ColumnScope.() -> Unit)?,
    bottomContent: (@Composable ColumnScope.() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // spacedBy with CenterVertically puts fixed gaps between the children and centers the whole
    // group in whatever height is left.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            space = EmptyStateSpacing.bodySpacing(),
            alignment = Alignment.CenterVertically,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (topContent != null) {
            // weight(1f) makes the top content absorb all free height. That pushes the icon, texts
            // and buttons to the bottom of the body instead of the middle, and topContent is
            // centered within its own slot.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = topContent,
            )
        }
        if (iconRes != null) {
            // iconRes must name a vector drawable, because it is parsed into an ImageVector. The
            // icon is tinted with the theme color, so the source colors are replaced.
            Icon(
                imageVector = ImageVector.vectorResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(EmptyStateSpacing.iconSize()),
                tint = LocalCloudColors.current.icon.tint,
            )
        }
        EmptyStateTexts(
            title = title,
            subtitle = subtitle,
        )
        if (bottomContent != null) {
            EmptyStateButtonGroup(
                content = bottomContent,
                padding = EmptyStateSpacing.bodyButtonsPadding(),
            )
        }
    }
}

@Composable
private fun EmptyStateTexts(
    title: String?,
    subtitle: String?,
    modifier: Modifier = Modifier,
) {
    // The early return matters because an empty Column would still count as a child of the parent
    // spacedBy arrangement and add an extra gap.
    if (title == null && subtitle == null) {
        return
    }

    // widthIn caps how long the text lines get on wide screens. The horizontal padding is applied
    // inside that cap.
    Column(
        modifier = modifier
            .widthIn(max = EmptyStateSpacing.textsMaxWidth())
            .padding(horizontal = EmptyStateSpacing.textsHorizontalPadding()),
        verticalArrangement = Arrangement.spacedBy(EmptyStateSpacing.textsSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (title != null) {
            // The test tags let UI tests find the title and subtitle nodes.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("cloud_files_empty_state_title"),
                color = LocalCloudColors.current.text.primary,
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.title,
            )
        }
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("cloud_files_empty_state_subtitle"),
                color = LocalCloudColors.current.text.primary,
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.subtitle.copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}

@Composable
private fun EmptyStateButtonGroup(
    content: @Composable ColumnScope.() -> Unit,
    padding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // The buttons fill the width and are separated by buttonSpacing. The padding differs between
    // placements: the body variant uses bodyButtonsPadding and the pinned variant uses
    // bottomButtonsPadding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.spacedBy(EmptyStateSpacing.buttonSpacing()),
        content = content,
    )
}
