/*
 * Shows one album as a media grid, with the album chosen by the extras of the Intent that started
 * the screen. Callers use the companion's create…Intent or start… helpers, and each helper writes
 * the extras for one kind of album. onCreate checks those extras in a fixed order and builds a
 * matching SnapshotVariant. On first creation it attaches a MediaFileGridFragment for that
 * variant, then it records analytics. onActivityResult passes results on to the attached grid and
 * to CopyFolderHelper, and two private extensions at the end read typed extras across Android
 * versions.
 */
package ru.pelraro.cloud.albums.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import geocoordinates.toGeoCoordinates
import geo.map.GeoMarkerItem
import java.io.Serializable
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.domain.models.GeoBbox
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.feature.filegrid.integration.MediaGridRemoteConfig
import ru.pelraro.cloud.feature.filegrid.integration.SnapshotVariant
import ru.pelraro.cloud.feature.filegrid.ui.MediaFileGridFragment
import ru.pelraro.cloud.lmdb.asAlbumLevel
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.utils.CopyFolderHelper
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.view.applyEdgeToEdge
import team.vk.cloud.vpn.detect.api.data.VpnRepository

/**
 * Needs R.layout.activity_album to contain R.id.container, which receives the grid fragment and is
 * where onActivityResult looks it up.
 */
class AlbumActivity : AlbumActivityHiltBase() {
    companion object {
        /**
         * onCreate reads these keys in its own order, not this one. When an Intent carries several
         * of them, the local type wins first, then face, object, geo pin, user, weblink and the
         * geo snapshot.
         */
        private const val EXTRA_USER_ALBUM_ID = "user_album_id"
        private const val EXTRA_USER_ALBUM_WEBLINK_ID = "user_album_weblink_id"
        private const val EXTRA_FACE_ALBUM_ID = "face_album_id"
        private const val EXTRA_OBJECT_ALBUM_ID = "object_album_id"
        private const val EXTRA_LOCAL_ALBUM_TYPE = "local_album_type"
        private const val EXTRA_WEBLINK_ALBUM = "album_weblink"
        private const val EXTRA_GEO_SNAPSHOT = "geo_snapshot"
        private const val EXTRA_GEO_PIN_ALBUM_ID = "geo_pin_album_id"

        /**
         * Request codes passed to startActivityForResult by startUserAlbum, startFaceAlbum and
         * startObjectAlbum; onActivityResult here does not branch on any of them.
         */
        private const val RC_OPEN_ALBUM_ID = 422
        private const val RC_OPEN_FACE_ALBUM_ID = 423
        private const val RC_OPEN_OBJECT_ALBUM_ID = 424

        /**
         * These are the only local types onCreate accepts. createLocalAlbumIntent does not check
         * the type, so an Intent for any other type makes require in onCreate throw
         * IllegalArgumentException.
         */
        private val localAlbumTypes = setOf(
            AlbumType.FAVOURITE,
            AlbumType.SCREENSHOTS,
            AlbumType.VIDEO,
            AlbumType.CONTROL,
        )

        fun getLocalAlbumTypes(): Set<AlbumType> {
            return localAlbumTypes
        }

        fun createFaceAlbumIntent(context: Context, albumId: String): Intent {
            val snapshot = Intent(context, AlbumActivity::class.java)
            snapshot.putExtra(EXTRA_FACE_ALBUM_ID, albumId)
            return snapshot
        }

        /**
         * Unlike the other factories, this one packs the whole GeoAlbum variant into the Intent,
         * so its remote config comes from the caller's RemoteParams now rather than from
         * remoteParamsProvider in onCreate. Ids and titles are deduplicated first: titles
         * ["A","A"] give area name "A", while ["A","B"] give an empty name. An empty list throws
         * NoSuchElementException at first().
         */
        fun createGeoAlbumIntent(context: Context, geoMarkerItemList: List<GeoMarkerItem>, remoteParams: RemoteParams): Intent {
            val idsSet = geoMarkerItemList.map { it.getFileIdString() }.toSet()
            val coordinates = idsSet.toGeoCoordinates()

            val areaNames = geoMarkerItemList.map { it.getTitle() }.toSet()
            val areaName = if (areaNames.size > 1) "" else areaNames.first()

            val variant = SnapshotVariant.GeoAlbum(
                areaName = areaName,
                coordinates = coordinates,
                mediaGridRemoteConfig = MediaGridRemoteConfig.fromRemoteParams(remoteParams),
            )

            val intent = Intent(context, AlbumActivity::class.java)
            intent.putExtra(EXTRA_GEO_SNAPSHOT, variant)
            return intent
        }

        fun createLocalAlbumIntent(context: Context, albumType: AlbumType): Intent {
            val snapshot = Intent(context, AlbumActivity::class.java)
            // Stored as the type's string form and parsed back in onCreate with
            // AlbumType.findByName.
            snapshot.putExtra(EXTRA_LOCAL_ALBUM_TYPE, albumType.toString())
            return snapshot
        }

        fun createObjectAlbumIntent(context: Context, albumId: String): Intent {
            val snapshot = Intent(context, AlbumActivity::class.java)
            snapshot.putExtra(EXTRA_OBJECT_ALBUM_ID, albumId)
            return snapshot
        }

        fun createUserAlbumIntent(context: Context, albumId: String, weblinkId: String): Intent {
            val snapshot = Intent(context, AlbumActivity::class.java)
            snapshot.putExtra(EXTRA_USER_ALBUM_ID, albumId)
            // onCreate requires only the album id; a missing weblink id is read back with orEmpty.
            snapshot.putExtra(EXTRA_USER_ALBUM_WEBLINK_ID, weblinkId)
            return snapshot
        }

        fun createWeblinkAlbumIntent(context: Context, weblink: String): Intent {
            val snapshot = Intent(context, AlbumActivity::class.java)
            snapshot.putExtra(EXTRA_WEBLINK_ALBUM, weblink)
            return snapshot
        }

        /**
         * Face, object and user albums need an Activity because they are started for a result with
         * their own request codes; the other start helpers only need a Context.
         */
        fun startFaceAlbum(activity: Activity, albumId: String) {
            activity.startActivityForResult(createFaceAlbumIntent(activity, albumId), RC_OPEN_FACE_ALBUM_ID)
        }

        @JvmStatic
        fun startGeoAlbum(context: Context, list: List<GeoMarkerItem>, remoteParams: RemoteParams) {
            context.startActivity(createGeoAlbumIntent(context, list, remoteParams))
        }

        fun startLocalAlbum(context: Context, albumType: AlbumType) {
            context.startActivity(createLocalAlbumIntent(context, albumType))
        }

        fun startObjectAlbum(activity: Activity, albumId: String) {
            activity.startActivityForResult(createObjectAlbumIntent(activity, albumId), RC_OPEN_OBJECT_ALBUM_ID)
        }

        fun startUserAlbum(activity: Activity, albumId: String, weblinkId: String) {
            activity.startActivityForResult(createUserAlbumIntent(activity, albumId, weblinkId), RC_OPEN_ALBUM_ID)
        }

        fun startWeblinkAlbum(context: Context, weblink: String) {
            context.startActivity(createWeblinkAlbumIntent(context, weblink))
        }
    }

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    /**
     * Used only as an argument to NavigationAnalytics in reportAlbumOpened.
     */
    @Inject
    lateinit var vpnRepository: VpnRepository

