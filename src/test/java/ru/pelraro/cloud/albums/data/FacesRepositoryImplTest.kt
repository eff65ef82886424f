
package ru.pelraro.cloud.albums.data

import app.albums.promo2.AlbumsNetworkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.FacesLocalDataSource
import ru.pelraro.cloud.albums.data.network.FacesRemoteDataSourceImpl
import testsupport.line
import testsupport.serverTest
import testsupport.retrofit
import testsupport.stub

/** Job 17: hiding people from the faces album. */
class FacesRepositoryImplTest {
    /** The faces are flagged hidden on the server and only then removed on the device; a reply whose status is not 200 is a failure. */
    @Test
    fun hideFacesRemovesLocallyOnlyWhenServerStatusIs200() = serverTest("""{"status":200}""", """{"status":403}""") {
        val network = retrofit()
        val deps = stub<AlbumsDependencies> { name, _ -> if (name == "getApiRetrofit") network else null }
        val removed = mutableListOf<List<*>>()
        val local = stub<FacesLocalDataSource> { name, args -> if (name == "deleteFaces") { removed += args!![0] as List<*>; Unit } else null }
        val repository = FacesRepositoryImpl(FacesRemoteDataSourceImpl(AlbumsNetworkModule.provideAlbumsUploadApi(deps)), local, stub(), Dispatchers.Unconfined)

        runBlocking { repository.hideFaces(listOf("f1", "f2")) }.getOrThrow()
        val refused = runBlocking { repository.hideFaces(listOf("f3")) }

        val sent = takeRequest()
        assertEquals("POST /api/v1/face_flags", sent.line)
        assertEquals("""{"list":[["f1",{"hidden":true}],["f2",{"hidden":true}]]}""", sent.body.readUtf8())
        assertTrue(refused.exceptionOrNull() is IllegalStateException)
        assertEquals(listOf(listOf("f1", "f2")), removed)
    }
}
