/*
 * Supplies the file grid with two fixed composable callbacks for the loading state: one draws the
 * duplicates header, the other draws a loading subhead for divider items.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.runtime.Composable
import app.duplicates.DuplicatesItem
import ru.pelraro.cloud.mediafile.model.PlainGridItem

// Static composable lambdas handed to the file grid while duplicates are loading.
object DuplicatesLoadingComposables {

    @Composable
    private fun LoadingScreenContent() {
        DuplicatesHeader(fullWidthModifier)
    }

    @Composable
    private fun DividerContent(divider: PlainGridItem) {
        // Any other divider type draws nothing here, so only loading subheads appear, each given
        // the item's isLocked flag.
        if (divider is DuplicatesItem.DuplicatesSubhead.DuplicatesLoading) {
            DuplicatesLoadingSubhead(
                divider.isLocked,
            )
        }
    }
    val loadingScreenLambda: (@Composable () -> Unit) = { LoadingScreenContent() }

    val dividerLambda: (@Composable (PlainGridItem) -> Unit) = { DividerContent(it) }
}
