package ru.pelraro.cloud.telegram.migration.status.impl.data.repository

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.telegram.migration.FenraTixApiFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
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
}
