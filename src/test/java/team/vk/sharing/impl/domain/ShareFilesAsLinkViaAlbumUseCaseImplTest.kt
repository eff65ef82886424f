package team.vk.sharing.impl.domain

import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.impl.analytics.SharingInternalAnalytics
import team.vk.sharing.impl.analytics.SharingTechAnalytics
import testsupport.stub

/** Sharing several files as one link: album, then files, then weblink; a failed step ends the chain with its error. */
class ShareFilesAsLinkViaAlbumUseCaseImplTest {
    private val calls = mutableListOf<String>()
    private val stored = mutableListOf<String>()

    private fun useCase(createAlbum: Result<AlbumModel>, addItems: Result<Unit>): ShareFilesAsLinkViaAlbumUseCaseImpl {
        val albums = object : UserAlbumsRepository by stub() {
            override suspend fun createAlbum(title: String) = createAlbum.also { calls += "create:$title" }
            override suspend fun addItemsToAlbum(albumId: String, paths: List<String>) = addItems.also { calls += "add:$albumId:$paths" }
            override suspend fun createWeblink(albumId: String) = Result.success("w-1").also { calls += "weblink:$albumId" }
        }
        val deps = stub<team.vk.sharing.impl.dependencies.SharingDependencies> { name, a ->
            when (name) {
                "getUserEmail" -> "u@example.com"
                "storeWeblinkId" -> { stored += a!![0] as String; null }
                else -> null
            }
        }
        return ShareFilesAsLinkViaAlbumUseCaseImpl(albums, deps, SharingTechAnalytics(SharingInternalAnalytics()), stub(), stub())
    }

    /** Files that can't be added leave no weblink (and no stored id); an album that can't be created gets no files. */
    @Test
    fun failedStepStopsTheChainWithItsError() = runBlocking {
        val addFailed = IOException("add failed")
        val result = useCase(Result.success(AlbumModel(id = "a-7")), Result.failure(addFailed))
            .shareFilesAsLinkViaAlbum("Trip", listOf("/p/1.jpg", "/p/2.jpg"), SharingSource.GALLERY, SharingPlace.GALLERY_TOOLBAR)

        assertSame(addFailed, result.exceptionOrNull())
        assertEquals(listOf("create:Trip", "add:a-7:[/p/1.jpg, /p/2.jpg]"), calls)
        assertEquals(emptyList<String>(), stored)

        calls.clear()
        val createFailed = IOException("quota")
        val noAlbum = useCase(Result.failure(createFailed), Result.success(Unit))
            .shareFilesAsLinkViaAlbum("Trip", listOf("/p/1.jpg"), SharingSource.GALLERY, SharingPlace.GALLERY_TOOLBAR)

        assertSame(createFailed, noAlbum.exceptionOrNull())
        assertEquals(listOf("create:Trip"), calls)
    }
}
