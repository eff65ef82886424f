package ru.pelraro.cloud.gallery.v2.repo

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.data.api.retrofit.MetadService
import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.GalleryMetaInfo
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.MergeParams
import ru.pelraro.cloud.lmdb.TaggerInfo
import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.net.exceptions.NoEntryException
import ru.pelraro.cloud.net.exceptions.RequestException
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import testsupport.retrofit
import testsupport.serverTest

/** Job 15: the timeline's first snapshot, its refusals, and marking a photo favourite only when the server agrees. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class GalleryFavouriteAndFirstSyncTest {
    private class Key(override val id: Int, override val ts: Long) : LmdbKey

    /** The local gallery store: knows one photo's path and records merges, meta and favourite flags. */
    private class LocalGallery : GalleryRepository {
        var meta: GalleryMetaInfo? = null
        val merged = mutableListOf<Pair<ByteArray, MergeParams>>()
        val favourites = mutableListOf<Pair<List<LmdbKey>, Boolean>>()
        override fun getGallerySelection2(selectionId: Long): ByteArray? = null
        override fun getGalleryMetaInfo2() = meta
        override fun mergeSnapshot2(snapshot: ByteArray, mergeParams: MergeParams) { merged += snapshot to mergeParams }
        override fun setGalleryMetaInfo2(metaInfo: GalleryMetaInfo) { meta = metaInfo }
        override fun setFavouriteFlag2(galleryKeys: List<LmdbKey>, flag: Boolean) { favourites += galleryKeys to flag }
        override fun getGalleryBilletByConditions(nodeIds: List<String>, saveOrder: Boolean): GalleryList.Billet = throw UnsupportedOperationException()
        override fun getRootPath() = "/"
        override fun getGalleryBillet2(): GalleryList.Billet = throw UnsupportedOperationException()
        override fun getMaxItems() = 65535
        override fun getNodePathByKey2(galleryKey: LmdbKey): String? = if (galleryKey.id == 1) "/Camera/a.jpg" else null
        override fun getAlbumBillet2(controlFolderName: String, screenshotNameInPath: String): AlbumList.Billet = throw UnsupportedOperationException()
    }

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    private fun answer(vararg b: Int) = MockResponse().setBody(Buffer().write(bytes(*b)))

    private fun MockWebServer.gallery(local: LocalGallery) = GallerySnapshotImpl(CoroutineScope(SupervisorJob()), Dispatchers.IO,
        GalleryWebApiImpl(retrofit().create(MetadService::class.java), Provider { RemoteParams() }), local,
        GallerySnapshotImpl.AlbumParams("Camera", "Screenshots"))

    /** Favourite: a key without a path is refused without asking; the flag is set locally only on status OK, never on a refusal or HTTP error. */
    @Test
    fun favouriteIsSetLocallyOnlyWhenServerAgrees() = serverTest {
        enqueue(answer(0))
        enqueue(answer(3))
        enqueue(MockResponse().setResponseCode(500))
        val local = LocalGallery()
        val gallery = gallery(local)
        val photo = Key(1, 100)

        assertEquals(false, gallery.setFavourite(Key(2, 100), true).getOrThrow())
        assertEquals(0, requestCount)
        assertEquals(true, gallery.setFavourite(photo, true).getOrThrow())
        assertEquals(false, gallery.setFavourite(photo, false).getOrThrow())
        assertEquals(false, gallery.setFavourite(photo, false).getOrThrow())
        assertEquals(listOf(listOf<LmdbKey>(photo) to true), local.favourites)
        // SetFavouriteFlag (0xA2 as a varint), no revision, path, folder flag 1, set 1
        val path = "/Camera/a.jpg".map { it.code }.toIntArray()
        assertArrayEquals(bytes(0xA2, 0x01, 0, path.size + 1, *path, 0, 1, 1), takeRequest().body.readByteArray())
    }

    /** No local snapshot yet: asked with no fingerprint (flags 0x2841, empty length) and merged FULL; status 3 and HTTP 503 fail the sync. */
    @Test
    fun firstSyncAsksFullSnapshotAndOtherFailuresFail() = serverTest {
        enqueue(answer(0, 1, 5, 9, 1, 7, 0, 0x55))
        enqueue(answer(3))
        enqueue(MockResponse().setResponseCode(503))
        enqueue(answer(1))
        val local = LocalGallery()
        val gallery = gallery(local)

        assertTrue(gallery.sync().isSuccess)
        assertArrayEquals(bytes(0x75, 2, '/'.code, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0x0F, 0xC1, 0x50, 0), takeRequest().body.readByteArray())
        assertArrayEquals(bytes(0x55), local.merged.single().first)
        assertEquals(MergeParams("/", TaggerInfo.FULL, 65535, false, bytes(7)), local.merged.single().second)
        assertTrue(local.meta!!.taggerInfo)

        val refused = gallery.sync().exceptionOrNull() as RequestException
        assertEquals(3, refused.CE_CODE)
        assertTrue(gallery.sync().exceptionOrNull() is NetworkException)
        assertTrue(gallery.sync().exceptionOrNull() is NoEntryException)
        assertEquals(1, local.merged.size)
        assertArrayEquals(bytes(7), local.meta!!.fingerprint)
    }
}
