/*
 * Exposes the auto-upload settings through a ContentProvider so they can be read and changed from
 * outside the app. A query on the settings path returns one row built from the upload SDK's
 * current state. An update on the user path checks the login segment against that same state and
 * then applies each supplied column to the SDK, logging every toggle change to analytics.
 * Dependencies are fetched lazily from the service locator and cached in nullable fields until
 * resetDependencies clears them. Both query and update throw unless the remote two-way sync flag
 * is on.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk.settingsync

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.content.UriMatcher
import app.hilt.entry.ServiceLocator
import app.upload.settings.UploadSdkDependencies
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository
import ru.pelraro.cloud.upload.CloudUploadFeature
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.data.UploadFileType
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

class AutoUploadSettingsProvider : ContentProvider() {

    /**
     * Built in onCreate, which the platform calls before any query or update reaches this
     * provider.
     */
    private lateinit var uriMatcher: UriMatcher

    /**
     * Cached dependencies. Null means "not yet resolved": the getters below fill them on first
     * use, and resetDependencies sets them back to null.
     */
    private var settings: SyncUploadSettingsRepository? = null
    private var uploadSdkProvider: UploadSdkProvider? = null
    private var remoteParamsProvider: Provider<RemoteParams>? = null

    /**
     * Returns the cached provider, or resolves it from the component and caches it so later calls
     * skip the lookup.
     */
    private val remoteParams
        get() = remoteParamsProvider ?: component.remoteParamsProvider().also {
            remoteParamsProvider = it
        }

    private val settingsRepository
        get() = settings ?: component.settingsSync.also {
            settings = it
        }

    private val uploadSdk
        get() = uploadSdkProvider ?: component.uploadSdkProvider.also {
            uploadSdkProvider = it
        }

    /**
     * Looked up again on every access, so it is used only when a cache field is null. checkNotNull
     * throws if the provider has no context.
     */
    private val component: UploadSdkDependencies
        get() = ServiceLocator.getEntryPoint(checkNotNull(context), UploadSdkDependencies::class.java)

    // Enables newly listed folders and disables the ones that are no longer listed.
    private fun setCustomFolders(uploadSdk: CloudUploadFeature, folders: String) {
        // runBlocking holds the calling thread until the currently enabled bucket ids are read.
        val selectedBuckets = runBlocking { uploadSdk.getUploadingFileIds() }
        // Example: "12, 34, " splits into "12", "34" and ""; the blank entry is dropped, giving
        // {12, 34}. The separator must be exactly ", ", matching the joinToString in query. A
        // non-numeric entry makes toLong throw.
        val foldersToEnable = folders
            .split(", ")
            .filter { it.isNotBlank() }
            .map { it.toLong() }
            .toHashSet()

        // Example: selected {1, 2} and requested {2, 3} give disable {1} and enable {3}; bucket 2
        // is left untouched.
        val bucketsToDisable = selectedBuckets - foldersToEnable
        val bucketsToEnable = foldersToEnable - selectedBuckets

        bucketsToDisable.forEach { uploadSdk.setBucketEnabled(it, false) }
        bucketsToEnable.forEach { uploadSdk.setBucketEnabled(it, true) }
    }

    private fun setUploadValues(contentValues: ContentValues) {
        val uploadSdk = uploadSdk.provide()
        // Read before any change so that analytics records the values as they were before this
        // update.
        val oldState = runBlocking { uploadSdk.fetchUploadState() }

        // Each key is optional: getAsBoolean gives null for an absent key, and that setting is
        // skipped. The general switch is written to both the settings repository and the SDK.
        contentValues.getAsBoolean(COLUMN_AUTO_UPLOAD_ENABLED)?.let {
            settingsRepository.setAutoUploadEnabled(it)
            runBlocking { uploadSdk.setUploadEnabled(enable = it) }
            AutoUploadAnalytics.logSettingChange(
                oldValue = oldState.isAutoUploadEnabled,
                newValue = it,
                tumbler = AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_GENERAL,
                source = AutoUploadAnalytics.AutoUploadSwitchSource.SETTINGS_SYNC
            )
        }
        contentValues.getAsBoolean(COLUMN_WIFI_ONLY_UPLOAD_ENABLED)?.let {
            uploadSdk.setNetworkRestricted(restrictNetwork = it)
            AutoUploadAnalytics.logSettingChange(
                oldValue = oldState.autoUploadWifiOnly,
                newValue = it,
                tumbler = AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_WIFI_ONLY,
                source = AutoUploadAnalytics.AutoUploadSwitchSource.SETTINGS_SYNC
            )
        }
        contentValues.getAsBoolean(COLUMN_IMAGE_UPLOAD_ENABLED)?.let {
            uploadSdk.setUploadEnabledForType(enable = it, type = UploadFileType.PHOTO)
            AutoUploadAnalytics.logSettingChange(
                oldValue = oldState.uploadPhotos,
                newValue = it,
                tumbler = AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_PHOTO,
                source = AutoUploadAnalytics.AutoUploadSwitchSource.SETTINGS_SYNC
            )
        }
        contentValues.getAsBoolean(COLUMN_VIDEO_UPLOAD_ENABLED)?.let {
            uploadSdk.setUploadEnabledForType(enable = it, type = UploadFileType.VIDEO)
            AutoUploadAnalytics.logSettingChange(
                oldValue = oldState.uploadVideos,
                newValue = it,
                tumbler = AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_VIDEO,
                source = AutoUploadAnalytics.AutoUploadSwitchSource.SETTINGS_SYNC
            )
        }
        // The common folder string is passed through unchanged; custom folders go through the
        // set-difference logic above.
        contentValues.getAsString(COLUMN_COMMON_FOLDER)?.let {
            uploadSdk.setSyncFolder(folder = it)
        }
        contentValues.getAsString(COLUMN_CUSTOM_FOLDERS)?.let {
            setCustomFolders(
                uploadSdk = uploadSdk,
                folders = it
            )
        }
    }

    /**
     * Return type Nothing: this always throws, so delete below never returns a count.
     */
    fun deleteUnsupported(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Nothing {
        throw UnsupportedOperationException()
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {
        return deleteUnsupported(
            uri = uri,
            selection = selection,
            selectionArgs = selectionArgs
        )
    }

    /**
     * Inserting is not supported; rows exist only through query and update.
     */
    override fun insert(uri: Uri, values: ContentValues?): Nothing {
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String? = null

    override fun onCreate(): Boolean {
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, PATH, MATCH_TO_SETTINGS)
            addURI(AUTHORITY, "$PATH_USER/*", MATCH_TO_USER)
        }

        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Checked on every call, so toggling the remote flag takes effect without recreating the
        // provider.
        if (!remoteParams.get().isTwoWaySyncEnabled()) {
            throw UnsupportedOperationException("Two-way sync feature is not enabled")
        }

        when (uriMatcher.match(uri)) {
            MATCH_TO_SETTINGS -> {
                val uploadSdk = uploadSdk.provide()
                // The first value emitted by observeFolder serves as the row's login; null is
                // written as an empty string.
                val cloudUser = runBlocking {
                    uploadSdk.observeFolder().first()
                }
                val uploadState = runBlocking {
                    uploadSdk.fetchUploadState()
                }
                val uploadingFileIds = runBlocking {
                    uploadSdk.getUploadingFileIds()
                }

                // Values must follow PROJECTION_COLUMNS order. Booleans are stored as 1/0, and ids
                // are joined with ", " so that setCustomFolders can split them back.
                return MatrixCursor(PROJECTION_COLUMNS, 1).apply {
                    addRow(
                        arrayOf(
                            cloudUser ?: "",
                            if (uploadState.isAutoUploadEnabled) 1 else 0,
                            if (uploadState.autoUploadWifiOnly) 1 else 0,
                            if (uploadState.uploadPhotos) 1 else 0,
                            if (uploadState.uploadVideos) 1 else 0,
                            uploadState.autoUploadTargetFolder,
                            uploadingFileIds.joinToString(", ")
                        )
                    )
                }
            }
            else -> {
                // Any other URI, including the user path, is rejected for reading.
                throw IllegalArgumentException("Unknown URI: $uri")
            }
        }
    }

    /**
     * After this, the next access to each getter resolves a fresh instance from the component.
     */
    fun resetDependencies() {
        settings = null
        uploadSdkProvider = null
        remoteParamsProvider = null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        if (!remoteParams.get().isTwoWaySyncEnabled()) {
            throw UnsupportedOperationException("Two-way sync feature is not enabled")
        }

        when (uriMatcher.match(uri)) {
            MATCH_TO_USER -> {
                // pathSegments is ["user", login], so index 1 is the login; getOrNull yields null
                // instead of throwing if the segment is missing.
                val user = uri.pathSegments.getOrNull(1)
                val cloudUser = runBlocking {
                    uploadSdk
                        .provide()
                        .observeFolder()
                        .first()
                }
                // Writes proceed only when the segment equals the login the SDK currently reports;
                // otherwise nothing is changed.
                if (user != cloudUser) {
                    throw IllegalStateException("Unknown user: $user")
                }

                // Reports one updated row whenever values is non-null, even if it holds none of
                // the known columns; null values give 0.
                values?.let {
                    setUploadValues(it)
                    return 1
                }

                return 0
            }
            else -> {
                throw IllegalArgumentException("Unknown URI: $uri")
            }
        }
    }

    companion object {

        private const val AUTHORITY = "ru.pelraro.cloud.autoupload.settings"
        private const val PATH = "autoupload_settings"
        private const val PATH_USER = "user"

        private const val MATCH_TO_SETTINGS = 1
        private const val MATCH_TO_USER = 2

        /**
         * Returned by query as the login that update compares against.
         */
        private const val COLUMN_PRIMARY_KEY = "login"
        private const val COLUMN_AUTO_UPLOAD_ENABLED = "auto_upload_state"
        private const val COLUMN_WIFI_ONLY_UPLOAD_ENABLED = "wifi_only_state"
        private const val COLUMN_IMAGE_UPLOAD_ENABLED = "photo_state"
        private const val COLUMN_VIDEO_UPLOAD_ENABLED = "video_state"
        private const val COLUMN_COMMON_FOLDER = "common_folder"
        private const val COLUMN_CUSTOM_FOLDERS = "custom_folders"

        /**
         * Defines the cursor's column order; the row array in query must match it position by
         * position.
         */
        private val PROJECTION_COLUMNS = arrayOf(
            COLUMN_PRIMARY_KEY,
            COLUMN_AUTO_UPLOAD_ENABLED,
            COLUMN_WIFI_ONLY_UPLOAD_ENABLED,
            COLUMN_IMAGE_UPLOAD_ENABLED,
            COLUMN_VIDEO_UPLOAD_ENABLED,
            COLUMN_COMMON_FOLDER,
            COLUMN_CUSTOM_FOLDERS
        )
    }
}
