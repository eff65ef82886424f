package ru.pelraro.authorizationsdk.feature.yahoo.data

import org.junit.Assert.assertEquals
import org.junit.Test
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 1: Yahoo sign-in reads the account's e-mail with the user's token; a missing e-mail gives "". */
class YahooRepositoryTest {
    @Test
    fun getEmailSendsBearerTokenAndReadsEmail() = serverTest("""{"email":"me@yahoo.test","sub":"1"}""", """{"sub":"2"}""") {
        val repository = YahooRepository(retrofit(path = "/yahoo/").create(YahooApi::class.java))

        assertEquals("me@yahoo.test", repository.getEmail("tok-1"))
        val request = takeRequest()
        assertEquals("GET /yahoo/openid/v1/userinfo?format=json", request.line)
        assertEquals("Bearer tok-1", request.getHeader("Authorization"))
        assertEquals("", repository.getEmail("tok-2"))
    }
}
