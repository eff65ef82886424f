/*
 * Creates the upload settings-sync repository, backed by a SyncNotificationStorage built from the
 * given context; each call returns a new instance.
 */
package app.upload.settings

import android.content.Context
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncNotificationStorage
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository

class SettingsSyncFactory {

    fun createSettingsSync(context: Context): SyncUploadSettingsRepository {
        return SyncNotificationStorage(context)
    }
}
