package ru.pelraro.cloud.albums.data.network

import app.albums.promo2.AlbumsNetworkModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.HttpException
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 16: creating a user album; a server error reaches the caller. */
class UserAlbumsRemoteDataSourceImplTest {
    @Test
    fun createAlbumPostsTitleAndReturnsCreatedAlbum() = serverTest("""{"id":"a1","title":"Sea 2024","ctime":1700,"owner":"x"}""", 500) {
        val network = retrofit()
        val deps = stub<AlbumsDependencies> { name, _ -> if (name == "getUploadRetrofit" || name == "getRetrofit") network else null }
        val source = UserAlbumsRemoteDataSourceImpl(
            AlbumsNetworkModule.provideAlbumsDocumentsApi(deps), AlbumsNetworkModule.provideAlbumsSearchApi(deps), deps)

        val album = source.createAlbum("Sea 2024")

        assertEquals(listOf("a1", "Sea 2024", 1700L), listOf(album.id, album.title, album.ctime))
        val request = takeRequest()
        assertEquals("POST /api/v1/album/create", request.line)
        assertEquals("""{"title":"Sea 2024"}""", request.body.readUtf8())
        assertEquals(500, assertThrows(HttpException::class.java) { runBlocking { source.createAlbum("x") } }.code())
    }
}
