/*
 * Provides uploaded-file records for the current upload user, using Room DAOs and a DataStore
 * preference that names that user. Both operations read the user from preferences and then look up
 * its token, whose userId scopes every DAO call. Deletion marks rows inside one Room transaction.
 * Observation switches to a new file stream whenever the upload user changes.
 */
package ru.pelraro.cloud.garrerel.integration.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.room.withTransaction
import model.UploadedFile
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import ru.pelraro.cloud.upload.QueueType
import ru.pelraro.cloud.upload.internal.PreferenceHelper
import ru.pelraro.cloud.upload.internal.db.RoomApi
import ru.pelraro.cloud.upload.internal.db.dao.FileDao
import ru.pelraro.cloud.upload.internal.db.dao.ItemDao
import team.vk.cloud.garrerel.data.UploadedFilesDataSource

class UploadedFilesDataSourceImpl(
    private val fileDao: FileDao,
    private val userDao: ItemDao,
    private val roomDb: RoomApi,
    private val preferences: DataStore<Preferences>
) : UploadedFilesDataSource {

    override suspend fun markFilesDeleted(files: List<String>) {
        // Running every batch in one transaction lets all of them commit together.
        roomDb.withTransaction {
            val uploadUser = with(PreferenceHelper) { preferences.getUploadUser() }
            val userToken = userDao.findUserToken(uploadUser)
            // With no token the call returns without marking anything. For example, 1,200 uris
            // become DAO calls of 500, 500 and 200, each given its own Date().
            if (userToken != null) {
                // Files are marked in batches of 500
                files.chunked(500).forEach { batch ->
                    fileDao.deleteFilesByUris(batch, userToken.userId, Date())
                }
            }
        }
    }

    override fun observeNonDeletedFiles(): Flow<List<UploadedFile>> {
        // distinctUntilChanged stops other preference edits from repeating the token lookup.
        // flatMapLatest cancels the previous user's file stream.
        return with(PreferenceHelper) { preferences.userPreferencesFlow }
            .map { it.uploadUser }
            .distinctUntilChanged()
            .mapNotNull { userDao.findUserToken(it) }
            .flatMapLatest { userToken ->
                fileDao.observeSessionSummaries(userToken.userId).map {
                    // Each row gets a fresh random uri on every emission. Photos map to bucket 1
                    // and all others to 2, and the queue is always AUTO.
                    it.map { session ->
                        UploadedFile(
                            uri = UUID.randomUUID().toString(),
                            name = session.name,
                            size = session.size,
                            bucketId = if (session.isPhoto) 1 else 2,
                            queueType = QueueType.AUTO.ordinal,
                            isUploaded = session.isSynced,
                            timestamp = session.date
                        )
                    }
                }
            }
    }
}
