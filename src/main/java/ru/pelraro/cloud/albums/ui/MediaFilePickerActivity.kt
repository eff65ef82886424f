/*
 * Hosts the media-file grid fragment as a picker, either for adding media to an album or for
 * choosing a face avatar. Callers build or start the activity through the companion. The companion
 * packs a SnapshotVariant, with remote config taken from RemoteParams, into one parcelable extra.
 * The activity reads that extra back lazily and hands it to MediaFileGridFragment. onCreate
 * installs the XML resources replacer before super.onCreate, inflates the layout, and adds the
 * fragment only on a fresh start. Results go back to the caller's onActivityResult with request
 * code 432 or 433.
 */
package ru.pelraro.cloud.albums.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import collections.GeoCoordinates
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.feature.filegrid.integration.MediaGridRemoteConfig
import ru.pelraro.cloud.feature.filegrid.integration.SnapshotVariant
import ru.pelraro.cloud.feature.filegrid.ui.MediaFileGridFragment
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.view.DimensionUtils

@AndroidEntryPoint
class MediaFilePickerActivity : MediaFilePickerActivityHiltBase() {

    /**
     * Through EntryPoints, this lets the replacer be fetched from the singleton component before
     * super.onCreate, and so before the activity's own field injection has run.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MediaFilePickerEntryPoint {
        fun xmlResourcesReplacer(): XmlResourcesReplacer
    }

    /**
     * This is resolved on first use, which happens only on a fresh start in onCreate. The !!
     * throws if the intent lacks the extra, so the activity must be started through the companion
     * builders.
     */
    private val snapshotContext: SnapshotContext by lazy { resolveSnapshot() }

    private fun resolveSnapshot(): SnapshotContext {
        // From API 33 the typed overload is used; older versions fall back to the deprecated
        // untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra(EXTRA_SNAPSHOT, SnapshotContext::class.java)!!
        }
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra<SnapshotContext>(EXTRA_SNAPSHOT)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so the replacer is installed before any fragments are
        // restored and before setContentView inflates the layout.
        EntryPoints.get(applicationContext, MediaFilePickerEntryPoint::class.java)
            .xmlResourcesReplacer()
            .installIfBelowQ(this)

        super.onCreate(savedInstanceState)

        DimensionUtils.prepareWindow(this)
        setContentView(R.layout.activity_media_file_picker)
        // On recreation the fragment manager has already restored the earlier fragment; adding
        // another would stack a second grid in the container.
        if (savedInstanceState != null) return
        // Puts the media grid for the snapshot from the intent into the container
        val fragment = MediaFileGridFragment.newInstance(snapshotContext)
        supportFragmentManager.beginTransaction()
            .add(R.id.shelfPicker, fragment)
            .disallowAddToBackStack()
            .commit()
    }

    companion object {
        /**
         * resolveSnapshot and both intent builders use this key, so it must stay the same in all
         * three.
         */
        private const val EXTRA_SNAPSHOT = "media_file_picker_snapshot"

        /**
         * The nodeIds argument becomes excludedNodeIds in the album variant.
         */
        fun createAlbumPickerIntent(
            context: Context,
            albumId: String,
            nodeIds: GeoCoordinates<String>,
            remoteParams: RemoteParams,
        ): Intent {
            return Intent(context, MediaFilePickerActivity::class.java).apply {
                putExtra(
                    EXTRA_SNAPSHOT,
                    SnapshotVariant.AlbumMediaPicker(
                        albumId = albumId,
                        excludedNodeIds = nodeIds,
                        remoteConfig = MediaGridRemoteConfig.fromRemoteParams(remoteParams),
                    ),
                )
            }
        }

        fun startAlbumPicker(
            activity: Activity,
            albumId: String,
            nodeIds: GeoCoordinates<String>,
            remoteParams: RemoteParams,
        ) {
            // The result returns to the calling activity's onActivityResult with request code 432.
            activity.startActivityForResult(
                createAlbumPickerIntent(activity, albumId, nodeIds, remoteParams),
                432,
            )
        }

        /**
         * The albumId argument is stored as faceId, and currentAvatar as avatarUuid.
         */
        fun createFaceAvatarPickerIntent(
            context: Context,
            albumId: String,
            currentAvatar: String,
            remoteParams: RemoteParams,
        ): Intent {
            return Intent(context, MediaFilePickerActivity::class.java).apply {
                putExtra(
                    EXTRA_SNAPSHOT,
                    SnapshotVariant.FaceAvatarPicker(
                        faceId = albumId,
                        avatarUuid = currentAvatar,
                        remoteConfig = MediaGridRemoteConfig.fromRemoteParams(remoteParams),
                    ),
                )
            }
        }

        fun startFaceAvatarPicker(
            activity: Activity,
            albumId: String,
            currentAvatar: String,
            remoteParams: RemoteParams,
        ) {
            // The result returns with request code 433.
            activity.startActivityForResult(
                createFaceAvatarPickerIntent(activity, albumId, currentAvatar, remoteParams),
                433,
            )
        }
    }
}
