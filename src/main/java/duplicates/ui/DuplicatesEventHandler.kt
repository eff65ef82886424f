/*
 * Turns gallery grid events on the duplicates screen into duplicates actions, sent through the
 * callback with the hosting activity. Only a short click while duplicates are loaded is handled.
 * The clicked item is found by its grid key, and a duplicate file opens either its whole group or
 * just itself, depending on a remote flag in the view state.
 */
package duplicates.ui

import androidx.fragment.app.FragmentActivity
import app.duplicates.DuplicatesItem.DuplicateFile
import kotlinx.collections.immutable.toImmutableList
import ru.pelraro.cloud.mediafile.model.Grid
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract

class DuplicatesEventHandler(
    private val activity: FragmentActivity,
    private val sendDuplicatesEvent: (DuplicatesAction) -> Unit,
) {
    fun onFileGridEvent(fileGridEvent: GalleryEvent, viewState: DuplicatesContract.ViewState) {
        when (fileGridEvent) {
            is GalleryEvent.ItemClicked -> {
                if (fileGridEvent.isLongClick.not() && viewState is DuplicatesContract.ViewState.DuplicatesLoaded) {
                    // This is a hard cast, so a focus key of another type throws. A missing item,
                    // or one that is not a DuplicateFile, makes the click do nothing.
                    val key = fileGridEvent.focusKey.value as Grid.Key
                    val duplicatesLoadedData = viewState.duplicatesData
                    val file =
                        duplicatesLoadedData.duplicates.firstOrNull { it.key == key } as? DuplicateFile

                    file?.let {
                        if (viewState.duplicatesRemoteParams.isLocalDuplicatesEnabled) {
                            // Collects the node id strings of all files in the clicked file's
                            // group, in list order. The clicked file is among them, so for ids [a,
                            // b, c] with b clicked the position is 1.
                            val groupDuplicates = duplicatesLoadedData.duplicates
                                .filterIsInstance<DuplicateFile>()
                                .filter { it.groupId == file.groupId }
                                .map { it.getNodeId().uuidString }
                                .toImmutableList()
                            val focusedItemIndex = groupDuplicates.indexOf(file.getNodeId().uuidString)
                            sendDuplicatesEvent(
                                DuplicatesAction.DuplicateGroupClick(
                                    activity = activity,
                                    mediaFileItems = groupDuplicates,
                                    position = focusedItemIndex,
                                    groupId = file.groupId,
                                    isLocked = file.isLocked
                                )
                            )
                            // Returning keeps the single-file DuplicateClick below from also being
                            // sent.
                            return
                        }
                        sendDuplicatesEvent(
                            DuplicatesAction.DuplicateClick(
                                duplicateItem = file,
                                activity = activity
                            )
                        )

                    }
                }
            }

            else -> {}
        }
    }
}
