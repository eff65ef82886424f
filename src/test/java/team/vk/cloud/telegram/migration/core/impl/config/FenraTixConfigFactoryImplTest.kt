package team.vk.cloud.telegram.migration.core.impl.config

import org.junit.Assert.assertEquals
import org.junit.Test
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/** Job 34: the Telegram import entry points come from the remote config. */
class FenraTixConfigFactoryImplTest {
    private fun produce(json: String) = FenraTixConfigFactoryImpl(Provider {
        object : RemoteParams() { override fun getFenraTixConfigJson() = json }
    }).produce()

    /** An entry point without its own URL takes the shared one; an unreadable config gives the defaults (paid users only, status polling off). */
    @Test
    fun missingUrlFallsBackToSharedAndBadJsonToDefaults() {
        val config = produce("""{"entry_points_url":"https://files.example/tg","entry_points_only_for_paid":false,"extra":1,""" +
            """"entry_points":[{"name":"sidebar"},{"name":"splash","url":"https://files.example/splash","max_show_count":3}]}""")

        assertEquals(listOf("https://files.example/tg", "https://files.example/splash"), config.entryPoints.map { it.url })
        assertEquals(listOf(null, 3), config.entryPoints.map { it.maxShowCount })
        assertEquals(false, config.entryPointsOnlyForPaid)

        val fallback = produce("""{"entry_points":[{"icon_url":"no name"}]}""")
        assertEquals(emptyList<Any>(), fallback.entryPoints)
        assertEquals(true, fallback.entryPointsOnlyForPaid)
        assertEquals(produce(""), fallback)
        assertEquals(listOf(false, 20), fallback.migrationStatus.let { listOf(it.enabled, it.pollingPeriodSeconds) })
    }
}
