/*
 * Opens the image viewer for the duplicates feature and exposes account events to it. Both open
 * paths use the DUPLICATES source and show the over-quota dialog instead of starting
 * ImageViewerActivity when the helper asks for it. openViewer passes a single file id.
 * openViewerAt builds a viewer cursor from a duplicate group's gallery entries, keeps it in
 * LargeDataKeeper and passes the returned handle along with the start position.
 */
package ru.pelraro.cloud.feature.duplicates

import kotlinx.collections.immutable.ImmutableList
import collections.toImmutableList
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import app.account.model.AccountEvent
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.feature.filegrid.integration.FileGridBundle
import ru.pelraro.cloud.feature.filegrid.integration.toFileGridBundle
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.lmdb.SnapshotSliceList
import ru.pelraro.cloud.lmdb.helpers.CloudEventsFlowProvider
import ru.pelraro.cloud.models.fileid.FileNodeId
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.utils.system.LargeDataKeeper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.duplicates.impl.api.DuplicatesViewerDependencies

class DuplicatesViewerDependenciesImpl(
    private val overQuotaDialogHelper: OverQuotaDialogHelper,
    private val cloudEventsFlowProvider: CloudEventsFlowProvider,
    private val gallerySnapshotProvider: Provider<GallerySnapshot>,
): DuplicatesViewerDependencies {
    /**
     * Single-file path: the bundle carries only this node's id and the "duplicates" label, so the
     * viewer has no group to page through.
     */
    override fun openViewer(activity: FragmentActivity, nodeId: String) {
        val bundle = ImageViewerActivity.createFileIdBundle(
            FileNodeId.create(nodeId), "duplicates"
        )
        val source = Billing.OpenSource.DUPLICATES
        if (overQuotaDialogHelper.shouldShowFor(source)) {
            OverQuotaDialog.show(
                source.analyticsValue,
                "overquota_dialog_when_open_files",
                activity.supportFragmentManager
            )
        } else {
            Intent(activity, ImageViewerActivity::class.java)
                .apply { putExtras(bundle) }
                .also(activity::startActivity)
        }
    }

    override val viewerEvents: Flow<AccountEvent> get() {
        return cloudEventsFlowProvider.getCloudEventsFlow()
    }

    /**
     * Suspends while the gallery snapshot is read; duplicatesGroupId must be non-null, or the !!
     * below throws NullPointerException.
     */
    override suspend fun openViewerAt(activity: FragmentActivity, nodeIds: ImmutableList<String>, position: Int, duplicatesGroupId: String?) {
        val billet = gallerySnapshotProvider().getGalleryByNodeIds(nodeIds.toImmutableList(), true)

        val snapshotSliceList = SnapshotSliceList
            .createSnapshotSliceListForDuplicateGroup(billet, duplicatesGroupId!!) as SnapshotSliceList

        // The cursor starts at position, the index of the tapped item within nodeIds.
        val cursor = snapshotSliceList.transformToViewerCursor(position)
        // The cursor stays in LargeDataKeeper; only the returned serializable handle goes into the
        // bundle.
        val serializable = LargeDataKeeper.getInstance().storeData(cursor)

        val source = Billing.OpenSource.DUPLICATES

        // createStorageBundle is forced non-null, and the bundle is flagged through its
        // FileGridBundle view with setViewerSnapshot before the intent is built.
        val bundle = ImageViewerActivity
            .createStorageBundle(
                serializable,
                position,
                source.analyticsValue
            )!!
            .also { bundle -> bundle.toFileGridBundle().setViewerSnapshot() }

        // The click is tracked before the quota check, so it is recorded even when the dialog is
        // shown instead of the viewer.
        ImageViewerAnalyticsHelper.trackFileClickPhoto(source.analyticsValue)

        if (overQuotaDialogHelper.shouldShowFor(source)) {
            OverQuotaDialog.show(
                source.analyticsValue,
                "overquota_dialog_when_open_files",
                activity.supportFragmentManager
            )
        } else {
            Intent(activity, ImageViewerActivity::class.java)
                .apply { putExtras(bundle) }
                .let(activity::startActivity)
        }
    }

    companion object
}
