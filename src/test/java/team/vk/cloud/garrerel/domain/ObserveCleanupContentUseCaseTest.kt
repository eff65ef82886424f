package team.vk.cloud.garrerel.domain

import android.app.Application
import android.net.Uri
import cleanup.CleanupFilesState
import cleanup.CleanupState
import cleanup.UploadedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import media.type.MediaType2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import team.vk.cloud.garrerel.data.UploadedFilesDataSource
import team.vk.cloud.garrerel.entity.PickerSortOption
import testsupport.stub

/** Job 23: what the cleanup screen and its picker offer to delete from the phone. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class ObserveCleanupContentUseCaseTest {
    private fun file(id: Long, type: MediaType2, size: Long, modified: Long) =
        UploadedFile(Uri.parse("content://media/external/$id"), id, type, size, null, true, modified)

    /** Backed-up files are summed apart as photos and videos; the picker orders them by the chosen option; no files is the empty state. */
    @Test
    fun splitsPhotosFromVideosAndSortsPicker() = runBlocking {
        val files = MutableStateFlow(listOf(
            file(1, MediaType2.Image, 300, 10), file(2, MediaType2.Video, 5000, 20), file(3, MediaType2.Image, 700, 30)))
        val useCase = ObserveCleanupContentUseCase(object : UploadedFilesDataSource by stub() {
            override fun observeUploadedFiles() = files
        }, ioDispatcher = Dispatchers.Unconfined)

        val content = useCase.observeContent().first() as CleanupState.Content
        assertEquals(2 to 1000L, content.images.filesCount to content.images.totalSize)
        assertEquals(1 to 5000L, content.videos.filesCount to content.videos.totalSize)
        val heavy = useCase.observePickerContent(flowOf(PickerSortOption.HEAVY_FIRST)).first() as CleanupFilesState.Content
        assertEquals(listOf(2L, 3L, 1L), heavy.info.files.map { it.mediaId })
        val old = useCase.observePickerContent(flowOf(PickerSortOption.OLD_FIRST)).first() as CleanupFilesState.Content
        assertEquals(listOf(1L, 2L, 3L), old.info.files.map { it.mediaId })

        files.value = emptyList()
        assertEquals(CleanupState.Empty, useCase.observeContent().first())
        assertEquals(CleanupFilesState.Empty, useCase.observePickerContent(flowOf(PickerSortOption.NEW_FIRST)).first())
    }
}
