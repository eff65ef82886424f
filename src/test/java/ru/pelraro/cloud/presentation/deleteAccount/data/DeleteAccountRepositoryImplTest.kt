package ru.pelraro.cloud.presentation.deleteAccount.data

import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import ru.pelraro.cloud.presentation.deleteAccount.data.api.DeleteAccountApi
import ru.pelraro.cloud.presentation.deleteAccount.domain.entity.MarkAccountDeleteResult
import ru.pelraro.cloud.presentation.deleteAccount.domain.usecase.MarkAccountDeleteUseCase
import ru.pelraro.cloud.presentation.deleteAccount.domain.usecase.UnmarkAccountDeleteUseCase
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 2: marking the account for removal, and the 406 "has subscriptions" answer. */
class DeleteAccountRepositoryImplTest {
    @Test
    fun markAccountDeleteSendsRemovalAndMapsAnswers() = serverTest("""{"result":"success","delete_time":1700000000}""", 406) {
        val useCase = MarkAccountDeleteUseCase(DeleteAccountRepositoryImpl(retrofit(gson = true).create(DeleteAccountApi::class.java)))

        assertEquals(MarkAccountDeleteResult.Success("1700000000"), useCase.markAccountDelete().getOrThrow())
        val request = takeRequest()
        assertEquals("POST /api/v1/account/markremoval?nosupport=0", request.line)
        assertEquals("Bearer WEB", request.getHeader("Authorization"))
        assertEquals(MarkAccountDeleteResult.AccountHasSubscriptions, useCase.markAccountDelete().getOrThrow())
    }

    /** A 200 whose result is not "success" is a failure carrying the server's text, for marking and unmarking. */
    @Test
    fun resultWithoutSuccessTextFails() = serverTest("""{"result":"limit","delete_time":0}""", """{"result":"denied","delete_time":0}""") {
        val repository = DeleteAccountRepositoryImpl(retrofit(gson = true).create(DeleteAccountApi::class.java))

        assertEquals("limit", MarkAccountDeleteUseCase(repository).markAccountDelete().exceptionOrNull()?.message)
        assertEquals("denied", UnmarkAccountDeleteUseCase(repository).unmarkAccountDelete().exceptionOrNull()?.message)
    }

    /** Cancelling the removal: POST unmarkremoval gives the delete time; a 406 there is a plain failure, not "has subscriptions". */
    @Test
    fun unmarkAccountDeleteReturnsTimeAndFailsOn406() = serverTest("""{"result":"success","delete_time":1700000500}""", 406) {
        val useCase = UnmarkAccountDeleteUseCase(DeleteAccountRepositoryImpl(retrofit(gson = true).create(DeleteAccountApi::class.java)))

        assertEquals("1700000500", useCase.unmarkAccountDelete().getOrThrow())
        val request = takeRequest()
        assertEquals("POST /api/v1/account/unmarkremoval?nosupport=0", request.line)
        assertEquals("Bearer WEB", request.getHeader("Authorization"))
        assertEquals(406, (useCase.unmarkAccountDelete().exceptionOrNull() as HttpException).code())
    }
}