    /**
     * Local albums are reported at level 2 with their UI type name, and face, object and user
     * albums at level 3. Weblink and geo snapshots report nothing. Any other type, including the
     * Gallery default from onCreate, reaches finish().
     */
    private fun reportAlbumOpened(snapshot: SnapshotContext) {
        when (snapshot) {
            is SnapshotVariant.LocalAlbum -> {
                NavigationAnalytics.openAlbumSection(
                    vpnRepository,
                    subsection = snapshot.level.toUiAlbumType().toString(),
                    level = 2
                )
                reportPacket(namedWithParams("open_local_album"))
            }

            is SnapshotVariant.FaceAlbum -> {
                NavigationAnalytics.openAlbumSection(vpnRepository, subsection = "people", level = 3)
                reportPacket(namedWithParams("open_face_album"))
            }

            is SnapshotVariant.ObjectAlbum -> {
                NavigationAnalytics.openAlbumSection(vpnRepository, subsection = "objects", level = 3)
                reportPacket(namedWithParams("open_object_album"))
            }

            is SnapshotVariant.UserAlbum -> {
                NavigationAnalytics.openAlbumSection(vpnRepository, subsection = "custom", level = 3)
                reportPacket(namedWithParams("open_user_album"))
            }

            is SnapshotVariant.WeblinkAlbum, is SnapshotVariant.GeoAlbum, is SnapshotVariant.GeoPinAlbum -> Unit

            else -> finish()
        }
    }

    /**
     * Uses add rather than replace and stays off the back stack, so Back leaves the activity
     * instead of emptying the container. commitAllowingStateLoss does not throw after state is
     * saved, but the transaction may then be missing when the activity is restored.
     */
    private fun showGridFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .disallowAddToBackStack()
            .commitAllowingStateLoss()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both grid branches act only on RESULT_OK, and the safe cast makes them do nothing when
        // the container holds no MediaFileGridFragment.
        val isSuccess = resultCode == Activity.RESULT_OK

        if (requestCode == 432 && isSuccess) {
            val fragment = supportFragmentManager.findFragmentById(R.id.container) as? MediaFileGridFragment
            fragment?.dispatchCacheState(true)
        }

