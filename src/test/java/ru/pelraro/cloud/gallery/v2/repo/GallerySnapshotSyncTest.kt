package ru.pelraro.cloud.gallery.v2.repo

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.pelraro.cloud.net.exceptions.NoEntryException
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 15: the gallery timeline asks the metadata server for the gallery snapshot and merges it into the local gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class GallerySnapshotSyncTest {
    /** The local gallery store: records what the snapshot update writes into it. */
    private class LocalGallery(var meta: GalleryMetaInfo?) : GalleryRepository {
        val merged = mutableListOf<Pair<ByteArray, MergeParams>>()
        override fun getGallerySelection2(selectionId: Long): ByteArray? = null
        override fun getGalleryMetaInfo2() = meta
        override fun mergeSnapshot2(snapshot: ByteArray, mergeParams: MergeParams) { merged += snapshot to mergeParams }
        override fun setGalleryMetaInfo2(metaInfo: GalleryMetaInfo) { meta = metaInfo }
        override fun setFavouriteFlag2(galleryKeys: List<LmdbKey>, flag: Boolean) = Unit
        override fun getGalleryBilletByConditions(nodeIds: List<String>, saveOrder: Boolean): GalleryList.Billet = throw UnsupportedOperationException()
        override fun getRootPath() = "/"
        override fun getGalleryBillet2(): GalleryList.Billet = throw UnsupportedOperationException()
        override fun getMaxItems() = 65535
        override fun getNodePathByKey2(galleryKey: LmdbKey): String? = null
        override fun getAlbumBillet2(controlFolderName: String, screenshotNameInPath: String): AlbumList.Billet = throw UnsupportedOperationException()
    }

    private val remoteParams = Provider { RemoteParams() }

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    private fun answer(vararg b: Int) = MockResponse().setBody(Buffer().write(bytes(*b)))

    private fun snapshot(server: okhttp3.mockwebserver.MockWebServer, local: LocalGallery) = GallerySnapshotImpl(
        CoroutineScope(SupervisorJob()), Dispatchers.IO,
        GalleryWebApiImpl(server.retrofit().create(MetadService::class.java), remoteParams), local,
        GallerySnapshotImpl.AlbumParams("Camera", "Screenshots"))

    @Test
    fun syncSendsStoredFingerprintAndMergesTheDelta() = serverTest {
        // status OK, revision tag, db revision 5, data revision 9, new fingerprint [7, 8], tagger long, then the snapshot itself
        enqueue(answer(0, 1, 5, 9, 2, 7, 8, 0, 0x10, 0x20, 0x30))
        val local = LocalGallery(GalleryMetaInfo.create(taggerInfo = true, fingerprint = bytes(1, 2, 3)))

        val result = snapshot(this, local).sync()

        assertTrue(result.toString(), result.isSuccess)
        val request = takeRequest()
        assertEquals("POST /?auth_required=BASE&param_host_symbol=m", request.line)
        // GetAllItems (117), path "/", all items, flags taggerAttrs|fingerprint|non-PDD (0x6845), fingerprint [1, 2, 3]
        assertArrayEquals(bytes(0x75, 2, '/'.code, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0x0F, 0xC5, 0xD0, 0x01, 3, 1, 2, 3),
            request.body.readByteArray())
        assertEquals(1, local.merged.size)
        assertArrayEquals(bytes(0x10, 0x20, 0x30), local.merged[0].first)
        assertEquals(MergeParams("/", TaggerInfo.PARTIAL, 65535, false, bytes(7, 8)), local.merged[0].second)
        assertTrue(local.meta!!.taggerInfo)
        assertArrayEquals(bytes(7, 8), local.meta!!.fingerprint)
    }

    /** Rate limited: asked again without tagger data (flags 0x845) and merged as such; quota limited merges nothing; "no entry" fails the sync. */
    @Test
    fun rateLimitRetriesWithoutTaggerDataAndLimitsMergeNothing() = serverTest {
        enqueue(answer(25))
        enqueue(answer(0, 1, 6, 10, 1, 9, 0x40))
        enqueue(answer(12, 1, 6, 11))
        enqueue(answer(1))
        val local = LocalGallery(GalleryMetaInfo.create(taggerInfo = true, fingerprint = bytes(1, 2, 3)))
        val gallery = snapshot(this, local)

        assertTrue(gallery.sync().isSuccess)
        assertArrayEquals(bytes(0x75, 2, '/'.code, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0x0F, 0xC5, 0xD0, 0x01, 3, 1, 2, 3),
            takeRequest().body.readByteArray())
        assertArrayEquals(bytes(0x75, 2, '/'.code, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0x0F, 0xC5, 0x10, 3, 1, 2, 3),
            takeRequest().body.readByteArray())
        assertArrayEquals(bytes(0x40), local.merged.single().first)
        assertEquals(MergeParams("/", TaggerInfo.NONE, 65535, false, bytes(9)), local.merged.single().second)
        assertFalse(local.meta!!.taggerInfo)
        assertArrayEquals(bytes(9), local.meta!!.fingerprint)

        assertTrue(gallery.sync().isSuccess)
        assertEquals(1, local.merged.size)
        assertTrue(gallery.sync().exceptionOrNull() is NoEntryException)
        assertEquals(1, local.merged.size)
        assertArrayEquals(bytes(9), local.meta!!.fingerprint)
    }
}
