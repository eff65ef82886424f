package team.vk.cloud.elletec.impl.data

import domain.model.PhotoForCleanup
import domain.model.PhotoForCleanupResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import team.vk.cloud.elletec.impl.di.DataModule
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 24: the swipe-cleanup photo pages, paged by the server's cursor; HTTP 406 ends the list, other failures are errors. */
class PhotoForCleanupRepositoryImplTest {
    @Test
    fun pagesByCursorAndEndsOn406() = serverTest(
        """{"cursor":"c1","list":[{"mtime":1,"path":"/a.jpg","thumb":{"xm0":"http://t/a"}},
            {"mtime":5,"path":"/b.jpg","thumb":{"xm0":"http://t/b"}},{"mtime":9,"path":"/c.jpg","thumb":{}}]}""",
        406, 500,
    ) {
        val server = retrofit()
        val dependencies = stub<ElleTecDependencies> { name, _ -> if (name == "getRetrofit") server else null }
        val repository = with(DataModule.DataProviders) {
            providePhotoForCleanupRepository(
                providePhotoForCleanupRemoteDataSource(dependencies), providePhotosViewedIntervalMapper(),
                providePhotosListCursorDataSource(), providePhotoForCleanupMapper(),
            )
        }

        val page = repository.getPhotosForCleanup(2) as PhotoForCleanupResult.Success
        assertEquals(
            listOf(PhotoForCleanup(5, "/b.jpg", "http://t/b?auth_required=HEADER"), PhotoForCleanup(1, "/a.jpg", "http://t/a?auth_required=HEADER")),
            page.photos,
        )
        val first = takeRequest()
        assertEquals("POST /api/v1/tcleaner/list", first.line)
        assertTrue(first.body.readUtf8().startsWith("""{"cursor":null,"limit":2"""))

        assertEquals(PhotoForCleanupResult.Ready, repository.getPhotosForCleanup(2))
        assertTrue(takeRequest().body.readUtf8().startsWith("""{"cursor":"c1","limit":2"""))
        assertTrue(repository.getPhotosForCleanup(2) is PhotoForCleanupResult.Error)
    }
}
