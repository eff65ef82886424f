package ru.pelraro.cloud.overquota.pipeline.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import ru.pelraro.cloud.overquota.pipeline.data.api.OverquotaPipelineApi
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 26: restoring an over-quota account; a refused restore comes back as a failed Result. */
class OverquotaPipelineRepositoryImplTest {
    @Test
    fun restoreAccountPostsRestoreAndReportsRefusal() = serverTest(200, 403) {
        val repository = OverquotaPipelineRepositoryImpl(retrofit().create(OverquotaPipelineApi::class.java))

        assertTrue(repository.restoreAccount().isSuccess)
        val request = takeRequest()
        assertEquals("POST /api/v4/overquota/restore", request.line)
        assertEquals("Bearer WEB", request.getHeader("Authorization"))
        assertEquals(403, (repository.restoreAccount().exceptionOrNull() as HttpException).code())
    }
}
