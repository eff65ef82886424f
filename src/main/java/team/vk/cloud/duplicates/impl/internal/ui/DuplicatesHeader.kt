/*
 * Composes the duplicates screen header as a column. It holds the title, the groups counter and up
 * to two info blocks. The EvsaNix and Synolio blocks each appear only when their provider is
 * passed. The states come straight from the caller; only the Synolio block sends actions back
 * through onAction. CompactDuplicatesHeader reuses the header with all defaults, and a few shared
 * Modifier values are kept for other header callers.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import duplicates.infoblock.DuplicatesSynolioInfoBlock
import resources.localizedString
import resources.DuplicatesStrings
import team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.HeaderCounterState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.HeaderCounterState.HeaderCounterNone
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.InfoBlockState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.InfoBlockState.InfoBlockNone
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.PromoState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.PromoState.DefaultPromoState
import team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Every parameter has a default, so the header can be called with no arguments; then only the
 * title and the counter with HeaderCounterNone are composed.
 */
@Suppress("LongMethod")
@Composable
internal fun DuplicatesHeader(
    modifier: Modifier = Modifier,
    provider: DuplicatesEvsaNixViewProvider? = null,
    infoBlockState: InfoBlockState = InfoBlockNone,
    promoState: PromoState = DefaultPromoState,
    headerCounterState: HeaderCounterState = HeaderCounterNone,
    onAction: (DuplicatesAction) -> Unit = {},
    synolioProvider: DuplicatesSynolioInfoBlockViewProvider? = null,
) {
    // The test tag is attached to the caller's modifier, so any padding or size the caller passes
    // still applies to the tagged column.
    Column(
        modifier = modifier.testTag("DUPLICATES_HEADER_SCREEN_TAG"),
    ) {
        // The title is always composed, whatever the states or providers are. Its padding leaves
        // no bottom gap; the counter's vertical padding provides it.
        Text(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 20.dp,
                    end = 16.dp,
                )
                .testTag("DUPLICATES_HEADER_TEXT_TAG"),
            text = localizedString(DuplicatesStrings.headerTitle),
            style = LocalCloudTextStyles.current.headerTitle(),
        )
        // The counter is composed on every call, even with the default HeaderCounterNone, and it
        // is given the whole counter state.
        HeaderDuplicatesGroupsCounter(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
            state = headerCounterState,
        )
        // The EvsaNix block is composed only when a provider is given; without one, infoBlockState
        // is ignored.
        provider?.let {
            // The provider is passed on as is, because the let parameter is not used.
            DuplicatesEvsaNixContainer(
                modifier = Modifier.fillMaxWidth(),
                infoBlockState = infoBlockState,
                duplicatesEvsaNixViewProvider = provider,
            )
        }
        // The Synolio block is independent of the EvsaNix one; if both providers are passed, both
        // blocks are shown one after the other.
        synolioProvider?.let {
            // This block is driven by promoState, not infoBlockState. It is the only child that
            // receives onAction, so with no synolioProvider the callback is never used.
            DuplicatesSynolioInfoBlock(
                modifier = Modifier.fillMaxWidth()
                    .testTag("DUPLICATES_HEADER_INFO_BLOCK_TAG"),
                infoBlockState = promoState,
                duplicatesSynolioInfoBlockViewProvider = synolioProvider,
                onEventSend = onAction,
            )
        }
    }
}

/**
 * Modifier values are immutable chains, so one top-level instance can be shared by many
 * composables.
 */
internal val fullWidthModifier = Modifier.fillMaxWidth()

/**
 * Modifiers the empty and success screens start their header from; each caller aligns it itself.
 */
internal val headerModifier: Modifier = Modifier

/**
 * Starts as an empty Modifier, like headerModifier; callers chain their own layout onto it.
 */
internal val compactHeaderModifier: Modifier = Modifier

/**
 * The header with its title only: no info blocks and no groups counter.
 */
@Composable
internal fun CompactDuplicatesHeader(
    modifier: Modifier = Modifier,
) {
    // Both providers are left null, so neither info block is composed and onAction stays the no-op
    // default.
    DuplicatesHeader(modifier = modifier)
}
