package team.vk.cloud.qualeza.data

import app.alvofen.QualeZaModule2
import model.OperationResult
import okhttp3.mockwebserver.MockResponse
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
}
