/*
 * Keeps auto-upload preferences in a KeyValueStorage, one key per setting, and builds
 * AutoUploadSettings from them either as a one-time read or as a live Flow. The defaults are
 * repeated at every read: auto-upload off, Wi-Fi only on, photos and videos on, and target folder
 * "Camera Uploads". The master switch and the two media-type switches adjust each other so that
 * auto-upload is not left on with no media type selected. Source folder IDs are kept under one key
 * as a JSON array of longs and rewritten whole while holding a mutex.
 */
package team.vk.cloud.core.user.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import team.vk.cloud.core.data.UploadFileType
import team.vk.cloud.core.services.kvstorage.KeyValueStorage
import autoupload.settings.AutoUploadSettings
import autoupload.repository.AutoUploadSettingsRepository

public class AutoUploadSettingsRepositoryImpl(
    private val storage: KeyValueStorage,
) : AutoUploadSettingsRepository {
    /**
     * Serializes the read-modify-write of the source-folder JSON, so concurrent add and remove
     * calls on this instance cannot overwrite each other's change.
     */
    private val mutex = Mutex()
    private val json by lazy { Json { ignoreUnknownKeys = true; encodeDefaults = true } }
    private val folderSetSerializer = SetSerializer(Long.serializer())

    /**
     * Each first() takes the current stored value or its default once. These defaults must match
     * the ones in observeAutoUploadSettings and in the setters.
     */
    override suspend fun getAutoUploadSettings(): AutoUploadSettings {
        return AutoUploadSettings(
            isAutoUploadEnabled = storage.get(KEY_AUTO_UPLOAD_ENABLED, false).first(),
            autoUploadWifiOnly = storage.get(KEY_WIFI_ONLY, true).first(),
            uploadPhotos = storage.get(KEY_UPLOAD_PHOTOS, true).first(),
            uploadVideos = storage.get(KEY_UPLOAD_VIDEOS, true).first(),
            autoUploadTargetFolder = storage.get(KEY_TARGET_FOLDER, "Camera Uploads").first(),
        )
    }

    /**
     * combine emits nothing until all five key flows have produced a value, then emits again
     * whenever any one of them changes.
     */
    override fun observeAutoUploadSettings(): Flow<AutoUploadSettings> =
        combine(
            storage.get(KEY_AUTO_UPLOAD_ENABLED, false),
            storage.get(KEY_WIFI_ONLY, true),
            storage.get(KEY_UPLOAD_PHOTOS, true),
            storage.get(KEY_UPLOAD_VIDEOS, true),
            storage.get(KEY_TARGET_FOLDER, "Camera Uploads"),
        ) { isEnabled, wifiOnly, uploadPhotos, uploadVideos, targetFolder ->
            AutoUploadSettings(
                isAutoUploadEnabled = isEnabled,
                autoUploadWifiOnly = wifiOnly,
                uploadPhotos = uploadPhotos,
                uploadVideos = uploadVideos,
                autoUploadTargetFolder = targetFolder,
            )
        }

    override suspend fun setAutoUploadState(enabled: Boolean) {
        storage.put(KEY_AUTO_UPLOAD_ENABLED, enabled)
        // The flag is written before this check, so enabling is always stored. Example: with
        // photos and videos both false, setAutoUploadState(true) stores enabled, photos and videos
        // all as true.
        if (enabled) {
            val uploadPhotos = storage.get(KEY_UPLOAD_PHOTOS, true).first()
            val uploadVideos = storage.get(KEY_UPLOAD_VIDEOS, true).first()
            // Enabling with both media types off turns both back on
            if (!uploadPhotos && !uploadVideos) {
                storage.put(KEY_UPLOAD_PHOTOS, true)
                storage.put(KEY_UPLOAD_VIDEOS, true)
            }
        }
    }

    override suspend fun setWifiOnly(enabled: Boolean) {
        storage.put(KEY_WIFI_ONLY, enabled)
    }

    override suspend fun setAutoUploadPhotos(enabled: Boolean) {
        storage.put(KEY_UPLOAD_PHOTOS, enabled)
        // Example: with auto-upload on and videos off, setAutoUploadPhotos(false) stores photos
        // false and then auto-upload false. If videos is still on, only the photos flag changes.
        if (!enabled) {
            val currentAuto = storage.get(KEY_AUTO_UPLOAD_ENABLED, false).first()
            val uploadVideos = storage.get(KEY_UPLOAD_VIDEOS, true).first()
            // Nothing left to upload: switch auto-upload off
            if (currentAuto && !uploadVideos) {
                storage.put(KEY_AUTO_UPLOAD_ENABLED, false)
            }
        }
    }

    override suspend fun setAutoUploadVideos(enabled: Boolean) {
        storage.put(KEY_UPLOAD_VIDEOS, enabled)
        // Mirrors setAutoUploadPhotos: turning videos off while photos is already off also clears
        // the master switch.
        if (!enabled) {
            val currentAuto = storage.get(KEY_AUTO_UPLOAD_ENABLED, false).first()
            val uploadPhotos = storage.get(KEY_UPLOAD_PHOTOS, true).first()
            // Nothing left to upload: switch auto-upload off
            if (currentAuto && !uploadPhotos) {
                storage.put(KEY_AUTO_UPLOAD_ENABLED, false)
            }
        }
    }

    override suspend fun setUploadTargetFolder(folder: String) {
        storage.put(KEY_TARGET_FOLDER, folder)
    }

    /**
     * Returns only the per-type flag and ignores the master auto-upload switch.
     */
    override suspend fun isAutoUploadEnabledForType(type: UploadFileType): Boolean {
        return when (type) {
            UploadFileType.PHOTO -> storage.get(KEY_UPLOAD_PHOTOS, true).first()
            UploadFileType.VIDEO -> storage.get(KEY_UPLOAD_VIDEOS, true).first()
        }
    }

    override suspend fun getUploadSourceFolders(): Set<Long> {
        // A missing key decodes from "[]" to an empty set. A stored value that is not a JSON array
        // of numbers makes decodeFromString throw.
        val foldersJson = storage.get(KEY_SOURCE_FOLDERS, "[]").first()
        return json.decodeFromString(folderSetSerializer, foldersJson)
    }

    /**
     * Every emission is decoded again, and the decoding runs on Dispatchers.IO.
     */
    override fun getUploadSourceFoldersFlow(): Flow<Set<Long>> =
        storage.get(KEY_SOURCE_FOLDERS, "[]")
            .map { foldersJson -> json.decodeFromString(folderSetSerializer, foldersJson) }
            .flowOn(Dispatchers.IO)

    override suspend fun addUploadSourceFolder(bucketId: Long) {
        mutex.withLock {
            val current = getUploadSourceFolders()
            // Adding an ID that is already present leaves the set unchanged but still rewrites the
            // key. Example: [3,7] plus 7 stays [3,7].
            val updated = current.toMutableSet().apply { add(bucketId) }
            val updatedJson = json.encodeToString(folderSetSerializer, updated)
            storage.put(KEY_SOURCE_FOLDERS, updatedJson)
        }
    }

    override suspend fun removeUploadSourceFolder(bucketId: Long) {
        mutex.withLock {
            val current = getUploadSourceFolders()
            // Removing an ID that is absent is likewise a no-op that still rewrites the stored
            // JSON.
            val updated = current.toMutableSet().apply { remove(bucketId) }
            val updatedJson = json.encodeToString(folderSetSerializer, updated)
            storage.put(KEY_SOURCE_FOLDERS, updatedJson)
        }
    }

    /**
     * Uses the same "Camera Uploads" default as the other readers of this key.
     */
    override suspend fun getUploadTargetFolder(): String = storage.get(KEY_TARGET_FOLDER, "Camera Uploads").first()

    /**
     * These strings are the storage keys, so renaming one makes the values already stored under
     * the old name unreadable.
     */
    companion object {
        private const val KEY_TARGET_FOLDER = "AUTO_UPLOAD_TARGET_FOLDER"
        private const val KEY_AUTO_UPLOAD_ENABLED = "AUTO_UPLOAD_ENABLED"
        private const val KEY_WIFI_ONLY = "AUTO_UPLOAD_WIFI_ONLY"
        private const val KEY_UPLOAD_PHOTOS = "AUTO_UPLOAD_PHOTOS"
        private const val KEY_UPLOAD_VIDEOS = "AUTO_UPLOAD_VIDEOS"
        private const val KEY_SOURCE_FOLDERS = "AUTO_UPLOAD_SOURCE_FOLDERS"
    }
}
