package team.vk.cloud.qualeza.data

import app.alvofen.QualeZaModule2
import app.qualeza.model.StorageOperationResult
import model.OperationResult
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import team.vk.cloud.qualeza.di.QualeZaDependencies
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 14: restoring the trash "safe": restored-file count, and the server's no-space condition. */
class QualeZaRemoteDataSourceImplTest {
    @Test
    fun restoreAllReportsCountAndNoSpaceCondition() = serverTest("""{"files_restored":4}""") {
        val network = retrofit()
        val deps = stub<QualeZaDependencies> { name, _ -> if (name == "getRetrofit") network else null }
        val source = QualeZaModule2.provideQualeZaRemoteDataSource(stub(), QualeZaModule2.provideQualeZaServiceApi(deps),
            QualeZaModule2.provideSafeStatusServiceApi(deps), QualeZaModule2.provideJson(), stub())

        assertEquals(OperationResult.Success(4), source.fetchFilesToRestore())
        val request = takeRequest()
        assertEquals("POST /api/v1/archive/restore/all", request.line)
        assertEquals("Bearer WEB", request.getHeader("Authorization"))
        enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"CONDITION/NOSPC"}"""))
        assertEquals(OperationResult.NoSpaceError, source.fetchFilesToRestore())
    }

    private fun MockWebServer.source(cached: Boolean): QualeZaRemoteDataSource {
        val network = retrofit()
        val deps = stub<QualeZaDependencies> { name, _ -> if (name == "getRetrofit") network else null }
        return QualeZaModule2.provideQualeZaRemoteDataSource(stub(), QualeZaModule2.provideQualeZaServiceApi(deps),
            QualeZaModule2.provideSafeStatusServiceApi(deps), QualeZaModule2.provideJson(),
            stub<QualeZaRemoteConfig> { name, _ -> if (name == "isApiCached") cached else null })
    }

    /** Saving to the safe with the cached-API flag: the size comes from /archive/status, -1 when that call fails. */
    @Test
    fun saveAddsSafeSizeFromStatusOrMinusOne() = serverTest("""{"files_archived":3}""", """{"size":1234,"file_count":3}""",
        """{"files_archived":2}""", 500) {
        val source = source(cached = true)

        assertEquals(StorageOperationResult.Success(3, 1234), source.fetchSafeStatus())
        assertEquals("POST /api/v1/archive/trashbin", takeRequest().line)
        assertEquals("GET /api/v1/archive/status", takeRequest().line)
        assertEquals(StorageOperationResult.Success(2, -1), source.fetchSafeStatus())
    }

    /** Save refused by the server: the 400 condition decides the error, and no status request follows. */
    @Test
    fun saveErrorsMapConditionAndSkipStatus() = serverTest {
        listOf("CONDITION/ARCHIVE_LIMIT", "CONDITION/NOT_OVERQUOTA", "CONDITION/OTHER").forEach {
            enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"$it"}"""))
        }
        enqueue(MockResponse().setResponseCode(507).setBody("""{"error":"CONDITION/ARCHIVE_LIMIT"}"""))
        val source = source(cached = true)

        assertEquals(StorageOperationResult.ArchiveLimitError, source.fetchSafeStatus())
        assertEquals(StorageOperationResult.NotOverQuotaError, source.fetchSafeStatus())
        assertEquals(StorageOperationResult.UnknownError, source.fetchSafeStatus())
        assertEquals(StorageOperationResult.UnknownError, source.fetchSafeStatus())
        assertEquals(4, requestCount)
    }

    /** Restoring an empty safe: zero restored files or the 400 CONDITION/EMPTY answer both read as "empty". */
    @Test
    fun restoreOfEmptySafeIsEmptyError() = serverTest("""{"files_restored":0}""") {
        enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"CONDITION/EMPTY"}"""))
        val source = source(cached = false)

        assertEquals(OperationResult.EmptyError, source.fetchFilesToRestore())
        assertEquals(OperationResult.EmptyError, source.fetchFilesToRestore())
    }
}
