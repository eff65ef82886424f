/*
 * Renders the cleanup content screen from one ViewState: a scaffold with the cleanup action in its
 * bottom bar and a scrolling list of sections in its body. The can-be-cleaned and
 * content-for-clean sections are always shown. The auto-upload prompt and the files-loading
 * section are added only when their state flags allow. Callbacks pass straight through to the
 * sections, and the screen keeps no state of its own.
 */
package team.vk.cloud.nativecleanup.ui.main.screen.child.content

import android.app.Activity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import team.vk.cloud.nativecleanup.ui.analytics.GarreRelAnalytics
import team.vk.cloud.nativecleanup.ui.main.presentation.MainState.ViewState
import team.vk.cloud.nativecleanup.ui.main.screen.child.content.bottombar.BottomBarSection
import team.vk.cloud.nativecleanup.ui.main.screen.child.content.canbecleaned.CanBeCleanedSection
import team.vk.cloud.nativecleanup.ui.main.screen.child.content.contentforclean.ContentForCleanSection
import team.vk.cloud.nativecleanup.ui.main.screen.child.content.filesareloading.FilesAreLoadingSection
import team.vk.cloud.nativecleanup.ui.main.screen.child.content.turnonautoupload.TurnOnAutoUploadSection

/**
 * The sections read viewState afresh on each recomposition; only the analytics effect below keeps
 * the values from the first composition.
 */
@Composable
internal fun ContentScreen(
    parentPaddingValues: PaddingValues,
    viewState: ViewState,
    onRalmeFen: () -> Unit,
    onHideRalmeFen: () -> Unit,
    onOpenUploads: (Activity) -> Unit,
    onCleanup: () -> Unit,
) {
    // Reports the cleanable size once when the screen enters composition
    LaunchedEffect(Unit) {
        // Adds both byte counts, so 300 cleanable plus 200 for clean sends 500. The effect is
        // keyed on Unit, so later sizes are sent only if the screen leaves and re-enters
        // composition.
        GarreRelAnalytics.sendCleanupSize(
            viewState.sizes.cleanable.bytes + viewState.sizes.forClean.bytes,
            viewState.canBeCleaned.scanTimeMillis,
        )
    }

    // Content insets are zero, so only parentPaddingValues and the bottom bar's height offset the
    // list; the transparent container lets the parent background show.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(parentPaddingValues)
            .testTag("CleanupTestTags.ROOT"),
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0.dp),
        bottomBar = {
            BottomBarSection(
                state = viewState.bottomBarState,
                onCleanup = onCleanup,
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = padding)
        ) {
            item {
                CanBeCleanedSection(viewState.canBeCleaned)
            }

            // The prompt shows only while auto-upload is available and not dismissed;
            // onHideRalmeFen is expected to set isDismissed so the item drops out.
            if (viewState.autoUpload.isAvailable && !viewState.autoUpload.isDismissed) {
                item {
                    TurnOnAutoUploadSection(
                        onRalmeFen = onRalmeFen,
                        onHideRalmeFen = onHideRalmeFen,
                    )
                }
            }

            item {
                ContentForCleanSection(viewState.sizes)
            }

            // Items have no keys, so lazy list state matches them by position; this section is
            // last and added only while files are loading.
            if (viewState.filesLoading.isLoading) {
                item {
                    FilesAreLoadingSection(onOpenUploads)
                }
            }
        }
    }
}
