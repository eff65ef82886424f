package ru.pelraro.omicron.util

import config.listeners.OmicronListener
import data.retrieval.DataQuery
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.Environment
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.omicron.retriever.RetrievalStatus
import ru.pelraro.omicron.retriever.executor.OkHttpRequestExecutor
import ru.pelraro.util.log.Logger
import testsupport.serverTest
import testsupport.stub

/**
 * Job 31: the remote-config fetch behind the promo and A/B screens posts the app's query and keeps the
 * last good config; a reply without the required fields is an error, 304 keeps the old data.
 */
class ConfigLoaderFactoryTest {
    @Test
    fun retrievesConfigAndKeepsItOnNotModified() = serverTest(
        """{"config_v":7,"cond_s":"abc","promo.enabled":true,"segments":{"s":"12"}}""", 304, """{"promo":1}""",
    ) {
        lateinit var logger: Logger
        logger = stub { name, _ -> if (name == "createLogger") logger else null }
        val retriever = ConfigLoaderFactory(
            OkHttpRequestExecutor({ OkHttpClient() }, logger, false),
            ConfigurationParserFactory(logger).createRemoteParser(), stub<OmicronListener>(), logger,
        ).create()
        val dataId = DataId(url("/api/v1/omicron/get").toString(), "42")
        val query = DataQuery.Builder().setEnvironment(Environment.RELEASE).setUserId("user@example.com").build()

        assertEquals(RetrievalStatus.SUCCESS, retriever.retrieve(dataId, query, Source.INIT))
        val body = takeRequest().body.readUtf8()
        assertTrue(body, body.contains("mytracker_id=42") && body.contains("account=user%40example.com"))
        assertEquals(7, retriever.data.version)
        assertEquals(mapOf("s" to "12"), retriever.data.segments)
        assertTrue(retriever.data.getJson()!!.getJSONObject("promo").getBoolean("enabled"))

        assertEquals(RetrievalStatus.NOT_MODIFIED, retriever.retrieve(dataId, query, Source.BACKGROUND))
        assertEquals(RetrievalStatus.ERROR, retriever.retrieve(dataId, query, Source.BACKGROUND))
        assertEquals(7, retriever.data.version)
    }
}
