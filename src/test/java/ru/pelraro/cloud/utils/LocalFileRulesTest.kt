package ru.pelraro.cloud.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask

/** Local files (jobs 4-8): the name, path and state rules the file lists, uploads and exports rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalFileRulesTest {

    /** A known two-part extension ("fb2.zip") decides the kind before the last one ("zip"); an unknown two-part one falls back to the last. */
    @Test
    fun twoPartExtensionDecidesTheKindFirst() {
        assertEquals(12, FileUtils.getFileKind("Book.FB2.zip"))
        assertEquals(911, FileUtils.getFileKind("archive.zip"))
        assertEquals(911, FileUtils.getFileKind("photos.2024.zip"))
    }

    /** Files sent together get their common MIME type: the same type stays, one family gives the family's wildcard, mixed families any type. */
    @Test
    fun sentFilesShareTheirCommonMimeType() {
        fun common(vararg paths: String) = FileUtils.getCommonMimeTypeOfFiles(paths.map { BaseMultipleDownloadFilesTask.FileInfo(it, null, null) })

        assertEquals("image/jpeg", common("/a.jpg", "/b.JPG"))
        assertEquals("image/*", common("/a.jpg", "/b.png"))
        assertEquals("*/*", common("/a.jpg", "/b.png", "/notes.txt"))
    }

    /** A parent and a child are joined with exactly one slash; an empty parent adds none and a missing side gives null. */
    @Test
    fun joinedPathHasExactlyOneSlash() {
        assertEquals("/Photos/a.jpg", CloudFileSystemObject.joinPath("/Photos/", "/a.jpg"))
        assertEquals("/Photos/a.jpg", CloudFileSystemObject.joinPath("/Photos", "a.jpg"))
        assertEquals("a.jpg", CloudFileSystemObject.joinPath("", "a.jpg"))
        assertNull(CloudFileSystemObject.joinPath(null, "a.jpg"))
    }

    /** A stored state id maps back by id, not by position, and an id no state has is refused. */
    @Test
    fun storedStateIdMapsBackByIdAndAGapIsRefused() {
        assertEquals(FileState.COMPLETE_UPLOAD, FileState.fromId(15))
        assertTrue(runCatching { FileState.fromId(1) }.exceptionOrNull() is IllegalArgumentException)
    }
}
