/*
 * Hosts a media file grid for one album, choosing the album from the intent extras. onCreate
 * installs an XML resources replacer, makes the system bars transparent and inflates the layout.
 * It then builds the grid config from remote params and picks a SnapshotVariant from the first
 * extra that is present. The grid fragment is added only on first creation, but analytics are
 * reported on every onCreate. The companion builds the intents that carry these extras, and
 * onActivityResult forwards results to the hosted fragment and to CopyFolderHelper.
 */
package ru.pelraro.cloud.albums.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import dagger.hilt.EntryPoints
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.domain.models.GeoBbox
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.feature.filegrid.integration.MediaGridRemoteConfig
import ru.pelraro.cloud.feature.filegrid.integration.SnapshotVariant
import ru.pelraro.cloud.feature.filegrid.ui.MediaFileGridFragment
import ru.pelraro.cloud.lmdb.asAlbumLevel
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.reporting.packets.analyticsEvent
import ru.pelraro.cloud.reporting.send
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.utils.CopyFolderHelper
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.api.data.VpnRepository

class AlbumActivityNew : AlbumActivityNewHiltBase() {
    /**
     * Read only in onCreate, after super.onCreate, to build the grid config that every snapshot
     * variant shares.
     */
    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    /**
     * Passed to every NavigationAnalytics.openAlbumSection call in reportAlbumOpened.
     */
    @Inject
    lateinit var vpnRepository: VpnRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fetched from the application context instead of through field injection, so it can be
        // used before super.onCreate runs.
        val entryPoint = EntryPoints.get(
            applicationContext,
            AlbumActivity.AlbumEntryPoint::class.java
        )
        // Called before super.onCreate and before setContentView, so the replacer is installed
        // before any layout of this activity is inflated.
        entryPoint.getXmlResourcesReplacer().installIfBelowQ(this)

        super.onCreate(savedInstanceState)

        // Включаем Edge-to-Edge. Теперь верстка начнется сразу за статус-баром.
        enableEdgeToEdge()

