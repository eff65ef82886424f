/*
 * Shows the duplicates list in its loading state by reusing the shared file grid with its
 * interactive parts switched off. The header and dividers come from the fixed lambdas in
 * DuplicatesLoadingComposables.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.pelraro.cloud.mediafile.common.spanCount
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.SelectionState2
import ru.pelraro.cloud.mediafile.ui.DeleteDialogState
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.SelectionMode
import team.vk.cloud.duplicates.impl.internal.ui.utils.DuplicatesSnapshotContext

@Composable
fun DuplicatesLoadingScreen(
    duplicatesSnapshotContext: DuplicatesSnapshotContext,
    gridElementList: ImmutableList<GridItem>,
    modifier: Modifier = Modifier,
) {
    // No delete dialog, no selection mode and an empty selection keep the grid inert, and the
    // column count follows the snapshot context's spanCount. Because the lambdas live in an
    // object, every call passes the same instances.
    FileGridContent(
        modifier = modifier,
        snapshotContext = duplicatesSnapshotContext,
        elementList = gridElementList,
        dialogState = DeleteDialogState.None,
        selectionMode = SelectionMode.NONE,
        selectionCollection = SelectionState2.empty(),
        columnsCount = duplicatesSnapshotContext.spanCount,
        loadingScreenLambda = DuplicatesLoadingComposables.loadingScreenLambda,
        dividers = DuplicatesLoadingComposables.dividerLambda,
    )
}
