/*
 * Keeps the cloud-upload SDK's settings in one Preferences DataStore tied to the Context, with
 * typed getters and setters written as extension functions on that store. Callers get the store
 * from getUploadDataStore and call the extensions with PreferenceHelper in scope. Each getter
 * reads one snapshot through data.first() and returns a fixed default when the key has never been
 * written. userPreferencesFlow instead maps every emitted snapshot into an UploadSettings value.
 * Each setter writes a single key through edit and returns the Preferences produced by that edit.
 */
package ru.pelraro.cloud.upload.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.pelraro.cloud.upload.UploadSettings

object PreferenceHelper {
    private val preferencesName = "CloudUploadSdkPreferences"

    /**
     * The preferencesDataStore delegate keeps one store per file name in the process, and that
     * name locates the saved file, so changing it makes the old settings unreachable and every
     * getter falls back to its default.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = preferencesName
    )

    // Preference keys
    private val autoUploadEnabledKey = booleanPreferencesKey("AUTO_UPLOAD_ENABLED")
    /**
     * The quoted key names are what gets persisted, so renaming one loses its stored value in the
     * same way.
     */
    private val showOnboardingAutoUploadKey = booleanPreferencesKey("SHOW_ONBOARDING_AUTO_UPLOAD")
    private val showTrialAutoUploadKey = booleanPreferencesKey("SHOW_TRIAL_AUTO_UPLOAD")
    private val continueAutoUploadKey = booleanPreferencesKey("CONTINUE_AUTO_UPLOAD")
    private val autoUploadWifiOnlyKey = booleanPreferencesKey("AUTO_UPLOAD_WIFI_ONLY")
    private val autoUploadPhotosKey = booleanPreferencesKey("AUTO_UPLOAD_PHOTOS")
    private val autoUploadVideosKey = booleanPreferencesKey("AUTO_UPLOAD_VIDEOS")
    private val spaceTakenKey = floatPreferencesKey("SPACE_TAKEN")
    private val spaceTotalKey = floatPreferencesKey("SPACE_TOTAL")
    private val uploadUserKey = stringPreferencesKey("UPLOAD_USER")
    private val uploadThreadsKey = intPreferencesKey("UPLOAD_THREADS")
    private val uploadFolderKey = stringPreferencesKey("UPLOAD_FOLDER")
    private val currentSessionQueueIdKey = stringPreferencesKey("CURRENT_SESSION_QUEUE_ID")
    private val retryLimitKey = intPreferencesKey("RETRY_LIMIT")

    fun getUploadDataStore(context: Context): DataStore<Preferences> {
        return context.dataStore
    }

    /**
     * The value is stored as given with no range check, so 0 or a negative limit is saved and
     * later returned unchanged by getRetryLimit.
     */
    suspend fun DataStore<Preferences>.updateRetryLimit(retryLimit: Int): Preferences {
        return edit { preferences ->
            preferences[retryLimitKey] = retryLimit
        }
    }

    suspend fun DataStore<Preferences>.updateUploadThreads(threadsCount: Int): Preferences {
        return edit { preferences ->
            preferences[uploadThreadsKey] = threadsCount
        }
    }

    /**
     * data.first() suspends until the store has produced its current snapshot, then stops
     * collecting, so the result does not follow later edits.
     */
    suspend fun DataStore<Preferences>.getContinueLastAutoUpload(): Boolean {
        val preferences = data.first()
        return preferences[continueAutoUploadKey] ?: false
    }

    suspend fun DataStore<Preferences>.getAutoUploadEnabled(): Boolean {
        val preferences = data.first()
        return preferences[autoUploadEnabledKey] ?: false
    }

    suspend fun DataStore<Preferences>.getAutoUploadWifiOnly(): Boolean {
        val preferences = data.first()
        // Unlike the enabled flag, this one defaults to true, so a fresh store reads as
        // auto-upload off and Wi-Fi only.
        return preferences[autoUploadWifiOnlyKey] ?: true
    }

    suspend fun DataStore<Preferences>.getQueueID(): String {
        val preferences = data.first()
        // Returns a blank default until updateQueueID has stored an ID.
        return preferences[currentSessionQueueIdKey] ?: ""
    }

    suspend fun DataStore<Preferences>.getRetryLimit(): Int {
        val preferences = data.first()
        return preferences[retryLimitKey] ?: 5
    }

    suspend fun DataStore<Preferences>.getUploadFolder(): String {
        val preferences = data.first()
        return preferences[uploadFolderKey] ?: "Camera Uploads"
    }

    suspend fun DataStore<Preferences>.getUploadThreads(): Int {
        val preferences = data.first()
        return preferences[uploadThreadsKey] ?: 4
    }

    suspend fun DataStore<Preferences>.getUploadUser(): String {
        val preferences = data.first()
        return preferences[uploadUserKey] ?: ""
    }

    /**
     * The mapping runs on every snapshot the store emits, so collectors see each edit as a fresh
     * UploadSettings. Unset keys are filled in, for example spaceTaken 0.0 and spaceTotal 8.0.
     */
    val DataStore<Preferences>.userPreferencesFlow: Flow<UploadSettings>
        get() = data.map { preferences ->
            val uploadUser = preferences[uploadUserKey] ?: ""
            val autoUploadEnabled = preferences[autoUploadEnabledKey] ?: false
            val showOnboardingAutoUpload = preferences[showOnboardingAutoUploadKey] ?: true
            val showTrialAutoUpload = preferences[showTrialAutoUploadKey] ?: true
            val autoUploadWifiOnly = preferences[autoUploadWifiOnlyKey] ?: true
            val autoUploadPhotos = preferences[autoUploadPhotosKey] ?: true
            val autoUploadVideos = preferences[autoUploadVideosKey] ?: true
            val spaceTaken = preferences[spaceTakenKey] ?: 0.0f
            val spaceTotal = preferences[spaceTotalKey] ?: 8.0f
            // The arguments are positional and in a different order from the locals above, with
            // the onboarding and trial flags last, so they must follow the UploadSettings
            // constructor's parameter order.
            UploadSettings(uploadUser, autoUploadEnabled, autoUploadWifiOnly,
                autoUploadPhotos, autoUploadVideos, spaceTaken, spaceTotal,
                showOnboardingAutoUpload, showTrialAutoUpload)
        }

    suspend fun DataStore<Preferences>.updateContinueLastAutoUpload(continueLast: Boolean): Preferences {
        return edit { preferences ->
            preferences[continueAutoUploadKey] = continueLast
        }
    }

    /**
     * edit applies the write as one transaction and replaces any earlier queue ID.
     */
    suspend fun DataStore<Preferences>.updateQueueID(queueID: String): Preferences {
        return edit { preferences ->
            preferences[currentSessionQueueIdKey] = queueID
        }
    }
}
