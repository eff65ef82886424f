/*
 * Turns the logged-in user's upload queue into a live stream of banner states. It finds the
 * uploading DAO in that user's database and maps each emitted list of upload entities through
 * UploadQueueStateMapper. If there is no owner or no database, it emits Hidden once and completes.
 */
package ru.pelraro.cloud.feature.cloudfiles.upload.data

import android.content.Context
import app.filetab2.BannerModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.feature.cloudfiles.upload.domain.UploadStatusRepository
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadingDao
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

internal class ManualUploadQueueRepositoryImpl(
    private val appContext: Context,
    private val preferencesProvider: Provider<Preferences>,
    private val mapper: UploadQueueStateMapper,
) : UploadStatusRepository {

    /**
     * Recomputed on every read: null unless logged in with a non-empty email.
     */
    override val owner: String?
        get() = preferencesProvider.get()
            .takeIf { it.isLoggedIn }
            ?.userEmail
            ?.takeIf { it.isNotEmpty() }

    override fun observeStatus(): Flow<BannerModel> =
        flow {
            // The lookup runs at each collection, not at creation, so the login state is checked
            // again every time the flow is collected.
            val dao = findUploadingDao()
            if (dao == null) {
                emit(BannerModel.Hidden)
                return@flow
            }
            // Keeps the flow alive as long as observeAll emits, remapping every new queue list.
            emitAll(dao.observeAll().map(mapper::mapQueue))
        }

    // Without a logged-in user there is no per-user database to read from.
    private fun findUploadingDao(): UploadingDao? {
        if (owner == null) return null
        return PerUserCloudDB.getInstanceOrNull(appContext)?.uploadingDao
    }
}
