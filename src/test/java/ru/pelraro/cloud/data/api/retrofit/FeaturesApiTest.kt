package ru.pelraro.cloud.data.api.retrofit

import app.albums.promo2.AlbumsNetworkModule
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.di.module.documents.DocumentsModule
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 18: whether document recognition is on comes from the features status, asked once and kept until forced or cleared. */
class FeaturesApiTest {
    /** The kept status answers later reads; a status with a non-zero code is an IOException and leaves the kept one; clearing asks again. */
    @Test
    fun recognitionStatusIsCachedAndFailedRefreshKeepsIt() = serverTest(
        """{"status":0,"result":{"docs_enabled":true,"docs_available":true}}""",
        """{"status":2,"status_description":"busy"}""",
        """{"status":0,"result":{"docs_enabled":false}}""",
    ) {
        val network = retrofit()
        val features = DocumentsModule().provideFeaturesApi(
            AlbumsNetworkModule.provideAlbumsApi(stub<AlbumsDependencies> { name, _ -> if (name == "getApiRetrofit") network else null }))

        assertTrue(features.getRecognitionStatus(false).result.isDocsEnabled)
        assertTrue(features.getRecognitionStatus(false).result.isDocsAvailable)
        assertEquals(1, requestCount)
        assertEquals("busy", runCatching { features.getRecognitionStatus(true) }.exceptionOrNull().let { (it as IOException).message })
        assertTrue(features.getRecognitionStatus(false).result.isDocsEnabled)
        features.clearCachedStatus()
        assertFalse(features.getRecognitionStatus(false).result.isDocsEnabled)
        assertEquals(listOf("/api/v1/features/status"), List(3) { takeRequest().path }.distinct())
    }
}
