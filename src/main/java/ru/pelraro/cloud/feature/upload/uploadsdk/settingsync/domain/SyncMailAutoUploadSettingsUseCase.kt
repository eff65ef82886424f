/*
 * Applies auto-upload settings read through SyncMailSettingsReader to the local settings
 * repository and the upload SDK, on the IO dispatcher. It returns null if remote config disables
 * the sync, no settings are read, or their login differs from the stored user email. Otherwise it
 * marks the sync as done, writes the general, Wi-Fi, photo, video and common-folder settings with
 * withSync set to false, and reconciles SDK buckets. It returns the general auto-upload state read
 * back from the repository.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.AutoUploadSettingsDto
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsReader
import ru.pelraro.cloud.ui.settingsRedesign.models.FolderType
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

class SyncMailAutoUploadSettingsUseCase(
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val syncMailSettingsReader: SyncMailSettingsReader,
    private val syncUploadSettingsRepository: SyncUploadSettingsRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val prefs: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val uploadSdkProvider: UploadSdkProvider
) {

    /**
     * A non-null result is the state stored after all writes, not the DTO's autoUploadState.
     */
    suspend operator fun invoke(force: Boolean = false): Boolean? = withContext(ioDispatcher) {
        if (!remoteParamsProvider.get().isMailSettingsSyncEnabled()) return@withContext null

        val settings = syncMailSettingsReader.readSettings()
            ?: return@withContext null

        // Only apply settings that were synced for the current account
        if (settings.login != prefs.get().userEmail) return@withContext null
        // This flag is set only after the login check passes, so settings for another account
        // leave it untouched.
        prefs().didMailSettingsSuccessfullySynced = true

        autoUploadSettingsRepository.switchGeneralAutoUploadState(
            enabled = settings.autoUploadState,
            source = AutoUploadAnalytics.AutoUploadSource.SETTINGS_SYNC,
            switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.SETTINGS_SYNC,
            withSync = false
        )
        autoUploadSettingsRepository.setWifiOnlyEnabled(
            enabled = settings.wifiOnlyState,
            source = AutoUploadAnalytics.AutoUploadSource.SETTINGS_SYNC,
            sourceFrom = null,
            switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.SETTINGS_SYNC,
            withSync = false
        )
        autoUploadSettingsRepository.setPhotoAutoUploadEnabled(
            enabled = settings.photoState,
            source = AutoUploadAnalytics.AutoUploadSource.SETTINGS_SYNC,
            sourceFrom = null,
            switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.SETTINGS_SYNC,
            withSync = false
        )
        autoUploadSettingsRepository.setVideoAutoUploadEnabled(
            enabled = settings.videoState,
            source = AutoUploadAnalytics.AutoUploadSource.SETTINGS_SYNC,
            sourceFrom = null,
            switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.SETTINGS_SYNC,
            withSync = false
        )
        autoUploadSettingsRepository.setUploadFolder(
            folderType = FolderType.COMMON,
            folder = settings.commonFolder,
            withSync = false
        )
        setCustomSources(settings)
        // force skips only this sync-repository write; all settings above are applied either way.
        if (!force) {
            syncUploadSettingsRepository.setAutoUploadEnabled(autoUploadEnabled = settings.autoUploadState)
        }
        autoUploadSettingsRepository.getGeneralAutoUploadState()
    }

    /**
     * A null customFolders leaves buckets unchanged, while an empty or blank string disables every
     * id from getUploadingFileIds.
     */
    private suspend fun setCustomSources(settings: AutoUploadSettingsDto) {
        val uploadSdk = uploadSdkProvider.provide()
        val customFoldersStr = settings.customFolders ?: return
        val currentBuckets = uploadSdk.getUploadingFileIds()
        // The split is on ", " exactly: "12, 34" gives {12, 34}, but "12,34" makes toLong throw
        // NumberFormatException.
        val customFolders = customFoldersStr
            .split(", ")
            .filter { it.isNotBlank() }
            .map { it.toLong() }
            .toHashSet()
        // For example, current {1, 2} and listed {2, 3} disable 1, enable 3 and leave 2 as it is.
        val toDisable = currentBuckets - customFolders
        val toEnabled = customFolders - currentBuckets
        toDisable.forEach { id -> uploadSdk.setBucketEnabled(id, false) }
        toEnabled.forEach { id -> uploadSdk.setBucketEnabled(id, true) }
    }
}
