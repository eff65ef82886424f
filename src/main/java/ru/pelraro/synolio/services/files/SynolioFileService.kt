/*
 * Picks a single file through the FileKit picker on the main dispatcher and reports it through the
 * success or failure callback. The bits of type choose the kind of picker.
 */
package ru.pelraro.synolio.services.files

import io.github.vinceglb.filekit.core.PickerMode
import io.github.vinceglb.filekit.core.PickerType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class SynolioFileService(private val scope: CoroutineScope): FileService {

    override fun selectFile(
        type: Int,
        onSuccess: (FileDescriptor) -> Unit,
        onFailure: (SelectionFailureReason) -> Unit
    ) {
        // Bit 1 selects images and bit 2 selects videos. For example, type 3 gives ImageAndVideo,
        // type 1 gives Image, and 0 or 4 fall through to a generic file picker.
        val picker = when {
            (type and 1) > 0 && (type and 2) > 0 ->
                PickerType.ImageAndVideo
            (type and 1) > 0 ->
                PickerType.Image
            (type and 2) > 0 ->
                PickerType.Video
            else -> PickerType.File()
        }

        scope.launch(Dispatchers.Main) {
            val file = fileKitPickFile(picker, PickerMode.Single)
            // A null result from the picker is reported as a cancellation.
            if (file != null) {
                val dto = FileDescriptorDTO(
                    _uri = file.url(),
                    _name = file.e(),
                    _size = file.size() ?: 0
                )
                onSuccess(dto)
            } else onFailure(SelectionFailureReasonDTO(_isCancelled = true, "Cancelled"))
        }

    }
}
