package team.vk.cloud.elletec.impl.data

import domain.model.PhotoForCleanupResult
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import team.vk.cloud.elletec.impl.di.DataModule
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies
import team.vk.cloud.elletec.impl.domain.SaveViewedPhotosBlockingUseCase
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 24: the swipe cleanup tells the server which photos were seen, and starts over from the first photo on reset. */
class PhotoForCleanupViewedAndResetTest {
    private fun MockWebServer.repository() = with(DataModule.DataProviders) {
        val server = retrofit()
        providePhotoForCleanupRepository(
            providePhotoForCleanupRemoteDataSource(stub<ElleTecDependencies> { name, _ -> if (name == "getRetrofit") server else null }),
            providePhotosViewedIntervalMapper(), providePhotosListCursorDataSource(), providePhotoForCleanupMapper(),
        )
    }

    /** The photos swiped since the last save go as one interval from the first to the last one's mtime, sent once. */
    @Test
    fun viewedPhotosAreSentOnceAsOneInterval() = serverTest("{}") {
        val viewed = DataModule.DataProviders.providePhotosViewedIntervalRepository()
        val save = SaveViewedPhotosBlockingUseCase(repository(), viewed)
        listOf(900L, 500L, 100L).forEach { viewed.saveViewedUntil(it) }

        save.invoke()
        save.invoke()

        val sent = takeRequest()
        assertEquals("POST /api/v1/tcleaner/viewed", sent.line)
        assertEquals("""{"viewed":[{"start_mtime":900,"end_mtime":100}]}""", sent.body.readUtf8())
        assertEquals(1, requestCount)
    }

    /** A failed reset keeps the paging position; a reset the server accepts makes the next page start from the beginning. */
    @Test
    fun resetClearsCursorOnlyWhenServerAccepts() = serverTest(
        """{"cursor":"c1","list":[]}""", 500, """{"cursor":"c2","list":[]}""", 200, """{"cursor":"c3","list":[]}""",
    ) {
        val repository = repository()
        repository.getPhotosForCleanup(5)

        assertTrue(repository.resetPhotos().isFailure)
        assertTrue(repository.getPhotosForCleanup(5) is PhotoForCleanupResult.Success)
        assertTrue(repository.resetPhotos().isSuccess)
        repository.getPhotosForCleanup(5)

        val lines = List(5) { takeRequest().let { it.line + " " + it.body.readUtf8().substringBefore(",") } }
        assertEquals(listOf(
            """POST /api/v1/tcleaner/list {"cursor":null""", "GET /api/v1/tcleaner/reset ",
            """POST /api/v1/tcleaner/list {"cursor":"c1"""", "GET /api/v1/tcleaner/reset ",
            """POST /api/v1/tcleaner/list {"cursor":null""",
        ), lines)
    }
}
