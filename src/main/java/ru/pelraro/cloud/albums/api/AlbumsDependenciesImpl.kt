/*
 * Adapts app-wide services to the albums feature's dependency interface. Most boolean queries read
 * remote parameters or preferences afresh on each call, and the Retrofit properties hand back the
 * instances passed to the constructor. Album data comes from the local gallery snapshot:
 * observeAlbums turns database invalidations into rebuilt lists on ioDispatcher, while loadAlbums
 * performs a single load. Several writers share preference keys with readers, so refreshAlbums
 * makes isFaceGroupingEnabled return false and clearCache makes isTrialActive return false from
 * then on.
 */
package ru.pelraro.cloud.albums.api

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.cleanup3.CleanupRouter
import albums.MyAlbumsSectionRedesignConfig
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import retrofit2.Retrofit
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import ru.pelraro.cloud.lmdb.AlbumLevel
import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.LmdbTracker
import ru.pelraro.cloud.lmdb.SnapshotSliceList
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.utils.CResourcesUtils
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import java.io.IOException

/**
 * Each Provider is invoked inside every method rather than once at construction, so results follow
 * the current remote parameters and preferences.
 */
internal class AlbumsDependenciesImpl(
    private val context: Context,
    private val logger: AlbumsLogger,
    private val albumsApiRetrofit: Retrofit,
    private val androidApiRetrofit: Retrofit,
    private val cloudApiRetrofit: Retrofit,
    private val nostalgiaRetrofit: Retrofit,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
    private val garreRelFeatureApi: GarreRelFeatureApi,
    private val cleanupNavigator: CleanupRouter,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val vpnRepository: VpnRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : AlbumsDependencies {
    override fun isFaceGroupingEnabled(): Boolean {
        // Both conditions must hold: the key that refreshAlbums sets must still be unset, and the
        // remote cache timeout must equal Long.MAX_VALUE exactly. For example, a timeout of
        // 86400000 makes this false whatever the preference holds.
        return !preferencesProvider.invoke().getBoolean("PREF_NATIVE_CLEANUP_BADGE_CLICKED", false) && cacheTimeout == Long.MAX_VALUE
    }

    override fun isGuestUser(): Boolean {
        return remoteParamsProvider.invoke().isGuestUserFlagEnabled()
    }

    override fun isSharingAllowed(): Boolean {
        return remoteParamsProvider.invoke().isAlbumSharingEnabled()
    }

    override fun isOfflineMode(): Boolean {
        return vpnRepository.isVpnDetected()
    }

    override fun isTrialActive(): Boolean {
        // Reads the key that clearCache writes as true, so this turns false after the first
        // clearCache call.
        return !preferencesProvider.invoke().getBoolean("PREF_DOCUMENTS_BADGE_CLICKED", false)
    }

    override fun isDuplicatesAllowed(): Boolean {
        return preferencesProvider.invoke().isFacesEnabled()
    }

    override fun isTripsEnabled(): Boolean {
        return remoteParamsProvider.invoke().isTripsFlagEnabled()
    }

    override fun isObjectsEnabled(): Boolean {
        return remoteParamsProvider.invoke().isObjectsFlagEnabled()
    }

    override fun isUploadPaused(): Boolean {
        return remoteParamsProvider.invoke().isUploadPauseFlagEnabled()
    }

    override fun isNetworkAvailable(): Boolean {
        return remoteParamsProvider.invoke().isNetworkFlagEnabled()
    }

    override fun hasPendingChanges(): Boolean {
        return remoteParamsProvider.invoke().isPendingChangesFlagEnabled()
    }

    override fun isEnabledForTariff(): Boolean {
        return remoteParamsProvider.invoke().isNewEmptyStateEnabled()
    }

    override fun hasStoragePermission(): Boolean {
        return remoteParamsProvider.invoke().isStoragePermissionFlagEnabled()
    }

    override fun isSubscribed(): Boolean {
        return remoteParamsProvider.invoke().isSubscriptionFlagEnabled()
    }

    override fun isPromoShown(): Boolean {
        return remoteParamsProvider.invoke().isPromoFlagEnabled()
    }

    override fun isPremiumUser(): Boolean {
        return remoteParamsProvider.invoke().isPremiumUserFlagEnabled()
    }

    override val albumsRetrofit: Retrofit get() {
        // These four properties return constructor arguments unchanged, so which backend each
        // property reaches depends only on the order of arguments at construction.
        return nostalgiaRetrofit
    }

    override val apiRetrofit: Retrofit get() {
        return albumsApiRetrofit
    }

    override val uploadRetrofit: Retrofit get() {
        return androidApiRetrofit
    }

    override val retrofit: Retrofit get() {
        return cloudApiRetrofit
    }

    override fun getLocale(): String {
        return LocaleUtils.getDeviceLanguage(context)
    }

    override fun getUserEmail(): String {
        return preferencesProvider.invoke().getUserEmail()
    }

    override val duplicatesApi: DuplicatesFeatureApi get() {
        return duplicatesFeatureApi
    }

    override val pageSize: Int get() {
        // Read from remote parameters on every access, so a remote change takes effect without
        // rebuilding this object.
        return remoteParamsProvider.invoke().getAlbumsPageSize()
    }

    override val cacheTimeout: Long get() {
        return remoteParamsProvider.invoke().getAlbumsCacheTimeout()
    }

    override fun getLastSyncTime(): Long? {
        // Null is passed through when no timestamp is available.
        return garreRelFeatureApi.getLastCleanupTimestampOrNull()
    }

    override fun resolveCountryName(countryCode: String): String {
        // An unknown country code yields an empty string, not null.
        return CResourcesUtils.getCountryCodeToName(countryCode) ?: ""
    }

    override fun refreshAlbums() {
        // Sets the key read by isFaceGroupingEnabled, which makes that method return false
        // afterwards.
        preferencesProvider.invoke().putBoolean("PREF_NATIVE_CLEANUP_BADGE_CLICKED", true)
    }

    override fun clearAlbumsCache() {
        preferencesProvider.invoke().setAlbumsCacheCleared(true)
    }

    override fun onAlbumsShown() {
        preferencesProvider.invoke().setAlbumsShown(true)
    }

    override fun isPhotosTabVisible(): Boolean {
        // True when either source allows it: the warning is disabled remotely or the preference
        // records it as already shown.
        return remoteParamsProvider.invoke().isAlbumSharingWarningDisabled() || preferencesProvider.invoke().isAlbumSharingWarningShown()
    }

    override fun isPhotoSyncEnabled(): Boolean {
        // True only while the tooltip is enabled remotely and has not yet been marked as shown.
        return remoteParamsProvider.invoke().isUserAlbumsTooltipEnabled() && !preferencesProvider.invoke().isUserAlbumsTooltipShown()
    }

    override fun isAutoUploadEnabled(): Boolean {
        return remoteParamsProvider.invoke().isAlbumDuplicateSectionAfterUserAlbums()
    }

    override fun isMediaSyncEnabled(): Boolean {
        // Because && short-circuits, remote parameters are not read when the cleanup router
        // reports it is unavailable.
        return cleanupNavigator.isAvailable && remoteParamsProvider.invoke().isMediaSyncFlagEnabled()
    }

    override fun isAlbumsFeatureEnabled(): Boolean {
        return remoteParamsProvider.invoke().isAlbumsFeatureFlagEnabled()
    }

    override fun getAlbumsProvider(): MyAlbumsSectionRedesignConfig {
        // A single parameter snapshot feeds both fields, and both take the value of the same flag.
        val params = remoteParamsProvider.invoke()
        return MyAlbumsSectionRedesignConfig(
            enabled = params.isAlbumsRedesignEnabled(),
            stackStyleEnabled = params.isAlbumsRedesignEnabled(),
        )
    }

    override fun observeAlbums(): Flow<List<AlbumModel>> {
        // Every invalidation of the local database triggers a rebuild of the album list.
        return callbackFlow {
            val cloudSdk = CloudSdk.getInstance()
            // The observer is called for every invalidation, whatever path and message it reports.
            val observer = object : LmdbTracker.Observer() {
                override fun onInvalidated(path: String, msg: String) {
                    // trySend does not suspend, so it can be called from the observer callback;
                    // the downstream conflate makes repeated signals merge rather than queue.
                    trySend(Unit)
                }
            }
            cloudSdk.addObserver(observer)
            // Emits once immediately so a new collector receives a list without waiting for the
            // first invalidation.
            trySend(Unit)
            // Keeps the flow open until the collector cancels, then unregisters the observer so
            // the SDK no longer holds it.
            awaitClose {
                cloudSdk.removeObserver(observer)
            }
        }.conflate().mapNotNull {
            // A failed rebuild becomes null, which mapNotNull drops, so collectors keep the last
            // good list and the flow keeps running. runCatching also catches cancellation, so
            // ensureActive rethrows it when the coroutine is cancelled rather than logging it as
            // an error.
            runCatching {
                GallerySnapshot.getInstance().getAlbumList().buildAlbums()
            }.onFailure { error ->
                currentCoroutineContext().ensureActive()
                logger.e("Failed to refresh local albums", error)
            }.getOrNull()
        }.flowOn(ioDispatcher)
    }

    override suspend fun loadAlbums(): List<AlbumModel> {
        // The Result from the snapshot load is unwrapped; a failure is rethrown as IOException
        // with the original error attached as its cause.
        return GallerySnapshot
            .getInstance()
            .loadAlbums(false)
            .getOrElse { throwable ->
                throw IOException("Failed to load local albums", throwable)
            }
            .buildAlbums()
    }

    override fun resetState() {
        // Switches general auto-upload on and tags both analytics source fields with ALBUMS.
        autoUploadSettingsRepository.switchGeneralAutoUploadState(
            true,
            AutoUploadAnalytics.AutoUploadSource.ALBUMS,
            AutoUploadAnalytics.AutoUploadSwitchSource.ALBUMS,
        )
    }

    override fun clearCache() {
        // Sets the key read by isTrialActive, which makes that method return false afterwards.
        preferencesProvider.invoke().putBoolean("PREF_DOCUMENTS_BADGE_CLICKED", true)
    }

    override fun collectSelectedIds(
        items: ImmutableList<out MediaFileItem>,
        gridElementList: ImmutableList<out GridItem>,
    ): List<String> {
        // getParentPath is available only on SnapshotSliceList, so any other grid list makes check
        // throw IllegalStateException before mapping starts.
        check(gridElementList is SnapshotSliceList)
        // Returns one full path per item, in input order, made by joining the item's parent path
        // from the grid list with its name.
        return items.map { item ->
            CloudFileSystemObject.joinPath(gridElementList.getParentPath(item), item.getName())
        }
    }

    override fun openWeblink(weblinkId: String) {
        // The link is made from two string resources followed by the id.
        val url = "https://${context.resources.getString(R.string.weblink_domain)}${context.resources.getString(R.string.weblink_web_path)}$weblinkId"
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The link is copied to the clipboard before the share sheet opens, so it stays available
        // if the user dismisses the chooser.
        clipboard.setPrimaryClip(
            ClipData.newPlainText("weblink", url),
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        context.startActivity(
            Intent.createChooser(intent, null).apply {
                // Without FLAG_ACTIVITY_NEW_TASK, startActivity fails when the context is not an
                // Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            },
        )
        Toast.makeText(
            context,
            context.getString(R.string.camera_upload_copy_weblink),
            Toast.LENGTH_SHORT,
        ).show()
    }

    private companion object {
        /**
         * linkedMapOf keeps insertion order, so the fixed albums always appear as favourite,
         * video, then screenshots.
         */
        val levelsByAlbumType = linkedMapOf(
            AlbumType.FAVOURITE to AlbumLevel.FAVOURITE,
            AlbumType.VIDEO to AlbumLevel.VIDEO,
            AlbumType.SCREENSHOTS to AlbumLevel.SCREENSHOTS,
        )

        /**
         * Always emits the three fixed albums, even when their counts are zero, and appends the
         * control album last only when it has items. For example, counts of 5, 0 and 2 with a
         * control count of 0 give three models; a control count of 3 gives four.
         */
        fun AlbumList.Billet.buildAlbums(): List<AlbumModel> {
            val albums = mutableListOf<AlbumModel>()
            levelsByAlbumType.forEach { (albumType, albumLevel) ->
                val albumId = albumType.toString()
                val photosCount = getAlbumCount(albumLevel)
                // An album without a thumbnail file gets an empty image source, so its model is
                // still built.
                val thumb = getAlbumThumbFileId(albumLevel) ?: ImageSource.empty()
                albums.add(
                    AlbumModel(
                        id = albumId,
                        thumb = thumb,
                        photosCount = photosCount,
                        type = albumType,
                    ),
                )
            }
            // The control album is only listed when it has content.
            val controlAlbumLevel = AlbumLevel.CONTROL
            val controlAlbumCount = getAlbumCount(controlAlbumLevel)
            if (controlAlbumCount > 0) {
                val controlAlbumType = AlbumType.CONTROL
                val controlAlbumId = controlAlbumType.toString()
                val controlAlbumThumb = getAlbumThumbFileId(controlAlbumLevel) ?: ImageSource.empty()
                val controlAlbumModel = AlbumModel(
                    id = controlAlbumId,
                    thumb = controlAlbumThumb,
                    photosCount = controlAlbumCount,
                    type = controlAlbumType,
                )
                albums.add(controlAlbumModel)
            }
            // Returns a new list on every call, which observeAlbums emits as a fresh value.
            return albums
        }
    }
}
