package ru.pelraro.cloud.stories.poll

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.icons2.Star41
import icons.FilledIcons
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import cloud.pelroza.Dismiss24
import app.uikit.checkbox.VkUiCompactCheckboxes
import reasons.ReasonItem
import resources.StoryPollStrings
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import ru.pelraro.cloud.uikit.cloudui.compose.test.applyTint
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.core.utils.android.withLazyListItemPosition
import kotlinx.coroutines.flow.Flow

/**
 * Full-width primary action with 16dp side insets; it only forwards clicks, and whether it can be
 * pressed comes entirely from the caller's enabled flag.
 */
@Composable
private fun PollButton(enabled: Boolean, onClick: () -> Unit) {
    CloudLargeTextButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .testTag("STORY_POLL_PRIMARY_BUTTON"),
        text = stringResource(StoryPollStrings.pollButton),
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Checkbox list of poll reasons in which each row reports only its position, never the new checked
 * value, so toggling a reason's selected flag is left to whoever handles the index.
 */
@Composable
private fun ReasonsBlock(reasons: List<ReasonItem>, onReasonSelected: (Int) -> Unit) {
    // A LazyColumn here composes only the visible rows; this matters when the parent column gives
    // it limited height.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("STORY_POLL_REASONS_LIST_TAG")
    ) {
        // The index passed on is the position in the reasons list as given, so the handler must
        // resolve it against that same list.
        itemsIndexed(reasons) { index, reason ->
            Row(
                modifier = Modifier.withLazyListItemPosition(index),
                horizontalArrangement = Arrangement.Start,
            ) {
                // The checked state is read straight from reason.selected, so a tap changes
                // nothing visible until new state with the updated flag arrives.
                VkUiCompactCheckboxes.VkUiCompactNormalCheckboxWithTitle(
                    checked = reason.selected,
                    onCheckedChange = { onReasonSelected(index) },
                    title = reason.text,
                    iconStartPadding = 16.dp,
                )
            }
        }
    }
}

/**
 * One star icon per entry in stars, where each Boolean says whether that star is drawn as
 * selected; every click is reported as an event rather than changed locally.
 */
