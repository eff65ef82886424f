package ru.pelraro.cloud.albums.data

import app.albums.promo2.AlbumsNetworkModule
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.ObjectsLocalDataSource
import ru.pelraro.cloud.albums.data.network.ObjectsRemoteDataSourceImpl
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 17: the photos of a recognised object ("cats", "sea") are read page by page by their node ids. */
class ObjectsRepositoryImplTest {
    /** All pages are read even when the cached count cannot be written; status 404 means no photos; another status is an error. */
    @Test
    fun objectNodeIdsReadAllPagesAndMapStatuses() = serverTest(
        """{"status":0,"list":["n1","n2"],"cursor":"c2"}""", """{"status":0,"list":["n3"]}""", """{"status":404}""", """{"status":500}""",
    ) {
        val network = retrofit()
        val deps = stub<AlbumsDependencies> { name, _ -> if (name == "getApiRetrofit") network else null }
        val counts = mutableListOf<Int>()
        val local = stub<ObjectsLocalDataSource> { name, args ->
            if (name == "setObjectPhotosCount") { counts += args!![1] as Int; throw IllegalStateException("db closed") } else null
        }
        val repository = ObjectsRepositoryImpl(ObjectsRemoteDataSourceImpl(AlbumsNetworkModule.provideAlbumsCacheApi(deps)), local, Dispatchers.Unconfined)

        assertEquals(listOf("n1", "n2", "n3"), repository.getObjectNodeIds("o1").getOrThrow())
        assertEquals(listOf(3), counts)
        assertEquals(emptyList<String>(), repository.getObjectNodeIds("o2").getOrThrow())
        assertTrue(repository.getObjectNodeIds("o3").exceptionOrNull() is IllegalStateException)
        assertEquals(listOf("/api/v1/objects/o1/images?limit=1000", "/api/v1/objects/o1/images?limit=1000&cursor=c2"), List(2) { takeRequest().path })
    }
}
