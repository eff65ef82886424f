/*
 * Lays out a full-screen column with a header at the top, then a flexible box holding a
 * theme-dependent illustration with an icon over it, then a title and centred body text, and
 * finally a flexible spacer. The two weight(1f) children share the leftover height equally, which
 * keeps the text block between them. isDarkTheme only selects the illustration, through
 * getIllustration, while colours and text styles come from composition locals. Each element
 * carries a fixed test tag for UI tests.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import drawables.IconResources
import icons.EmptyState
import resources.painterResource
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import strings.DuplicatesRes
import androidx.compose.ui.text.style.TextAlign
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
internal fun DuplicatesEmptyStateScreen(
    modifier: Modifier = Modifier,
    isDarkTheme: Boolean,
) {
    // navigationBarsPadding comes after background, so the background extends under the navigation
    // bar while the content is inset above it.
    Column(
        modifier = modifier
            .background(color = LocalCloudColors.current.base.background)
            .fillMaxSize()
            .testTag("DUPLICATES_EMPTY_STATE_SCREEN_TAG")
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // remember keeps one Modifier across recompositions. Both texts build on it and add their
        // own test tags, which leaves this shared chain unchanged.
        val textModifier = remember { Modifier.padding(horizontal = 24.dp) }

        DuplicatesHeader(headerModifier.align(Alignment.Start))

        // This box and the final Spacer each have weight 1f, so leftover height is split evenly
        // between them. For example, if 600dp remain, each gets 300dp.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // align overrides the box's TopStart alignment for both children. The Icon is declared
            // after the Image, so it draws on top of it.
            Image(
                painter = painterResource(getIllustration(isDarkTheme)),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(top = 45.dp, bottom = 51.dp)
                    .testTag("DUPLICATES_EMPTY_STATE_SCREEN_IMAGE_TAG"),
            )
            Icon(
                imageVector = VkUiIcons.Outlined.EmptyState,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .testTag("DUPLICATES_EMPTY_STATE_SCREEN_ICON_TAG"),
                tint = LocalCloudColors.current.icon.primary,
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(DuplicatesRes.emptyStateTitle),
            modifier = textModifier.testTag("DUPLICATES_EMPTY_STATE_SCREEN_TITLE_TAG"),
            style = LocalCloudTextStyles.current.headline,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(DuplicatesRes.emptyStateText),
            modifier = textModifier.testTag("DUPLICATES_EMPTY_STATE_SCREEN_TEXT_TAG"),
            style = LocalCloudTextStyles.current.body,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
    }
}

/**
 * Maps the theme flag to the dark or light illustration resource given to painterResource.
 */
@Composable
private fun getIllustration(
    isDarkTheme: Boolean,
): Int {
    return if (isDarkTheme) {
        IconResources.emptyStateDark
    } else {
        IconResources.emptyStateLight
    }
}
