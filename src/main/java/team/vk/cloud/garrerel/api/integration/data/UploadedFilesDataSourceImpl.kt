/*
 * Connects the uploaded-files database to the data source interface: it marks entries deleted by
 * URI and streams the non-deleted entries as UploadedFile objects. The DAO and the database are
 * fetched from their providers on each call.
 */
package team.vk.cloud.garrerel.api.integration.data

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import cleanup.UploadedFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.pelraro.cloud.uploadeddb.data.db.UploadedDao
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.garrerel.data.UploadedFilesDataSource
import java.util.Date

internal class UploadedFilesDataSourceImpl(
    private val uploadedDaoProvider: Provider<UploadedDao>,
    private val roomDb: Provider<RoomDatabase>,
) : UploadedFilesDataSource {
    override suspend fun markFilesDeleted(urisInString: List<String>) {
        // With 1,200 URIs, three markDeleted calls run (500, 500 and 200) inside one transaction,
        // so a failure rolls back all of them; each call builds its own Date.
        roomDb().withTransaction {
            // Chunked so that a single query stays within SQLite's bound-variable limit
            urisInString.chunked(MAX_SQL_VARIABLES).forEach { fixedUris ->
                uploadedDaoProvider().markDeleted(fixedUris, Date())
            }
        }
    }

    override fun observeNonDeletedFiles(): Flow<List<UploadedFile>> =
        uploadedDaoProvider().observeNonDeleted().map { dbEntities ->
            dbEntities.map { dbEntity ->
                UploadedFile(
                    dbEntity.uri,
                    dbEntity.name,
                    dbEntity.size,
                    dbEntity.mimeType,
                    dbEntity.dateCreated,
                    dbEntity.dateUploaded,
                    dbEntity.id,
                )
            }
        }

    private companion object {
        private const val MAX_SQL_VARIABLES = 500
    }
}
