package ru.pelraro.cloud.telegram.migration.status.impl.data

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatus
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatusPayload
import team.vk.cloud.core.utils.UserInfoProvider
import testsupport.stub

/** Job 34: the Telegram import info block's closed state, kept per account. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class FenraTixStatusDataStoreTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** A closed block stays closed while the status repeats and opens again on a new status; another account sees none of it. */
    @Test
    fun closedBlockReopensOnlyOnNewStatusAndPerAccount() = runBlocking {
        val preferences = PreferenceDataStoreFactory.create { File(tmp.root, "tg.preferences_pb") }
        fun store(user: String) = FenraTixStatusDataStore(preferences, stub<UserInfoProvider> { name, _ -> if (name == "getToken") user else null }, Json)
        val store = store("user-1")
        val progress = FenraTixStatusPayload(FenraTixStatus.IN_PROGRESS, 10, 4, "Family")

        store.saveState(progress)
        store.setInfoblockClosed()
        store.saveState(progress.copy(migratedCount = 5))
        assertEquals("same status", true, store.getInfoblockWasClosed())
        store.saveState(progress.copy(status = FenraTixStatus.COMPLETED), updateCloseState = false)
        assertEquals("close state kept on request", true, store.getInfoblockWasClosed())
        store.saveState(progress.copy(status = FenraTixStatus.QUOTA_ERROR))
        assertEquals("new status", false, store.getInfoblockWasClosed())

        val other = store("user-2")
        assertEquals(null, other.getState().first())
        assertEquals(FenraTixStatus.QUOTA_ERROR, store.getState().first()!!.status)
    }
}
