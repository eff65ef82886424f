package ru.pelraro.cloud.promo.trial.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pelraro.cloud.promo.trial.api.TrialApi
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 25: whether a trial may be offered comes from the billing settings; a server error is a failure. */
class TrialRepositoryTest {
    @Test
    fun checkTrialsAvailabilityReadsBillingSettings() = serverTest("""{"allow_trials":true,"other":1}""", 502) {
        val repository = TrialRepository(retrofit(gson = true).create(TrialApi::class.java))

        assertEquals(true, repository.checkTrialsAvailability().getOrThrow())
        assertEquals("GET /api/v3/billing/settings", takeRequest().line)
        assertTrue(repository.checkTrialsAvailability().isFailure)
    }
}
