/*
 * Maps the cleanup view state to the analytics screen state. Empty becomes NOTHING_TO_CLEAN when
 * auto-upload is enabled, otherwise NO_FILES. Content becomes CONTENT, or null while any section
 * is loading. isLoading uses the same loading check.
 */
package team.vk.cloud.cleanup.impl.root

import team.vk.cloud.cleanup.impl.analytics.CleaningScreenState

// region Analytics mapping (pure)

internal fun CleanupViewState.toScreenState(): CleaningScreenState? =
    computeScreenState(this)

internal fun CleanupViewState.Content.isLoading(): Boolean =
    hasLoadingSection(this)

private fun computeScreenState(state: CleanupViewState): CleaningScreenState? = when (state) {
    is CleanupViewState.Empty -> {
        if (state.isAutoUploadEnabled) CleaningScreenState.NOTHING_TO_CLEAN
        else CleaningScreenState.NO_FILES
    }
    is CleanupViewState.Content -> {
        val ready = CleaningScreenState.CONTENT
        // No screen state is reported while any section is still loading.
        if (hasLoadingSection(state)) null else ready
    }
}

/**
 * Only the explicit loading variants count as loading, so hidden sections, such as the default
 * HiddenTiles collections, don't hold back CONTENT.
 */
private fun hasLoadingSection(content: CleanupViewState.Content): Boolean =
    content.header == HeaderState.Loading ||
        content.mediaSection == MediaSectionState.MediaSectionLoading ||
        content.collectionsSection == TilesState.LoadingTiles
