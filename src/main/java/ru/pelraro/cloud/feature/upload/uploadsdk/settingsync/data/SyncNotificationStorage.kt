/*
 * Implements SyncUploadSettingsRepository with one boolean kept in a private SharedPreferences
 * file named after TAG, under the key need_to_show_notification. Both setters write that one key,
 * and reads default to false when it is absent.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository

class SyncNotificationStorage(
    context: Context,
) : SyncUploadSettingsRepository {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE)

    override fun setAutoUploadEnabled(autoUploadEnabled: Boolean) {
        prefs.edit {
            putBoolean(KEY, autoUploadEnabled)
        }
    }

    override fun isAutoUploadEnabled(): Boolean {
        return prefs.getBoolean(KEY, false)
    }

    /**
     * Stores false instead of removing the key, which reads the same as a missing key.
     */
    override fun resetSettings() {
        prefs.edit {
            putBoolean(KEY, false)
        }
    }

    private companion object {
        const val TAG = "SyncNotificationStorage"
        const val KEY = "need_to_show_notification"
    }
}