@Composable
private fun Stars(stars: List<Boolean>, onEvent: (StoryPollEvent) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start
    ) {
        // Star indices are zero-based but the event carries index + 1, so for five stars a tap on
        // the first sends StarClicked(1) and on the last StarClicked(5).
        stars.forEachIndexed { index, star ->
            val tint = getStarTintBySelectState(star)

            // Each star remembers its own interaction source across recompositions; with
            // indication set to null, a tap gives no ripple, only the event.
            val interactionSource = remember { MutableInteractionSource() }
            // The tint is also recorded in the star's semantics via applyTint, next to the
            // per-star test tag, so each star's colour can be read from its node.
            Icon(
                imageVector = FilledIcons.Star41,
                contentDescription = null,
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { onEvent(StoryPollEvent.StarClicked(index + 1)) }
                    .testTag(StoryPollTestTags.getStoryPollStarTestTag(index))
                    .semantics { applyTint(tint) },
                tint = tint,
            )
            // Gaps go only between stars: n stars get n - 1 spacers of 8dp, and none trails the
            // last one.
            if (index != stars.lastIndex) {
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

/**
 * Turns one-off effects from the flow into UI actions; at present only DismissPoll is acted on,
 * and it calls onClose.
 */
@Composable
private fun StoryPollEffects(effectsFlow: Flow<StoryPollEffect>, onClose: () -> Unit) {
    // Keyed on Unit, so collection starts once when this enters composition, keeps running across
    // recompositions, and is cancelled when it leaves.
    LaunchedEffect(Unit) {
        effectsFlow.collect {
            when (it) {
                StoryPollEffect.DismissPoll -> onClose()
            }
        }
    }
}

/**
 * Stateless entry point: everything shown comes from state, user actions go out through onEvent,
 * and closing goes through onClose when a DismissPoll effect is collected.
 */
@Composable
fun StoryPollScreen(
    state: StoryPollState,
    effectsFlow: Flow<StoryPollEffect>,
    onEvent: (StoryPollEvent) -> Unit = {},
    onClose: () -> Unit = {},
) {
    // Effects are wired before the layout so collection is in place for as long as the screen is
    // composed.
    StoryPollEffects(effectsFlow, onClose)
    Column(
        modifier = Modifier.testTag("STORY_POLL_SCREEN"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // animateContentSize animates the height change when state switches between the default
        // block and the taller expanded block.
        Box(
            modifier = Modifier.animateContentSize()
        ) {
            // The two state subtypes pick the whole upper layout, while the button below reads
            // pollButtonEnabled, which both states provide.
            when (state) {
                is StoryPollState.DefaultState -> {
                    DefaultStateScreenWithoutButton(state, onEvent)
                }

                is StoryPollState.ExpandedState -> {
                    ExpandedStateScreenWithoutButton(state, onEvent)
                }
            }
        }
        // The primary button sits outside the animated Box, so it stays in place for both states.
        PollButton(state.pollButtonEnabled) { onEvent(StoryPollEvent.Submit) }
        // нижний отступ от нижнего края на котором отображается кнопка
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Centred title with the close icon overlaid on its top-right corner; both live in one Box, so the
 * icon overlaps the title's padded area instead of taking its own row.
 */
@Composable
private fun TitleAndCloseButton(onEvent: (StoryPollEvent) -> Unit = {}) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(StoryPollStrings.pollTitle),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .padding(16.dp)
                .testTag("STORY_POLL_TITLE"),
            style = LocalCloudTextStyles.current.title,
            textAlign = TextAlign.Center
        )
        // The clickable comes before the 16dp padding, so the touch target covers the padding as
        // well as the icon, and the unbounded 20dp ripple spreads past the icon's bounds.
        val interactionSource = remember { MutableInteractionSource() }
        // Color.Unspecified leaves the icon's own colours as drawn rather than tinting it.
        Icon(
            imageVector = VkUiIcons.IconsHolder.Dismiss24,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false, radius = 20.dp),
                ) { onEvent(StoryPollEvent.CloseClicked) }
                .padding(16.dp)
                .testTag("STORY_POLL_CLOSE_BUTTON"),
            tint = Color.Unspecified
        )
    }
}

/**
 * Composable only because it reads LocalCloudColors, so the colour follows the current theme.
 */
@Composable
private fun getStarTintBySelectState(selected: Boolean): Color {
    // Unselected stars use the surface colour, so they stand out only against the secondary
    // surface behind them in the expanded block.
    // A selected star takes the theme's rating icon colour (CloudIconColors.colorIconRating, the one rating token).
    return if (selected) LocalCloudColors.current.icon.colorIconRating else LocalCloudColors.current.background.surface
}

/**
 * Collapsed layout: title, stars and a 24dp bottom gap; the submit button is added by the caller.
 */
@Composable
private fun DefaultStateScreenWithoutButton(
    state: StoryPollState.DefaultState,
    onEvent: (StoryPollEvent) -> Unit = {}
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TitleAndCloseButton(onEvent)
        Stars(state.starsSelectedState, onEvent)
        // нижний отступ стартового блока, расстояние до края на котором отображается кнопка
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Expanded layout is two secondary-surface cards on a surface backing; the 6dp spacer between them
 * lets the backing colour show as a divider.
 */
@Composable
private fun ExpandedStateScreenWithoutButton(
    state: StoryPollState.ExpandedState,
    onEvent: (StoryPollEvent) -> Unit = {}
) {
    // The outer backing rounds only its top corners, as does the reasons card below, so the
    // pop-up's bottom edge stays square.
    Column(
        modifier = Modifier
            .background(
                LocalCloudColors.current.background.surface,
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            )
    ) {

        // The rating card rounds all four corners, which keeps it visually separate from the
        // reasons card under it.
        Column(
            modifier = Modifier
                .background(
                    LocalCloudColors.current.background.surfaceSecondary,
                    RoundedCornerShape(20.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleAndCloseButton(onEvent)

            Stars(state.starsSelectedState, onEvent)
            // нижний отступ стартового блока, расстояние до блока с причинами оценки
            Spacer(modifier = Modifier.height(24.dp))
        }

        Spacer(modifier = Modifier.height(6.dp))

        Column(
            modifier = Modifier
                .background(
                    LocalCloudColors.current.background.surfaceSecondary,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // верхний отступ блока с причинами оценки, расстояние от края блока с оценками
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(StoryPollStrings.reasonsTitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .testTag("STORY_POLL_REASONS_TITLE"),
                style = LocalCloudTextStyles.current.title,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Row indices from the list are wrapped into ReasonSelected unchanged and sent through
            // the same onEvent as the stars.
            ReasonsBlock(state.reasons) { onEvent(StoryPollEvent.ReasonSelected(it)) }
            // нижний отступ блока с причинами оценки, расстояние до конца поп-апа
            Spacer(modifier = Modifier.height(16.dp))
        }

    }
}
