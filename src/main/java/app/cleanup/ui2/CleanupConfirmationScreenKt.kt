/*
 * Renders a cleanup confirmation screen from a ContentState: a scrolling column of a header and
 * category blocks sits above an action bar that stays at the bottom. The total size is formatted
 * once and reused in both the header title and the action-bar label. Loading and Error share the
 * same shimmer placeholders, and Empty renders nothing. For Content, headerSurface wraps a nav bar
 * and the caller's content in a section surface, and confirmationHeader fills it with text.
 */
package app.cleanup.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import bottombar.CleanupActionBar
import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupShapes
import app.cleanup.typography.LocalCleanupTypography
import app.resources.StringIds

import team.vk.cloud.cleanup.impl.components.CleanupNavBar
import team.vk.cloud.cleanup.impl.components.CleanupSectionSurface
import team.vk.cloud.cleanup.impl.flow.CategoryState
import team.vk.cloud.cleanup.impl.flow.ContentState
import team.vk.cloud.cleanup.impl.format.CleanupSizeFormatter
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/**
 * Callbacks are routed downward: onBackClick goes to the header (or its shimmer), each category
 * click reports only that category's type, and screenShot is forwarded to actionBar as its enabled
 * flag.
 */
@Composable
public fun confirmationScreen(
    state: ContentState,
    screenShot: Boolean,
    onBackClick: () -> Unit,
    onCategoryClick: (CleanupMediaType) -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val c = LocalCleanupColors.current
    Column(
        modifier = modifier.fillMaxSize().background(c.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val ctx = LocalContext.current
        // The size is keyed on ctx and state, so it is reformatted only when either changes. It is
        // null for every non-Content state, and those branches never read it.
        val subtitle: String? = remember(ctx, state) {
            when (state) {
                is ContentState.Content -> CleanupSizeFormatter.formatSize(
                    ctx.resources,
                    state.totalSizeBytes
                )
                else -> null
            }
        }
        // weight(1f) gives the scrolling column all the height the action bar leaves free, so the
        // bar stays at the bottom however many category blocks there are.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            when (state) {
                // Error draws exactly what Loading draws, including a header shimmer that still
                // receives onBackClick.
                ContentState.Loading, ContentState.Error -> {
                    CleanupConfirmationHeaderShimmer(onBackClick)
                    CleanupCategoryBlockShimmer()
                    CleanupCategoryBlockShimmer()
                }
                // Empty leaves both the scroll area and the action-bar slot blank.
                ContentState.Empty -> Unit
                is ContentState.Content -> {
                    confirmationHeader(
                        onBackClick = onBackClick,
                        subtitle = subtitle ?: ""
                    )
                    // One block is drawn per category, in list order. Each click lambda captures
                    // its own category.
                    state.categories.forEach { category: CategoryState ->
                        CleanupCategoryBlock(
                            category = category,
                            onClick = { onCategoryClick(category.type ) }
                        )
                    }
                }
            }
        }
        // Action bar stays below the scrolling content
        when (state) {
            ContentState.Loading, ContentState.Error -> CleanupActionBarShimmer()
            ContentState.Empty -> Unit
            is ContentState.Content -> actionBar(
                title = subtitle ?: "",
                enabled = screenShot,
                onClick = onDeleteClick
            )
        }
    }
}

/**
 * The formatted size is substituted into the title resource, while the second line uses a resource
 * with no arguments.
 */
@Composable
private fun confirmationHeader(
    onBackClick: () -> Unit,
    subtitle: String
) {
    val c = LocalCleanupColors.current
    val ty = LocalCleanupTypography.current

    headerSurface(onBackClick = onBackClick) {
        Text(
            text = stringResource(StringIds.cleanup_confirmation_title, subtitle),
            color = c.textPrimary,
            style = ty.reviewTitle
        )
        Text(
            text = stringResource(StringIds.cleanup_confirmation_subtitle),
            color = c.textSecondary,
            style = ty.reviewSubtitle
        )
    }
}

/**
 * statusBarsPadding on the nav bar keeps it below the system status bar. Caller content runs in an
 * inner column with 16dp side padding, 8dp above, 16dp below and 4dp between children.
 */
@Composable
public fun headerSurface(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    val shapes = LocalCleanupShapes.current
    CleanupSectionSurface(
        modifier = modifier,
        shape = shapes.section
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CleanupNavBar(
                onBackClick = onBackClick,
                modifier = Modifier.statusBarsPadding()
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
                content = content
            )
        }
    }
}

/**
 * The label is the delete resource formatted with the size. enabled is negated before it is passed
 * as the second positional argument, and the remaining arguments are fixed as null, false and an
 * empty lambda.
 */
@Composable
private fun actionBar(
    title: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    CleanupActionBar(
        stringResource(StringIds.cleanup_confirmation_delete, title),
        !enabled,
        null,
        false,
        {},
        onClick
    )
}
