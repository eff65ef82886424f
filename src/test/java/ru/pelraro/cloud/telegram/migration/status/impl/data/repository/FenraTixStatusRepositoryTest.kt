package ru.pelraro.cloud.telegram.migration.status.impl.data.repository

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.telegram.migration.FenraTixApiFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatus
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatusPayload
import ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore
import ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 34: the Telegram import status is read from the profile and kept for the info blocks. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class FenraTixStatusRepositoryTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun prefetchStateStoresMigrationProgress() = serverTest(
        """{"profile":{"properties":{"tg.status":"{\"migration_status\":2,\"all_chats_count\":10,""" +
            """\"migrated_count\":4,\"current_migration_chat_name\":\"Family\"}"},"flags":["TG_MIGRATION_USED"]}}"""
    ) {
        val network = retrofit()
        val dependencies = object : FenraTixStatusNetworkDependencies {
            override val retrofit = network
            override val androidApiRetrofit = network
        }
        val user = stub<UserInfoProvider> { name, _ -> if (name == "getToken") "user-1" else null }
        val store = FenraTixStatusDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "tg.preferences_pb") }, user, Json)
        val config = FenraTixConfig(emptyList(), FenraTixConfig.MigrationStatusConfig(true, 5), "", "", "", "", false, false)
        val repository = FenraTixStatusRepository(FenraTixApiFactory.provideStatusApi(dependencies),
            FenraTixApiFactory.provideCancelApi(dependencies), store, config, stub(), CoroutineScope(Job()),
            RuntimeEnvironment.getApplication())

        repository.prefetchState()

        assertEquals(FenraTixStatusPayload(FenraTixStatus.IN_PROGRESS, 10, 4, "Family"), repository.observeState().first())
        assertTrue(repository.hasMigrationUsed())
        val request = takeRequest()
        assertEquals("POST /api/m1/profile/basic", request.line)
        assertTrue(request.body.readUtf8().startsWith("{\"did\":"))
    }

    private fun MockWebServer.repository(): FenraTixStatusRepository {
        val network = retrofit()
        val dependencies = object : FenraTixStatusNetworkDependencies {
            override val retrofit = network
            override val androidApiRetrofit = network
        }
        val store = FenraTixStatusDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "tg.preferences_pb") },
            stub<UserInfoProvider> { name, _ -> if (name == "getToken") "user-1" else null }, Json)
        val config = FenraTixConfig(emptyList(), FenraTixConfig.MigrationStatusConfig(true, 5), "", "", "", "", false, false)
        return FenraTixStatusRepository(FenraTixApiFactory.provideStatusApi(dependencies), FenraTixApiFactory.provideCancelApi(dependencies),
            store, config, stub(), CoroutineScope(Job()), RuntimeEnvironment.getApplication())
    }

    private fun status(code: Int) = """{"profile":{"properties":{"tg.status":"{\"migration_status\":$code}"},"flags":[]}}"""

    /** Status codes: 7 (backend error) keeps the cached state, 9 (cancelled) shows as COMPLETED, a failed request keeps the cached state too. */
    @Test
    fun prefetchMapsStatusCodesAndKeepsCacheOnBackendError() = serverTest(status(2), status(7), status(9), 500) {
        val repository = repository()
        val shown = mutableListOf<FenraTixStatus>()
        repeat(4) { repository.prefetchState(); shown += repository.observeState().first()!!.status }

        assertEquals(listOf(FenraTixStatus.IN_PROGRESS, FenraTixStatus.IN_PROGRESS, FenraTixStatus.COMPLETED, FenraTixStatus.COMPLETED), shown)
        assertEquals(false, repository.hasMigrationUsed())
    }

    /** Cancelling the import: a refused cancel is thrown and changes nothing; an accepted one stores COMPLETED. */
    @Test
    fun stopMigrationStoresCompletedOnlyAfterServerAgrees() = serverTest(status(2), 500, "{}") {
        val repository = repository()
        repository.prefetchState()

        assertThrows(retrofit2.HttpException::class.java) { runBlocking { repository.stopMigration() } }
        assertEquals(FenraTixStatus.IN_PROGRESS, repository.observeState().first()!!.status)
        repository.stopMigration()
        assertEquals(FenraTixStatus.COMPLETED, repository.observeState().first()!!.status)
        takeRequest()
        val cancel = takeRequest()
        assertEquals("POST /api/v1/private/tgmig/cancel", cancel.line)
        assertEquals("Bearer WEB", cancel.getHeader("Authorization"))
    }
}