        if (requestCode == 433 && isSuccess) {
            val fragment = supportFragmentManager.findFragmentById(R.id.container) as? MediaFileGridFragment
            fragment?.clearFaceAlbumSelection()
        }
        // Runs for every result, whatever the request code and whether a grid branch above already
        // ran, with the dialog theme for this activity.
        CopyFolderHelper.handleActivityResult(
            this, requestCode, resultCode, data, GeneralDialogs.getThemeId(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken from the singleton component through EntryPoints rather than field injection. It
        // runs before super.onCreate and setContentView, so the layout is inflated only after
        // installIfBelowQ has run.
        val entryPoint = EntryPoints.get(applicationContext, AlbumEntryPoint::class.java)
        entryPoint.getXmlResourcesReplacer().installIfBelowQ(this)

        super.onCreate(savedInstanceState)
        applyEdgeToEdge()
        setContentView(R.layout.activity_album)
        // Built once here and shared by every variant except the geo snapshot, which carries its
        // own config.
        val mediaGridRemoteConfig = MediaGridRemoteConfig.fromRemoteParams(remoteParamsProvider.get())

        // The first matching extra decides the album, and string extras count only when non-empty;
        // with none of them present the grid gets the Gallery variant.
        val forAlbum: SnapshotContext = when {
            !intent.getStringExtra(EXTRA_LOCAL_ALBUM_TYPE).isNullOrEmpty() -> {
                val type = AlbumType.findByName(intent.getStringExtra(EXTRA_LOCAL_ALBUM_TYPE)!!)
                require(type in localAlbumTypes)
                SnapshotVariant.LocalAlbum(type.asAlbumLevel(), mediaGridRemoteConfig)
            }

            !intent.getStringExtra(EXTRA_FACE_ALBUM_ID).isNullOrEmpty() -> {
                val id = intent.getStringExtra(EXTRA_FACE_ALBUM_ID)!!
                SnapshotVariant.FaceAlbum(id, mediaGridRemoteConfig)
            }

            !intent.getStringExtra(EXTRA_OBJECT_ALBUM_ID).isNullOrEmpty() -> {
                val id = intent.getStringExtra(EXTRA_OBJECT_ALBUM_ID)!!
                SnapshotVariant.ObjectAlbum(id, mediaGridRemoteConfig)
            }

            // The GeoBbox is looked up twice, first as the test and then again for the value.
            intent.getSerializableCompat<GeoBbox>(EXTRA_GEO_PIN_ALBUM_ID) != null -> {
                val id = intent.getSerializableCompat<GeoBbox>(EXTRA_GEO_PIN_ALBUM_ID)!!
                SnapshotVariant.GeoPinAlbum(bbox = id, mediaGridRemoteConfig)
            }

            !intent.getStringExtra(EXTRA_USER_ALBUM_ID).isNullOrEmpty() -> {
                val id = intent.getStringExtra(EXTRA_USER_ALBUM_ID)!!
                val weblinkId = intent.getStringExtra(EXTRA_USER_ALBUM_WEBLINK_ID)
                SnapshotVariant.UserAlbum(id, weblinkId.orEmpty(), mediaGridRemoteConfig)
            }

            !intent.getStringExtra(EXTRA_WEBLINK_ALBUM).isNullOrEmpty() -> {
                val weblink = intent.getStringExtra(EXTRA_WEBLINK_ALBUM)!!
                SnapshotVariant.WeblinkAlbum(weblink, mediaGridRemoteConfig)
            }

            // A null extras bundle counts as no geo snapshot through the safe call. The unwrapped
            // snapshot already holds its own remote config, so mediaGridRemoteConfig is not used
            // for it.
            intent.extras?.getParcelableCompat<SnapshotVariant.GeoAlbum>(EXTRA_GEO_SNAPSHOT) != null -> {
                intent.extras!!.getParcelableCompat<SnapshotVariant.GeoAlbum>(EXTRA_GEO_SNAPSHOT)!!
            }

            else -> SnapshotVariant.Gallery(mediaGridRemoteConfig)
        }

        // The fragment is shown before analytics are reported, so the finish() fallback in
        // reportAlbumOpened still runs after the grid has been attached. A recreated activity
        // already holds the restored grid.
        if (savedInstanceState == null) showGridFragment(MediaFileGridFragment.newInstance(forAlbum))
        // Not guarded by savedInstanceState, so analytics are recorded again each time the
        // activity is recreated, for example after a configuration change.
        reportAlbumOpened(forAlbum)
    }

    /**
     * Lets onCreate obtain XmlResourcesReplacer from the application's singleton component without
     * relying on the activity's injected fields.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AlbumEntryPoint {
        fun getXmlResourcesReplacer(): XmlResourcesReplacer
    }
}

// Uses the typed overload on API 33+, otherwise the legacy lookup with a safe cast.
@Suppress("DEPRECATION")
private inline fun <reified T : Serializable> Intent.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The typed overload returns null both when the key is absent and when it holds another
        // type.
        getSerializableExtra(key, T::class.java)
    } else {
        getSerializableExtra(key) as? T
    }

// Uses the typed overload on API 33+, otherwise the legacy generic lookup.
@Suppress("DEPRECATION")
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Both branches yield null for a missing key, and onCreate's geo snapshot check relies on
        // that.
        getParcelable(key, T::class.java)
    } else {
        getParcelable<T>(key)
    }
