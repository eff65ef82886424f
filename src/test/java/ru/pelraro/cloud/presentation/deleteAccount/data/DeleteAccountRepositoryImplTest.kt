package ru.pelraro.cloud.presentation.deleteAccount.data

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.cloud.presentation.deleteAccount.data.api.DeleteAccountApi
import ru.pelraro.cloud.presentation.deleteAccount.domain.entity.MarkAccountDeleteResult
import ru.pelraro.cloud.presentation.deleteAccount.domain.usecase.MarkAccountDeleteUseCase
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
}
