package ru.pelraro.cloud.downloadadapter.post

import android.app.Application
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import ru.pelraro.cloud.net.exceptions.NoSpaceException

/** Job 8, save to device: PostDownload checks the target folder's free space before it queues a download. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class FileDownloadAvailableCheckerTest {
    private val folder = Files.createTempDirectory("download").toFile()

    @After
    fun cleanUp() {
        ShadowStatFs.reset()
        folder.deleteRecursively()
    }

    /** The files must leave some space: a total equal to the free space is refused with NoSpaceException (needed, free). */
    @Test
    fun downloadMustLeaveSomeFreeSpace() {
        ShadowStatFs.registerStats(folder, 100, 10, 10)
        val free = 10L * ShadowStatFs.BLOCK_SIZE
        val checker = FileDownloadAvailableChecker(RuntimeEnvironment.getApplication())

        checker.checkFreeSpace(folder.path, free - 1)
        val refused = runCatching { checker.checkFreeSpace(folder.path, free) }.exceptionOrNull()

        // NoSpaceException's first two fields are filled with the needed and the free space.
        assertEquals(listOf(free, free), (refused as NoSpaceException).let { listOf(it.usedSpace, it.freeSpace) })
    }
}
