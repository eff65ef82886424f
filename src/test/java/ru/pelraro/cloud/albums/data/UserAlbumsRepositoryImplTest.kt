package ru.pelraro.cloud.albums.data

import app.albums.promo2.AlbumsNetworkModule
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource
import ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSourceImpl
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 16: "stop sharing" an album removes its public link; the album itself must stay. */
class UserAlbumsRepositoryImplTest {
    @Test
    fun unshareAlbumUnsharesAndClearsLocalLinkWithoutDeleting() = serverTest("{}") {
        val network = retrofit()
        val deps = stub<AlbumsDependencies> { name, _ -> if (name == "getUploadRetrofit" || name == "getRetrofit") network else null }
        val cleared = mutableListOf<String>()
        val local = stub<UserAlbumsLocalDataSource> { name, args -> if (name == "setWeblink") { cleared += "${args!![0]}=${args[1]}"; Unit } else null }
        val remote = UserAlbumsRemoteDataSourceImpl(AlbumsNetworkModule.provideAlbumsDocumentsApi(deps), AlbumsNetworkModule.provideAlbumsSearchApi(deps), deps)
        val repository = UserAlbumsRepositoryImpl(remote, local, AlbumsNetworkModule.provideAlbumsDocumentsApi(deps), stub(), deps, stub(), Dispatchers.Unconfined)

        repository.unshareAlbum("a1").getOrThrow()

        assertEquals("POST /api/v1/weblink/album/unshare/a1", takeRequest().line)
        assertEquals(listOf("a1="), cleared)
    }
}
