/*
 * Lists what the albums feature takes from the host app: Retrofit clients, cache timeout and page
 * size, and the duplicates feature. It also covers locale and user details, a range of feature and
 * state flags, selection and weblink helpers, cache and state reset calls, and album data loaded
 * once or observed as a Flow.
 */
package ru.pelraro.cloud.albums.api

import kotlinx.collections.immutable.ImmutableList
import albums.MyAlbumsSectionRedesignConfig
import kotlinx.coroutines.flow.Flow
import retrofit2.Retrofit
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi

interface AlbumsDependencies {
    fun getAlbumsProvider(): MyAlbumsSectionRedesignConfig
    val cacheTimeout: Long
    val retrofit: Retrofit
    val albumsRetrofit: Retrofit
    val uploadRetrofit: Retrofit
    /**
     * The only nullable client, so every use must handle its absence.
     */
    val apiRetrofit: Retrofit?
    val pageSize: Int
    val duplicatesApi: DuplicatesFeatureApi
    fun getLocale(): String
    fun resolveCountryName(countryCode: String): String?
    fun isGuestUser(): Boolean
    fun getUserEmail(): String
    fun isEnabledForTariff(): Boolean
    fun isPremiumUser(): Boolean
    fun isTrialActive(): Boolean
    fun isNetworkAvailable(): Boolean
    fun isOfflineMode(): Boolean
    fun isPromoShown(): Boolean
    fun isSubscribed(): Boolean
    fun isSharingAllowed(): Boolean
    fun isTripsEnabled(): Boolean
    fun isObjectsEnabled(): Boolean
    fun isAutoUploadEnabled(): Boolean
    fun isMediaSyncEnabled(): Boolean
    fun isPhotoSyncEnabled(): Boolean
    fun isUploadPaused(): Boolean
    fun isAlbumsFeatureEnabled(): Boolean
    fun isFaceGroupingEnabled(): Boolean
    fun isPhotosTabVisible(): Boolean
    fun isDuplicatesAllowed(): Boolean
    fun collectSelectedIds(items: ImmutableList<out MediaFileItem>, gridElementList: ImmutableList<out GridItem>): List<String>
    fun openWeblink(weblinkId: String)
    fun hasStoragePermission(): Boolean
    fun getLastSyncTime(): Long?
    fun hasPendingChanges(): Boolean
    fun onAlbumsShown()
    fun resetState()
    fun clearAlbumsCache()
    fun clearCache()
    fun refreshAlbums()
    /**
     * One-shot suspending load; observeAlbums instead returns a Flow of album lists.
     */
    suspend fun loadAlbums(): List<AlbumModel>
    fun observeAlbums(): Flow<List<AlbumModel>>
}