        // Both bars are fully transparent, so the edge-to-edge content drawn behind them shows
        // through.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        
        // Для Android 10+ отключаем контрастные оверлеи, чтобы они не перекрывали наши реальные иконки
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }

        setContentView(R.layout.activity_album_new)

        (findViewById<View>(android.R.id.content)?.parent as? View)?.fitsSystemWindows = false

        // Built once for each onCreate from the current remote params and passed into whichever
        // variant is chosen below.
        val thumbConfig = MediaGridRemoteConfig.fromRemoteParams(
            remoteParamsProvider.get()
        )
        val snapshotContext: SnapshotContext = thumbConfig.let { config ->
            val intent = intent
            val localType = intent.getStringExtra(EXTRA_LOCAL_ALBUM_TYPE)
            val faceId = intent.getStringExtra(EXTRA_FACE_ALBUM_ID)
            val objectId = intent.getStringExtra(EXTRA_OBJECT_ALBUM_ID)
            val tripId = intent.getStringExtra(EXTRA_TRIP_ALBUM_ID)
            val userAlbumId = intent.getStringExtra(EXTRA_USER_ALBUM_ID)
            val albumWeblink = intent.getStringExtra(EXTRA_ALBUM_WEBLINK)
            // Branches are tested from top to bottom and the first match wins. An intent with
            // several extras therefore opens, in this order: local type, face, object, trip, geo
            // pin, user album, weblink, parcelable geo snapshot, then gallery. An empty string
            // counts as absent.
            when {
                !localType.isNullOrEmpty() -> {
                    // openLocalAlbum stores albumType.toString() under this key. require throws
                    // IllegalArgumentException from onCreate if the found type is not one of the
                    // local album types.
                    val albumType = AlbumType.findByName(localType)
                    require(albumType in AlbumActivity.getLocalAlbumTypes())
                    SnapshotVariant.LocalAlbum(albumType.asAlbumLevel(), config)
                }
                !faceId.isNullOrEmpty() -> SnapshotVariant.FaceAlbum(faceId, config)
                !objectId.isNullOrEmpty() -> SnapshotVariant.ObjectAlbum(objectId, config)
                !tripId.isNullOrEmpty() -> SnapshotVariant.TripAlbum(tripId, config)
                // geoPinAlbumId is called once for the test and again for the value, so the !!
                // relies on the second read finding the same extra.
                geoPinAlbumId(intent, Build.VERSION.SDK_INT) != null -> SnapshotVariant.GeoPinAlbum(geoPinAlbumId(intent, Build.VERSION.SDK_INT)!!, config)
                // A missing user album weblink id becomes an empty string rather than null.
                !userAlbumId.isNullOrEmpty() -> SnapshotVariant.UserAlbum(userAlbumId, intent.getStringExtra(EXTRA_USER_ALBUM_WEBLINK_ID) ?: "", config)
                !albumWeblink.isNullOrEmpty() -> SnapshotVariant.WeblinkAlbum(albumWeblink, config)
                else -> intent.extras?.let { extras ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On API 33 and above, the typed getParcelable overload is used. A null
                        // extras bundle or a missing parcel falls through to Gallery.
                        extras.getParcelable(EXTRA_GEO_SNAPSHOT, SnapshotVariant.GeoAlbum::class.java)
                    } else {
                        extras.getParcelable<SnapshotVariant.GeoAlbum>(EXTRA_GEO_SNAPSHOT)
                    }
                } ?: SnapshotVariant.Gallery(config)
            }
        }
        // After recreation, the fragment manager restores the existing fragment in alb_container.
        // Creating a new one here would replace it and lose its restored state.
        if (savedInstanceState == null) {
            val fragment = MediaFileGridFragment.newInstance(snapshotContext)
            showFragment(fragment)
        }
        // Runs on every onCreate, including recreation after a configuration change, so the
        // analytics events are sent again each time.
        reportAlbumOpened(snapshotContext)
    }

    /**
     * Each named album kind sends one openAlbumSection call and one named event. Weblink and geo
     * kinds send nothing and keep the screen open.
     */
    private fun reportAlbumOpened(snapshotContext: SnapshotContext) {
        when (snapshotContext) {
            is SnapshotVariant.LocalAlbum -> {
                // The section name for local albums comes from the album level mapped back to a UI
                // album type.
                NavigationAnalytics.openAlbumSection(vpnRepository, snapshotContext.level.toUiAlbumType().toString(), 2)
                analyticsEvent("open_local_album").send()
            }

            is SnapshotVariant.FaceAlbum -> {
                NavigationAnalytics.openAlbumSection(vpnRepository, "people", 3)
                analyticsEvent("open_face_album").send()
            }

            is SnapshotVariant.ObjectAlbum -> {
                NavigationAnalytics.openAlbumSection(vpnRepository, "objects", 3)
                analyticsEvent("open_object_album").send()
            }

            is SnapshotVariant.UserAlbum -> {
                NavigationAnalytics.openAlbumSection(vpnRepository, "custom", 3)
                analyticsEvent("open_user_album").send()
            }

            is SnapshotVariant.TripAlbum -> {
                NavigationAnalytics.openAlbumSection(vpnRepository, "trips", 3)
                analyticsEvent("open_trip_album").send()
            }

            is SnapshotVariant.WeblinkAlbum,
            is SnapshotVariant.GeoAlbum,
            is SnapshotVariant.GeoPinAlbum -> Unit

            // Any other snapshot, including the gallery fallback, closes the screen
            else -> {
                this.finish()
            }
        }
    }

    /**
     * Returns the serialized GeoBbox stored under EXTRA_GEO_PIN_ALBUM_ID, or null when the extra
     * is absent. The SDK level is passed in rather than read here.
     */
    private fun geoPinAlbumId(
        intent: Intent,
        versionSDKINT: Int
    ): GeoBbox? = if (versionSDKINT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getSerializableExtra(EXTRA_GEO_PIN_ALBUM_ID, GeoBbox::class.java)
    } else {
        intent.getSerializableExtra(EXTRA_GEO_PIN_ALBUM_ID) as? GeoBbox
    }

    /**
     * replace swaps out whatever alb_container holds. Because the transaction never goes on the
     * back stack, pressing back leaves the activity instead of undoing it.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.alb_container, fragment)
            .disallowAddToBackStack()
            .commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val ok = resultCode == RESULT_OK
        if (requestCode == 432 && ok) {
            (supportFragmentManager.findFragmentById(R.id.alb_container) as? MediaFileGridFragment)
                ?.dispatchCacheState(true)
        }
        if (requestCode == 433 && ok) {
            (supportFragmentManager.findFragmentById(R.id.alb_container) as? MediaFileGridFragment)
                ?.clearFaceAlbumSelection()
        }
        // Runs for every request code and result code, with this activity's dialog theme.
        CopyFolderHelper.handleActivityResult(this, requestCode, resultCode, data, GeneralDialogs.getThemeId(this))
    }

    companion object {
        /**
         * Extra keys read by onCreate. Only the two geo keys are public, so callers outside this
         * class can put them.
         */
        private const val EXTRA_LOCAL_ALBUM_TYPE = "local_album_type"
        private const val EXTRA_FACE_ALBUM_ID = "face_album_id"
        private const val EXTRA_OBJECT_ALBUM_ID = "object_album_id"
        private const val EXTRA_TRIP_ALBUM_ID = "trip_album_id"
        private const val EXTRA_USER_ALBUM_ID = "user_album_id"
        private const val EXTRA_USER_ALBUM_WEBLINK_ID = "user_album_weblink_id"
        private const val EXTRA_ALBUM_WEBLINK = "album_weblink"
        const val EXTRA_GEO_PIN_ALBUM_ID = "geo_pin_album_id"
        const val EXTRA_GEO_SNAPSHOT = "geo_snapshot"

        /**
         * Started without a result, unlike the face, object, user and trip albums.
         */
        fun openLocalAlbum(context: Context, albumType: AlbumType) {
            context.startActivity(
                Intent(context, AlbumActivityNew::class.java).apply {
                    putExtra(EXTRA_LOCAL_ALBUM_TYPE, albumType.toString())
                }
            )
        }

        /**
         * The result returns to the calling activity with request code 423. The object, user and
         * trip launchers use 424, 422 and 425.
         */
        fun openFaceAlbum(activity: Activity, faceId: String) {
            activity.startActivityForResult(
                buildFaceAlbumIntent(activity, faceId),
                423
            )
        }

        private fun buildFaceAlbumIntent(context: Context, faceId: String): Intent =
            Intent(context, AlbumActivityNew::class.java).apply {
                putExtra(EXTRA_FACE_ALBUM_ID, faceId)
            }

        fun openObjectAlbum(activity: Activity, objectId: String) {
            activity.startActivityForResult(
                buildObjectAlbumIntent(activity, objectId), 424
            )
        }

        fun openUserAlbum(activity: Activity, albumId: String, weblinkId: String) {
            activity.startActivityForResult(
                buildUserAlbumIntent(activity, albumId, weblinkId),
                422
            )
        }

        @JvmStatic
        fun openTripAlbum(activity: Activity, tripId: String) {
            activity.startActivityForResult(
                buildTripAlbumIntent(activity, tripId), 425
            )
        }

        /**
         * Stored under EXTRA_ALBUM_WEBLINK, the key onCreate checks for WeblinkAlbum, which comes
         * after every id-based kind.
         */
        fun openWeblinkAlbum(context: Context, weblinkId: String) {
            context.startActivity(
                Intent(context, AlbumActivityNew::class.java).apply { putExtra(EXTRA_ALBUM_WEBLINK, weblinkId) },
            )
        }

        fun buildObjectAlbumIntent(context: Context, objectId: String): Intent =
            Intent(context, AlbumActivityNew::class.java).apply {
                putExtra(EXTRA_OBJECT_ALBUM_ID, objectId)
            }

        fun buildTripAlbumIntent(context: Context, tripId: String): Intent =
            Intent(context, AlbumActivityNew::class.java).apply {
                putExtra(EXTRA_TRIP_ALBUM_ID, tripId)
            }

        /**
         * onCreate chooses UserAlbum when the album id is non-empty and passes the weblink id
         * through as given.
         */
        fun buildUserAlbumIntent(context: Context, albumId: String, weblinkId: String): Intent =
            Intent(context, AlbumActivityNew::class.java).apply {
                putExtra(EXTRA_USER_ALBUM_ID, albumId)
                putExtra(EXTRA_USER_ALBUM_WEBLINK_ID, weblinkId)
            }
    }
}
