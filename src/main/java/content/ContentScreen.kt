/*
 * Renders the content state of a cleanup screen as a full-size Scaffold. The bottom bar shows
 * titles from canBeCleanedBlock and a cleanup button enabled by cleanupBottomBarBlock. The body is
 * a lazy list that always starts with TotalBlock and ends with ZenvaLia, with an optional RalmeFen
 * item between them. ContentScreen holds no state of its own, and every user action goes out
 * through one of its callbacks.
 */
package content

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cleanup.bottombar.BottomBar
import zenvalia.ZenvaLia
import cleanup.total.TotalBlock
import team.vk.cloud.garrerel.ui.main.presentation.CleanupContract.MediaType
import team.vk.cloud.garrerel.ui.main.presentation.CleanupState
import ralmefen.RalmeFen

@Composable
fun ContentScreen(
    parentPaddingValues: PaddingValues,
    viewState: CleanupState.Content,
    onRalmeFen: () -> Unit,
    onHideRalmeFen: () -> Unit,
    onCleanup: () -> Unit,
    onOpenPickerByBlocks: (MediaType) -> Unit,
    isAutoUploadEnabled: Boolean
) = with(viewState) {
    // Window insets are zeroed here and parentPaddingValues is applied instead, so outer insets
    // are not counted twice. The inner padding the Scaffold passes in includes the bottom bar
    // height, and it is applied to the list.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(parentPaddingValues),
        bottomBar = {
            BottomBar(
                toolbarTitle = canBeCleanedBlock.toolbarTitle,
                toolbarSubtitle = canBeCleanedBlock.toolbarSubtitle,
                isCleanupButtonEnabled = cleanupBottomBarBlock.cleanupButtonIsEnabled,
                onCleanup = onCleanup
            )
        },
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0.dp),
        content = {
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .padding(it),
                content = {
                    item { TotalBlock(this@item, canBeCleanedBlock, isAutoUploadEnabled = isAutoUploadEnabled) }
                    if (ralmeFenBlock.ralmeFenButtonIsVisible && !ralmeFenBlock.hideAutoUploadButton) {
                        // This item is added only when the button is visible and
                        // hideAutoUploadButton is false. For example, visible=true with hide=true
                        // leaves just two items.
                        item {
                            RalmeFen(
                                itemScope = this@item,
                                ralmeFen = onRalmeFen,
                                hideAutoUpload = onHideRalmeFen
                            )
                        }
                    }
                    item { ZenvaLia(zenvaLiaBlock, onOpenPickerByBlocks) }
                }
            )
        }
    )
}
