
package ru.pelraro.cloud.albums.data

import android.app.Application
import app.albums.promo2.AlbumsNetworkModule
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource
import ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSourceImpl
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 16: deleting a shared album, and reading an album's photos back into the album list. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class UserAlbumsRepositoryRulesTest {
    private val local = mutableListOf<String>()

    private fun MockWebServer.repository(familyEnabled: Boolean = false): UserAlbumsRepositoryImpl {
        val network = retrofit()
        val deps = stub<AlbumsDependencies> { name, _ ->
            when (name) { "getUploadRetrofit", "getRetrofit" -> network; "isTripsEnabled" -> familyEnabled; else -> null }
        }
        val store = stub<UserAlbumsLocalDataSource> { name, args ->
            when (name) {
                "deleteAlbum" -> Unit.also { local += "delete ${args!![0]}" }
                "updateAlbum" -> Unit.also { (args!![0] as AlbumModel).run { local += "update $id $photosCount ${type.name} '$weblinkId'" } }
                else -> null
            }
        }
        val remote = UserAlbumsRemoteDataSourceImpl(AlbumsNetworkModule.provideAlbumsDocumentsApi(deps), AlbumsNetworkModule.provideAlbumsSearchApi(deps), deps)
        return UserAlbumsRepositoryImpl(remote, store, AlbumsNetworkModule.provideAlbumsDocumentsApi(deps), stub(), deps, stub(), Dispatchers.Unconfined)
    }

    /** Its public link is removed first; if that fails, the album is neither deleted on the server nor dropped from the device. */
    @Test
    fun removeSharedAlbumUnsharesFirstAndKeepsAlbumOnFailure() = serverTest(500, "{}", "{}") {
        val repository = repository()

        val failed = repository.removeAlbum("a1", deleteSource = true)
        assertTrue(failed.exceptionOrNull() is HttpException)
        assertEquals(1, requestCount)
        assertEquals(emptyList<String>(), local)

        repository.removeAlbum("a1", deleteSource = true).getOrThrow()
        assertEquals(listOf("POST /api/v1/weblink/album/unshare/a1", "POST /api/v1/weblink/album/unshare/a1", "POST /api/v1/album/delete/a1"),
            List(3) { takeRequest().line })
        assertEquals(listOf("delete a1"), local)
    }

    /** All pages are read; the stored album takes the real photo count, and a writable "rw" link makes it a family album with no link id. */
    @Test
    fun itemIdsReadAllPagesAndUpdateCountAndFamilyType() {
        val element = """{"element_id":"%s","type":"image","time":1,"size":2,"path":"/p%s.jpg","name":"p.jpg","thumb":{"base_url":"http://t/"},"flags":{"favorite":false}}"""
        val head = """"title":"Sea","ctime":5,"album_cover_thumb_url":null,"photos_count":99,"public":{"id":"w1","mode":"%s","flags":{"writable":true}}"""
        serverTest("""{$head,"list":[${element.format("e1", 1)},${element.format("e2", 2)}],"cursor":"n2"}""".format("rw"),
            """{$head,"list":[${element.format("e3", 3)}]}""".format("rw"),
            """{$head,"list":[${element.format("e4", 4)}]}""".format("ro")) {
            val repository = repository(familyEnabled = true)

            assertEquals(listOf("e1", "e2", "e3"), repository.getAlbumItemIds("a1").getOrThrow())
            assertEquals(listOf("e4"), repository.getAlbumItemIds("a2").getOrThrow())

            assertEquals(listOf("update a1 3 FAMILY ''", "update a2 1 NONE 'w1'"), local)
            assertEquals(listOf("/api/v1/album/get/a1?limit=1000", "/api/v1/album/get/a1?limit=1000&cursor=n2"), List(2) { takeRequest().path })
        }
    }
}
